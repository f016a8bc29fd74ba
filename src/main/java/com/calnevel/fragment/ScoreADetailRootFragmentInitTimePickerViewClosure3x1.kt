package com.calnevel.fragment

import android.view.View

internal object ScoreADetailRootFragmentInitTimePickerViewClosure3x1 : View.OnClickListener {
    override fun onClick(v: View) {
        // 点击不做处理
    }
}

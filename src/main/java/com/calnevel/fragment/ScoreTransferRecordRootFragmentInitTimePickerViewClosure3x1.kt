package com.calnevel.fragment

import android.view.View

internal object ScoreTransferRecordRootFragmentInitTimePickerViewClosure3x1 : View.OnClickListener {
    override fun onClick(v: View?) {
        //空点击事件
    }
}

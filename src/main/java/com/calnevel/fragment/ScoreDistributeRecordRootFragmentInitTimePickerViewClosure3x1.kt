package com.calnevel.fragment

import android.view.View

/**
 * 时间控件布局无操作事件。
 */
internal object ScoreDistributeRecordRootFragmentInitTimePickerViewClosure3x1 : View.OnClickListener {
    override fun onClick(v: View?) {
        // no operation
    }
}

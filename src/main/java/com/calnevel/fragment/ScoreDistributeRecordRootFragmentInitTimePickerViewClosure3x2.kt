package com.calnevel.fragment

import android.view.View

/**
 * 时间控件布局关闭事件。
 */
internal class ScoreDistributeRecordRootFragmentInitTimePickerViewClosure3x2(
    private val layoutListener: ScoreDistributeRecordRootFragmentInitTimePickerViewClosure3
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = layoutListener.fragment.timePickerView
        if (dialog != null) {
            dialog.dismiss()
        }
    }

}

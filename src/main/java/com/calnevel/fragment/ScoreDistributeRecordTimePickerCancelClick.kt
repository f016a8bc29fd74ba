/*
 * Dismisses the fragment's date picker when clicked, and does nothing if the picker has not been
 * built.
 */
package com.calnevel.fragment

import android.view.View

/**
 * 时间控件布局关闭事件。
 */
internal class ScoreDistributeRecordTimePickerCancelClick(
    private val layoutListener: ScoreDistributeRecordTimePickerLayout
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = layoutListener.fragment.timePickerView
        if (dialog != null) {
            dialog.dismiss()
        }
    }

}

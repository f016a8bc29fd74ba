/*
 * Closes the record fragment's time picker on cancel, returning no selection.
 */
package com.calnevel.fragment

import android.view.View

//日历取消选择
class ScoreWithdrawalRecordTimePickerCancelClick(private val parent: ScoreWithdrawalRecordTimePickerLayout):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.timePickerView?.dismiss()
    }

}

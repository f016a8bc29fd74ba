/*
 * Confirms the filter: the picker returns its selected data before it is dismissed.
 */
package com.calnevel.fragment

import android.view.View

//点击筛选
class ScoreWithdrawalRecordTimePickerScreenClick(private val parent: ScoreWithdrawalRecordTimePickerLayout):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.timePickerView?.returnData()
        parent.fragment.timePickerView?.dismiss()
    }

}

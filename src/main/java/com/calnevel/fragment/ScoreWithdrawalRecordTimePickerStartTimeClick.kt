/*
 * On click, calls setTimeCheckView("1") on the fragment of the parent layout, where the end-time
 * listener passes "2".
 */
package com.calnevel.fragment

import android.view.View

//点击开始时间
class ScoreWithdrawalRecordTimePickerStartTimeClick(private val parent: ScoreWithdrawalRecordTimePickerLayout):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.setTimeCheckView("1")
    }
}

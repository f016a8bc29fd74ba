/*
 * On click, calls setTimeCheckView("2") on the fragment of the parent layout, where the start-time
 * listener passes "1".
 */
package com.calnevel.fragment

import android.view.View

//点击结束时间
class ScoreWithdrawalRecordTimePickerEndTimeClick(private val parent: ScoreWithdrawalRecordTimePickerLayout):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.setTimeCheckView("2")
    }

}

package com.calnevel.fragment

import android.view.View

//点击开始时间
class ScoreWithdrawalRecordRootFragmentInitTimePickerView3StartTimeClick(private val parent: ScoreWithdrawalRecordRootFragmentInitTimePickerViewClosure3):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.setTimeCheckView("1")
    }
}

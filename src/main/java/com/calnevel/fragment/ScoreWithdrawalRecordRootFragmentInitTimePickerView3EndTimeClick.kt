package com.calnevel.fragment

import android.view.View

//点击结束时间
class ScoreWithdrawalRecordRootFragmentInitTimePickerView3EndTimeClick(private val parent: ScoreWithdrawalRecordRootFragmentInitTimePickerViewClosure3):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.setTimeCheckView("2")
    }

}

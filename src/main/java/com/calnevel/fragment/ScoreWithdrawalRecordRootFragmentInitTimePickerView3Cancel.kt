package com.calnevel.fragment

import android.view.View

//日历取消选择
class ScoreWithdrawalRecordRootFragmentInitTimePickerView3Cancel(private val parent: ScoreWithdrawalRecordRootFragmentInitTimePickerViewClosure3):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.timePickerView?.dismiss()
    }

}

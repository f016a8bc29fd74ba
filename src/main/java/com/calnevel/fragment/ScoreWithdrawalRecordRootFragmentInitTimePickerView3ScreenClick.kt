package com.calnevel.fragment

import android.view.View

//点击筛选
class ScoreWithdrawalRecordRootFragmentInitTimePickerView3ScreenClick(private val parent: ScoreWithdrawalRecordRootFragmentInitTimePickerViewClosure3):View.OnClickListener{
    override fun onClick(v: View?) {
        parent.fragment.timePickerView?.returnData()
        parent.fragment.timePickerView?.dismiss()
    }

}

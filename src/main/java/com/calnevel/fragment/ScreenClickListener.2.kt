package com.calnevel.fragment

import android.view.View

class ScreenClickListener constructor(private val listener: ScoreTransferRecordRootFragmentInitTimePickerViewClosure3) : View.OnClickListener{

    override fun onClick(v: View) {
        // 提交选择的时间并关闭时间选择器
        listener.fragment.timePickerView?.returnData()
        listener.fragment.timePickerView?.dismiss()
    }

}

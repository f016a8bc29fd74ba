package com.calnevel.fragment

import android.view.View

internal class ScreenClickListener(val pickerLayout: ScoreRechargeOrderRootFragmentInitTimePickerViewClosure3?) : View.OnClickListener {

    private var listener: ScoreTransferRecordRootFragmentInitTimePickerViewClosure3? = null

    constructor(listener: ScoreTransferRecordRootFragmentInitTimePickerViewClosure3) : this(null) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        if (pickerLayout == null) {
            val listener = listener!!
            // 提交选择的时间并关闭时间选择器
            listener.fragment.timePickerView?.returnData()
            listener.fragment.timePickerView?.dismiss()
            return
        }
        pickerLayout.fragment.timePickerView?.returnData()
        pickerLayout.fragment.timePickerView?.dismiss()
    }
}

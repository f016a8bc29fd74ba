package com.calnevel.fragment

import android.view.View

internal class EndTimeClickListener(val pickerLayout: ScoreRechargeOrderRootFragmentInitTimePickerViewClosure3?) : View.OnClickListener {

    private var listener: ScoreTransferRecordRootFragmentInitTimePickerViewClosure3? = null

    constructor(listener: ScoreTransferRecordRootFragmentInitTimePickerViewClosure3) : this(null) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        if (pickerLayout == null) {
            val listener = listener!!
            listener.fragment.setTimeCheckView("2")
            return
        }
        pickerLayout.fragment.setTimeCheckView("2")
    }
}

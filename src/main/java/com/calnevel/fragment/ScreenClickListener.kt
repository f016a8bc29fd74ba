package com.calnevel.fragment

import android.view.View

internal class ScreenClickListener(val pickerLayout: ScoreRechargeOrderRootFragmentInitTimePickerViewClosure3) : View.OnClickListener {

    override fun onClick(view: View?) {
        pickerLayout.fragment.timePickerView?.returnData()
        pickerLayout.fragment.timePickerView?.dismiss()
    }
}

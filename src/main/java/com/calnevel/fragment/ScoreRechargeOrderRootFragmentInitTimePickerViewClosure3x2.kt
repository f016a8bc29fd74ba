package com.calnevel.fragment

import android.view.View

internal class ScoreRechargeOrderRootFragmentInitTimePickerViewClosure3x2(private val listener: ScoreRechargeOrderRootFragmentInitTimePickerViewClosure3) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener.fragment.timePickerView?.dismiss()
    }
}

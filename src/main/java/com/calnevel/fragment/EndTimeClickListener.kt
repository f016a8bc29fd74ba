package com.calnevel.fragment

import android.view.View

internal class EndTimeClickListener(val pickerLayout: ScoreRechargeOrderRootFragmentInitTimePickerViewClosure3) : View.OnClickListener {

    override fun onClick(view: View?) {
        pickerLayout.fragment.setTimeCheckView("2")
    }
}

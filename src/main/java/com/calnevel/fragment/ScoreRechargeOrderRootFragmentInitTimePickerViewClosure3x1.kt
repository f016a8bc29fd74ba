package com.calnevel.fragment

import android.view.View

internal object ScoreRechargeOrderRootFragmentInitTimePickerViewClosure3x1 : View.OnClickListener {
    override fun onClick(v: View?) {}
}

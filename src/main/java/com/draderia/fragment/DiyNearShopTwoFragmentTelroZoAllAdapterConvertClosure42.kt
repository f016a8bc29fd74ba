package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoFragmentTelroZoAllAdapterConvertClosure42
    (private val adapter: DiyNearShopTwoFragment.TelroZoAllAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpFour = !adapter.fragment.getIsUpFour
        adapter.fragment.setChoiceState(3)
    }
}

package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoFragmentTelroZoAllAdapterConvertClosure39
    (private val adapter: DiyNearShopTwoFragment.TelroZoAllAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpOne = !adapter.fragment.getIsUpOne
        adapter.fragment.setChoiceState(0)
    }
}

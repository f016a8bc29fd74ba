package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoFragmentTelroZoAllAdapterConvertClosure40
    (private val adapter: DiyNearShopTwoFragment.TelroZoAllAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpTwo = !adapter.fragment.getIsUpTwo
        adapter.fragment.setChoiceState(1)
    }
}

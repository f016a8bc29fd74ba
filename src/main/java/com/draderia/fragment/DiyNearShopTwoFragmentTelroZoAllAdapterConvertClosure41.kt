package com.draderia.fragment

import android.view.View

internal class DiyNearShopTwoFragmentTelroZoAllAdapterConvertClosure41
    (private val adapter: DiyNearShopTwoFragment.TelroZoAllAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsUpThree = !adapter.fragment.getIsUpThree
        adapter.fragment.setChoiceState(2)
    }
}

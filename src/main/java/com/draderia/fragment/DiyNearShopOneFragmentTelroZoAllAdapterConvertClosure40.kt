package com.draderia.fragment

import android.view.View

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure40(private val owner: DiyNearShopOneFragment.TelroZoAllAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpTwo = !owner.fragment.getIsUpTwo
        owner.fragment.setChoiceState(1)
    }
}

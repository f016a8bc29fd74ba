package com.draderia.fragment

import android.view.View

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure42(private val owner: DiyNearShopOneFragment.TelroZoAllAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpFour = !owner.fragment.getIsUpFour
        owner.fragment.setChoiceState(3)
    }
}

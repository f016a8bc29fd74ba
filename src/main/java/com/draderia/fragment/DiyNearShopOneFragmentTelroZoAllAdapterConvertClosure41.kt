package com.draderia.fragment

import android.view.View

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure41(private val owner: DiyNearShopOneFragment.TelroZoAllAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpThree = !owner.fragment.getIsUpThree
        owner.fragment.setChoiceState(2)
    }
}

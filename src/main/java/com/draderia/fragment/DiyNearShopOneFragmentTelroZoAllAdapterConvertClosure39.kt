package com.draderia.fragment

import android.view.View

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure39(private val owner: DiyNearShopOneFragment.TelroZoAllAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.getIsUpOne = !owner.fragment.getIsUpOne
        owner.fragment.setChoiceState(0)
    }
}

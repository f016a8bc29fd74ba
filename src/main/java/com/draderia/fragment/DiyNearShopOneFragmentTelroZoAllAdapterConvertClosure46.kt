package com.draderia.fragment

import android.view.View
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.IntentHelper

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure46(private val owner: DiyNearShopOneFragment.TelroZoAllAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        IntentHelper.systemCall(owner.fragment.mBaseActivity(), item.bean.type_arg.info.tel)
    }
}

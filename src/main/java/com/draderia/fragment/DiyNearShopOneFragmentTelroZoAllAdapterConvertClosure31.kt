package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.telrozo.activity.TelroZoLimitSaleActivity

internal class DiyNearShopOneFragmentTelroZoAllAdapterConvertClosure31(private val owner: DiyNearShopOneFragment.TelroZoAllAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(owner.fragment.mBaseActivity(), TelroZoLimitSaleActivity::class.java)
        owner.fragment.startActivity(intent)
    }
}

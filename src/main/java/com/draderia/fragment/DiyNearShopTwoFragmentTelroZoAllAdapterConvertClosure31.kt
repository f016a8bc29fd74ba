package com.draderia.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import com.telrozo.activity.TaoShopLimitSaleActivity

internal class DiyNearShopTwoFragmentTelroZoAllAdapterConvertClosure31//限时秒杀
constructor(private val adapter: DiyNearShopTwoFragment.TelroZoAllAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        val bundle = Intent(adapter.fragment.mBaseActivity() as Context, TaoShopLimitSaleActivity::class.java)
        adapter.fragment.startActivity(bundle)
    }
}

package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.telrozo.activity.TelroZoLimitSaleActivity

internal class DiyNearShopOneLimitSaleMoreListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(owner.fragment.mBaseActivity(), TelroZoLimitSaleActivity::class.java)
        owner.fragment.startActivity(intent)
    }
}

/*
 * Click listener that opens TaoShopLimitSaleActivity with no extras, using the fragment's activity
 * as context and the fragment to start it.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.telrozo.activity.TaoShopLimitSaleActivity

internal class DiyNearShopOneLimitSaleMoreListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(owner.fragment.mBaseActivity(), TaoShopLimitSaleActivity::class.java)
        owner.fragment.startActivity(intent)
    }
}

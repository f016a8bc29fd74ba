/*
 * Starts TaoShopLimitSaleActivity from the adapter's fragment on click, with no extras, so that
 * screen receives nothing about the clicked row.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.telrozo.activity.TaoShopLimitSaleActivity

internal class DiyNearShopTwoLimitSaleMoreListener//限时秒杀
constructor(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        val intent = Intent(adapter.fragment.mBaseActivity(), TaoShopLimitSaleActivity::class.java)
        adapter.fragment.startActivity(intent)
    }
}

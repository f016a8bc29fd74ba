/*
 * Opens NearShopMerchantDetailsActivity from the owning listener's fragment on click, passing that
 * fragment's getShopId as "shop_id" and the fixed value "commodityDetails" as "from".
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.draderia.activity.NearShopMerchantDetailsActivity

internal class ToMerchantDetailListener internal constructor(private val owner: ItemDesResultListener<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        val toMerchantDetailIntent = Intent(owner.fragment.mBaseActivity(), NearShopMerchantDetailsActivity::class.java)
        toMerchantDetailIntent.putExtra("shop_id", owner.fragment.getShopId)
        toMerchantDetailIntent.putExtra("from", "commodityDetails")
        owner.fragment.startActivity(toMerchantDetailIntent)
    }
}

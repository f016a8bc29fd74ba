/*
 * Opens NearShopMerchantDetailsActivity for the shop of the shown commodity, passing the shop id
 * and a marker of where the user came from.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.draderia.activity.NearShopMerchantDetailsActivity

internal class OpenMerchantDetailsListener : View.OnClickListener {
    private val resultListener: ItemDesResultListener<*>

    constructor(resultListener: ItemDesResultListener<*>) : super() {
        this.resultListener = resultListener

    }

    override fun onClick(v: View?) {
        val intent = Intent(resultListener.fragment.mBaseActivity(), NearShopMerchantDetailsActivity::class.java)
        // getShopId is set earlier in the same successful response that binds this listener, so it
        // holds the id of the shown shop.
        intent.putExtra("shop_id", resultListener.fragment.getShopId)
        intent.putExtra("from", "commodityDetails")
        resultListener.fragment.startActivity(intent)
    }

}

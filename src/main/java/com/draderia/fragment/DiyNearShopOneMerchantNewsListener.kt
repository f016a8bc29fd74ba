/*
 * Click listener that opens NearShopMerchantNewsActivity from the owner's fragment, carrying the
 * shop id from the item's type_arg.info when one is present.
 */
package com.draderia.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.draderia.activity.NearShopMerchantNewsActivity
import com.telrozo.bean.AllFragmentMultipleItem

internal class DiyNearShopOneMerchantNewsListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(owner.fragment.mBaseActivity(), NearShopMerchantNewsActivity::class.java)
        // TextUtils.isEmpty is true for both null and "", so in either case the screen opens
        // without a shopId extra.
        if (!TextUtils.isEmpty(item.bean.type_arg.info.aroundshop_id)) {
            intent.putExtra("shopId", item.bean.type_arg.info.aroundshop_id)
        }
        owner.fragment.startActivity(intent)
    }
}

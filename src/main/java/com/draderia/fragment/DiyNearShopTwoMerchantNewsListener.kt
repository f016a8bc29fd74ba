/*
 * Starts NearShopMerchantNewsActivity from the adapter's fragment on click, attaching the item's
 * aroundshop_id as the "shopId" extra only when it has content.
 */
package com.draderia.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.draderia.activity.NearShopMerchantNewsActivity
import com.telrozo.bean.AllFragmentMultipleItem

//商家信息 item 点击事件
internal class DiyNearShopTwoMerchantNewsListener
(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {

    override fun onClick(view:View) {
        val intent = Intent(adapter.fragment.mBaseActivity(), NearShopMerchantNewsActivity::class.java)
        // TextUtils.isEmpty is true for both null and "", so either leaves the extra out; a null
        // type_arg or info still throws on !!.
        if (!TextUtils.isEmpty(item.bean.type_arg!!.info!!.aroundshop_id)) {
            intent.putExtra("shopId", item.bean.type_arg!!.info!!.aroundshop_id)
        }
        adapter.fragment.startActivity(intent)
    }
}

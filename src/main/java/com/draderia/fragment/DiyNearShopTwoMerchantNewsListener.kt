package com.draderia.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.draderia.activity.NearShopMerchantNewsActivity
import com.telrozo.bean.AllFragmentMultipleItem

//商家信息 item 点击事件
internal class DiyNearShopTwoMerchantNewsListener
(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : View.OnClickListener {

    override fun onClick(view:View) {
        val bundle = Intent(adapter.fragment.mBaseActivity() as Context, NearShopMerchantNewsActivity::class.java)
        if (!TextUtils.isEmpty(item.bean.type_arg!!.info!!.aroundshop_id)) {
            bundle.putExtra("shopId", item.bean.type_arg!!.info!!.aroundshop_id)
        }
        adapter.fragment.startActivity(bundle)
    }
}

/*
 * Item click handler that opens TaoShopCommodityDetailActivity, sending as "item_id" the
 * type_arg.item_id of the control entry at the tapped position; the fragment supplies the context
 * and starts the intent.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrozo.activity.TaoShopCommodityDetailActivity
import com.telrozo.bean.AllFragmentMultipleItem

internal class DiyNearShopOneRecommendItemListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        val intent = Intent(owner.fragment.mBaseActivity(), TaoShopCommodityDetailActivity::class.java)
        // A position beyond control's size throws here instead of opening anything, so rows must
        // map one-to-one onto control.
        intent.putExtra("item_id", item.bean.type_arg.control[position].type_arg.item_id)
        owner.fragment.startActivity(intent)
    }
}

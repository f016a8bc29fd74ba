/*
 * Opens TaoShopCommodityDetailActivity for the tapped entry: position selects an element of
 * item.bean.type_arg.control, whose type_arg.item_id becomes the "item_id" extra on the intent.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrozo.activity.TaoShopCommodityDetailActivity
import com.telrozo.bean.AllFragmentMultipleItem

internal class DiyNearShopTwoRecommendItemListener//item 点击事件
constructor(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter, private val item: AllFragmentMultipleItem) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(baseQuickAdapter:BaseQuickAdapter<Any, BaseViewHolder>, view:View, position:Int) {
        val intent = Intent(adapter.fragment.mBaseActivity(), TaoShopCommodityDetailActivity::class.java)
        // Throws if type_arg, control or the entry's type_arg is null, or if position is not a
        // valid index into control.
        intent.putExtra("item_id", item.bean.type_arg!!.control!!.get(position).type_arg!!.item_id)
        adapter.fragment.startActivity(intent)
    }
}

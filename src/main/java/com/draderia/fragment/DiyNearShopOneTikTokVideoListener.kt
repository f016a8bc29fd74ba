/*
 * Item click handler that starts TikTokActivity, passing as "item_id" the type_arg.item_id of the
 * control entry at the tapped position; both the context and startActivity come from the adapter
 * itself.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrozo.bean.AllFragmentMultipleItem
import com.tiktok.activity.TikTokActivity

internal class DiyNearShopOneTikTokVideoListener(
    private val shopAdapter: DiyNearShopOneFragment.DiyLayoutAdapter,
    private val item: AllFragmentMultipleItem
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?,
        view: View,
        position: Int
    ) {
        val intent = Intent(shopAdapter.mBaseActivity(), TikTokActivity::class.java)
        // get(position) needs position within control's range; otherwise the lookup throws before
        // the activity starts.
        intent.putExtra("item_id", item.bean.type_arg.control.get(position).type_arg.item_id)
        shopAdapter.startActivity(intent)
    }
}

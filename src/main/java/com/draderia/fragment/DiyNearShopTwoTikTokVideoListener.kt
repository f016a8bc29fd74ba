/*
 * Opens TikTokActivity for the tapped video entry: position indexes item.bean.type_arg.control,
 * and that entry's type_arg.item_id is passed as the "item_id" extra.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrozo.bean.AllFragmentMultipleItem
import com.tiktok.activity.TikTokActivity

internal class DiyNearShopTwoTikTokVideoListener(
    private val owner: DiyNearShopTwoFragment.DiyLayoutAdapter,
    private val item: AllFragmentMultipleItem
) : BaseQuickAdapter.OnItemClickListener {
    //条目视频 的点击事件
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val intent = Intent(owner.fragment.mBaseActivity(), TikTokActivity::class.java)
        // The chain uses no !!, yet a position beyond the end of control still throws.
        intent.putExtra("item_id", item.bean.type_arg.control[position].type_arg.item_id)
        owner.fragment.startActivity(intent)
    }
}

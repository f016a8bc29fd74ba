/*
 * Routes a tap on a button-group entry to CommonClickHelper.commonClickListener, passing the tag
 * "btn_group", the tapped position and the item's bean.
 */
package com.draderia.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.CommonClickHelper

internal class DiyNearShopOneBtnGroupListener(
    private val shopAdapter: DiyNearShopOneFragment.DiyLayoutAdapter,
    private val item: AllFragmentMultipleItem
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?,
        view: View,
        position: Int
    ) {
        // The clicked adapter and view are not read. Only the position and the captured item reach
        // the helper.
        CommonClickHelper.commonClickListener(
            shopAdapter.mBaseActivity(), "btn_group", position, item.bean
        )
    }
}

/*
 * Switches the commodity list between grid and horizontal display: it flips getIsGrid, stores it
 * under "nearShopDiyIsGrid" in preferences, sets imageViewFive's icon to match, then calls
 * setRefreshCommodity.
 */
package com.draderia.fragment

import android.view.View
import cn.rongcloud.im.R
import com.utils.PreferenceHelper

//商品列表显示样式
internal class DiyNearShopTwoDisplayModeListener
(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter) : View.OnClickListener {

    override fun onClick(view:View) {
        adapter.fragment.getIsGrid = !adapter.fragment.getIsGrid
        //保存记录
        PreferenceHelper.getInstance(adapter.fragment.mBaseActivity()).put("nearShopDiyIsGrid", adapter.fragment.getIsGrid)
        // imageViewFive is nullable; when it is null the icon update is skipped, but the refresh
        // below still runs.
        if (adapter.fragment.getIsGrid) {
            adapter.fragment.imageViewFive?.setBackgroundResource(R.mipmap.commodity_show_grid)
        } else {
            adapter.fragment.imageViewFive?.setBackgroundResource(R.mipmap.commodity_show_horizontal)
        }
        adapter.fragment.setRefreshCommodity()
    }
}

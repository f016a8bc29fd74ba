/*
 * Binds points-shop items to horizontal item_commodity rows. Each row shows only the item's title.
 */
package com.ralvevio.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvevio.bean.PointShopItemBean

/**
 * 积分商品列表
 */
class PointShopCommodityHorizontalAdapter(data: List<PointShopItemBean>) :
    BaseQuickAdapter<PointShopItemBean, BaseViewHolder>(R.layout.item_commodity, data) {

    /**
     * Runs for every bound row. The item id is not used in binding.
     */
    override fun convert(helper: BaseViewHolder, item: PointShopItemBean) {
        helper.setText(R.id.titleTextView, item.title)
    }
}

/*
 * Binds favourited points items to item_commodity rows. Each row shows only the item's title.
 */
package com.ralvevio.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvevio.bean.PointShopItemBean

/**
 * 收藏的积分商品
 */
class PointShopCollectionAdapter(data: List<PointShopItemBean>) :
    BaseQuickAdapter<PointShopItemBean, BaseViewHolder>(R.layout.item_commodity, data) {

    /**
     * Runs for every bound row. Fields other than title are not drawn here.
     */
    override fun convert(helper: BaseViewHolder, item: PointShopItemBean) {
        helper.setText(R.id.titleTextView, item.title)
    }
}

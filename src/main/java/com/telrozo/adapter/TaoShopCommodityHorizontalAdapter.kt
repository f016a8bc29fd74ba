/*
 * Binds TypeArgBean goods to horizontal item_commodity rows. Each row shows only the item's title.
 */
package com.telrozo.adapter

import cn.rongcloud.im.R
import com.base.bean.TypeArgBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 淘宝商品(列表)
 */
class TaoShopCommodityHorizontalAdapter(data: List<TypeArgBean>) :
    BaseQuickAdapter<TypeArgBean, BaseViewHolder>(R.layout.item_commodity, data) {

    /**
     * Runs for every bound row and sets the title text only.
     */
    override fun convert(helper: BaseViewHolder, item: TypeArgBean) {
        helper.setText(R.id.titleTextView, item.title)
    }
}

/*
 * Binds cart goods to item_near_shop_cart, showing the ico image, title, price and quantity, and
 * exposes the add and reduce buttons as child clicks.
 */
package com.draderia.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draderia.bean.NearShopShopCartBean
import com.utils.GlideHelper

/**
 * 购物车(及商品列表)中的商品: 名称、价格、数量和 +/-
 */
class NearShopCartAdapter(data: List<NearShopShopCartBean>) :
    BaseQuickAdapter<NearShopShopCartBean, BaseViewHolder>(R.layout.item_near_shop_cart, data) {

    override fun convert(helper: BaseViewHolder, item: NearShopShopCartBean) {
        GlideHelper.loadImage(mContext, helper.getView(R.id.imageView), item.ico)
        // The price gets a "¥" prefix, so "12.5" shows as "¥12.5". The add and reduce images are
        // registered as child clicks so the owning screen can change num.
        helper.setText(R.id.titleTextView, item.title)
            .setText(R.id.priceTextView, "¥${item.price}")
            .setText(R.id.numberText, item.num)
            .addOnClickListener(R.id.addImage, R.id.reduceImage)
    }
}

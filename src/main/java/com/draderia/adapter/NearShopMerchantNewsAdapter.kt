/*
 * Binds merchant news items to item_near_shop_merchant_news, showing title, content and a
 * formatted createtime.
 */
package com.draderia.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draderia.bean.AroundShopDynamicDataBean
import com.utils.TimeHelper

/**
 * 商家动态
 */
class NearShopMerchantNewsAdapter(data: List<AroundShopDynamicDataBean>) :
    BaseQuickAdapter<AroundShopDynamicDataBean, BaseViewHolder>(R.layout.item_near_shop_merchant_news, data) {

    override fun convert(helper: BaseViewHolder, item: AroundShopDynamicDataBean) {
        // Formats createtime with TimeHelper.timeYMD, not the timeYMDHMS that the score log
        // adapters use.
        helper.setText(R.id.titleTextView, item.title)
            .setText(R.id.contentText, item.content)
            .setText(R.id.timeTextView, TimeHelper.timeYMD(item.createtime))
    }
}

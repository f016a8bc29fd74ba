package com.ralvevio.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvevio.bean.RalveVioItemBean

/**
 * 积分商品列表
 */
class RalveVioCommodityHorizontalAdapter(data: List<RalveVioItemBean>) :
    BaseQuickAdapter<RalveVioItemBean, BaseViewHolder>(R.layout.item_commodity, data) {

    override fun convert(helper: BaseViewHolder, item: RalveVioItemBean) {
        helper.setText(R.id.titleTextView, item.title)
    }
}

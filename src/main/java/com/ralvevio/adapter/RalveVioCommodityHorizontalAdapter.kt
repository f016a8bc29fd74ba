package com.ralvevio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvevio.bean.RalveVioItemBean

/**
 * 积分商品列表
 */
class RalveVioCommodityHorizontalAdapter(data: List<RalveVioItemBean>) : BaseQuickAdapter<RalveVioItemBean, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {
    override fun convert(helper: BaseViewHolder, bean: RalveVioItemBean) {
        helper.setText(android.R.id.text1, bean.title)
    }
}

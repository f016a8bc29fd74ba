package com.ralvevio.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvevio.bean.RalveVioItemBean

/**
 * 收藏的积分商品
 */
class RalveVioCollectionAdapter(data: List<RalveVioItemBean>) :
    BaseQuickAdapter<RalveVioItemBean, BaseViewHolder>(R.layout.item_commodity, data) {

    override fun convert(helper: BaseViewHolder, item: RalveVioItemBean) {
        helper.setText(R.id.titleTextView, item.title)
    }
}

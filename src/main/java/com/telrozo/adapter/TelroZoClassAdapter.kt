package com.telrozo.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrozo.bean.TelroZoClassListBean

/**
 * 商品子分类
 */
class TelroZoClassAdapter(data: List<TelroZoClassListBean>) :
    BaseQuickAdapter<TelroZoClassListBean, BaseViewHolder>(R.layout.item_telrozo_class, data) {

    override fun convert(helper: BaseViewHolder, item: TelroZoClassListBean) {
        helper.setText(R.id.titleTextView, item.name)
    }
}

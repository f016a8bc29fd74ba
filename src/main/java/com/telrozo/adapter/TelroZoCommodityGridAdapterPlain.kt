package com.telrozo.adapter

import cn.rongcloud.im.R
import com.base.bean.TypeArgBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

// plain form until issue 10's TelroZoCommodityGridAdapter lands
class TelroZoCommodityGridAdapter(data: List<TypeArgBean>) : BaseQuickAdapter<TypeArgBean, BaseViewHolder>(R.layout.item_all_control, data) {
    override fun convert(helper: BaseViewHolder, item: TypeArgBean) {
        helper.setText(R.id.textView, item.title)
    }
}

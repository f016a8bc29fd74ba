/*
 * Base adapter for decorated-page blocks. Each row loads type_arg.ico into the image and shows a
 * label picked by a fallback chain. Several adapters subclass it without changes.
 */
package com.telrozo.adapter

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.bean.ControlBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.GlideHelper

/**
 * 装修页布局块中的按钮/商品: 图片 + 名称
 */
open class AllControlAdapter(data: List<ControlBean>) : BaseQuickAdapter<ControlBean, BaseViewHolder>(R.layout.item_all_control, data) {

    override fun convert(helper: BaseViewHolder, item: ControlBean) {
        GlideHelper.loadImage(mContext, helper.getView(R.id.imageView), item.type_arg.ico)
        // The label prefers btn_value, then title, then name. With an empty btn_value and the
        // title Sale, the row shows Sale.
        helper.setText(R.id.textView, when {
            !TextUtils.isEmpty(item.type_arg.btn_value) -> item.type_arg.btn_value
            !TextUtils.isEmpty(item.type_arg.title) -> item.type_arg.title
            else -> item.name
        })
    }
}

/*
 * Binds goods subcategories to item_telrozo_class rows. Each row shows only the subcategory name,
 * and cid is not drawn.
 */
package com.telrozo.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrozo.bean.TaoShopClassListBean

/**
 * 商品子分类
 */
class TaoShopClassAdapter(data: List<TaoShopClassListBean>) :
    BaseQuickAdapter<TaoShopClassListBean, BaseViewHolder>(R.layout.item_telrozo_class, data) {

    /**
     * Runs for every bound row and sets the name text only.
     */
    override fun convert(helper: BaseViewHolder, item: TaoShopClassListBean) {
        helper.setText(R.id.titleTextView, item.name)
    }
}

/*
 * List adapter for area choices that binds each GetAreaListBean's name into titleTextView.
 */
package com.address.adapter

import android.widget.TextView

import cn.rongcloud.im.R

import com.address.bean.GetAreaListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.ColorHelper

/**
 * @Description: 省市县选择, 选中的显示主色
 */
class AddressChoiceAdapter(data: List<GetAreaListBean>) :
    BaseQuickAdapter<GetAreaListBean, BaseViewHolder>(R.layout.item_address_choice, data) {
    override fun convert(helper: BaseViewHolder, item: GetAreaListBean) {
        val titleTextView = helper.getView<TextView>(R.id.titleTextView)
        titleTextView.text = item.name
        // The colour follows the item's checked flag: main_color when true, black_3 otherwise.
        // Callers update checked and rebind to move the highlight.
        titleTextView.setTextColor(ColorHelper.getColor(mContext, if (item.checked) R.color.main_color else R.color.black_3))
    }
}

/*
 * Binds each DiyCommodityItemsBean to one item in a horizontal list, with the same fields as the
 * grid adapter. It loads the image through GlideHelper and sets the title. It then renders sales
 * and ded_price as two-colour HTML through Html.fromHtml, and sets the price with a ¥ prefix and a
 * popularity label from view.
 */
package com.draderia.adapter

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import cn.rongcloud.im.R

import com.base.bean.DiyCommodityItemsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.GlideHelper

class NearShopDiyCommodityHorizontalAdapter(data: List<DiyCommodityItemsBean>) :
    BaseQuickAdapter<DiyCommodityItemsBean, BaseViewHolder>(R.layout.item_near_shop_diy_commodity_horizontal, data) {

    override fun convert(holder: BaseViewHolder, bean: DiyCommodityItemsBean) {

        GlideHelper.loadImage(mContext, holder.getView<ImageView>(com.rm2020.sssc.R.id.commodityImageView), bean.ico_url)
        holder.setText(com.rm2020.sssc.R.id.commodityTitleText, bean.title)

        val keyWordText = holder.getView<TextView>(R.id.keyWordText)

        // Unlike the grid version, two spaces come before the bar. For sales 12 and ded_price 5
        // the line reads 已售 12  | 5.
        val stringBuilder = "<font color='#999999'>" + "已售 " + bean.sales + "  | " + "</font>" + "<font color='#FF6010'>" + bean.ded_price + "</font>"

        keyWordText?.text = Html.fromHtml(stringBuilder)

        holder.setText(com.rm2020.sssc.R.id.commodityPriceText, "¥${bean.price}")

        holder.setText(com.rm2020.sssc.R.id.hotNumberText, "人气 ${bean.view}")

    }
}

/*
 * Binds each oil card to a row showing its company name and card number; type "cnpc" shows 中石油,
 * and any other value, including empty, shows 中石化.
 */
package com.landalix.adapter

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.landalix.bean.OilCardHomeOilcardBean

/**
 * 我的加油卡: cnpc 中石油, 其他为中石化
 */
class MyOilCardAdapter(data: ArrayList<OilCardHomeOilcardBean>) :
        BaseQuickAdapter<OilCardHomeOilcardBean, BaseViewHolder>(R.layout.item_my_oil_card, data) {

    override fun convert(helper: BaseViewHolder, item: OilCardHomeOilcardBean) {
        helper.setText(R.id.cardNameText, if ("cnpc" == item.type) "中石油" else "中石化")
        helper.setText(R.id.cardIdText, item.oilcard)
    }
}

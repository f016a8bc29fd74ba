/*
 * Binds each recharge amount to a row as oil_balance followed by 元, so "100" shows as 100元. The
 * item whose checked flag is set is colored main_color and the rest black_3. A changed flag shows
 * only after the adapter is notified.
 */
package com.landalix.adapter

import android.widget.TextView

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.landalix.bean.OilCardRechargeListBean
import com.utils.ColorHelper

/**
 * 油卡充值金额, 选中的一项为主题色
 */
class OilCardRechargeListAdapter(data: ArrayList<OilCardRechargeListBean>) :
        BaseQuickAdapter<OilCardRechargeListBean, BaseViewHolder>(R.layout.item_oil_card_recharge_list, data) {

    override fun convert(helper: BaseViewHolder, item: OilCardRechargeListBean) {
        val moneyText = helper.getView<TextView>(R.id.moneyText)
        moneyText.text = item.oil_balance + "元"
        moneyText.setTextColor(ColorHelper.getColor(mContext, if (item.isChecked()) R.color.main_color else R.color.black_3))
    }
}

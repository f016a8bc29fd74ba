/*
 * Binds each recharge record to a row showing its title, price, status text and creation time.
 */
package com.elvevo.adapter

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvevo.bean.PhoneBillRechargeRecordListBean
import com.utils.TimeHelper

/**
 * 话费充值记录列表
 */
class PhoneBillRechargeRecordAdapter(data: ArrayList<PhoneBillRechargeRecordListBean>) :
        BaseQuickAdapter<PhoneBillRechargeRecordListBean, BaseViewHolder>(R.layout.item_phone_bill_recharge_record, data) {

    override fun convert(helper: BaseViewHolder, item: PhoneBillRechargeRecordListBean) {
        helper.setText(R.id.titleText, item.title)
        // Price is shown as the raw pay_price string with "¥" in front and no number formatting.
        helper.setText(R.id.priceText, "¥" + item.payorder.pay_price)
        helper.setText(R.id.statusText, item.status_text)
        // createtime goes to TimeHelper.timeYMDHMS as is, whereas CallLogAdapter divides its date
        // by 1000 first, so it must already be in the unit that helper expects.
        helper.setText(R.id.timeText, TimeHelper.timeYMDHMS(item.createtime))
    }
}

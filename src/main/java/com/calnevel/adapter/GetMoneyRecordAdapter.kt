/*
 * Binds each payment record to item_get_money_record, showing the payer mobile, the amount and the
 * date and time from TimeHelper.timeYMDHMS.
 */
package com.calnevel.adapter

import cn.rongcloud.im.R
import com.calnevel.bean.OnPayLogsDataBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.TimeHelper

/**
 * 收款记录
 */
class GetMoneyRecordAdapter(data: List<OnPayLogsDataBean>) : BaseQuickAdapter<OnPayLogsDataBean, BaseViewHolder>(R.layout.item_get_money_record, data) {
    override fun convert(helper: BaseViewHolder, bean: OnPayLogsDataBean) {
        helper.setText(R.id.titleTextView, bean.mobile)
        // The amount gets a "+ ¥" prefix, so a pay_price of "20" shows as "+ ¥20".
        helper.setText(R.id.moneyTextView, "+ ¥" + bean.pay_price)
        helper.setText(R.id.timeTextView, TimeHelper.timeYMDHMS(bean.createtime))
    }
}

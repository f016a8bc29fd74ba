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
    override fun convert(holper: BaseViewHolder, bean: OnPayLogsDataBean) {
        holper.setText(R.id.titleTextView, bean.mobile)
        holper.setText(R.id.moneyTextView, "+ ¥" + bean.pay_price)
        holper.setText(R.id.timeTextView, TimeHelper.timeYMDHMS(bean.createtime))
    }
}

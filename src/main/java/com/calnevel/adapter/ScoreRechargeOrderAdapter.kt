/*
 * Binds each recharge order to item_score_log, showing mark, price, status_text and createtime
 * formatted by TimeHelper.timeYMDHMS.
 */
package com.calnevel.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calnevel.bean.RecListDataBean
import com.utils.TimeHelper

/**
 * 积分充值订单
 */
class ScoreRechargeOrderAdapter(data: List<RecListDataBean>) : BaseQuickAdapter<RecListDataBean, BaseViewHolder>(R.layout.item_score_log, data) {
    override fun convert(helper: BaseViewHolder, bean: RecListDataBean) {
        helper.setText(R.id.titleTextView, bean.mark)
        // The price gets only a "¥" prefix, so "50" shows as "¥50".
        helper.setText(R.id.moneyTextView, "¥" + bean.price)
        helper.setText(R.id.timeTextView, TimeHelper.timeYMDHMS(bean.createtime))
        helper.setText(R.id.typeTextView, bean.status_text)
    }
}

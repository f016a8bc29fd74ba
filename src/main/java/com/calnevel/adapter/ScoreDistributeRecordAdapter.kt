/*
 * Binds each ForwardListDataBean row to item_score_log, showing the recipient, the deducted
 * amount, the final value and the formatted createtime.
 */
package com.calnevel.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calnevel.bean.ForwardListDataBean
import com.utils.TimeHelper

/**
 * 积分分发记录
 */
class ScoreDistributeRecordAdapter(data: List<ForwardListDataBean>) : BaseQuickAdapter<ForwardListDataBean, BaseViewHolder>(R.layout.item_score_log, data) {
    override fun convert(helper: BaseViewHolder, bean: ForwardListDataBean) {
        // Each text is built by a fixed prefix. For example, to_mobile "138" shows "分发给138",
        // exchange_score "10" shows "- 10", and final "9" shows "到账 9".
        helper.setText(R.id.titleTextView, "分发给" + bean.to_mobile)
        helper.setText(R.id.moneyTextView, "- " + bean.exchange_score)
        helper.setText(R.id.timeTextView, TimeHelper.timeYMDHMS(bean.createtime))
        helper.setText(R.id.typeTextView, "到账 " + bean.final)
    }
}

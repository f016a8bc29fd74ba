/*
 * Binds each ExchangeScoreLogDataBean row to item_score_log, showing mark, changevalue, type_text
 * and createtime formatted by TimeHelper.timeYMDHMS.
 */
package com.calnevel.adapter

import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calnevel.bean.ExchangeScoreLogDataBean
import com.utils.TimeHelper

/**
 * 兑换积分明细
 */
class ScoreExchangeDetailAdapter(data: List<ExchangeScoreLogDataBean>) : BaseQuickAdapter<ExchangeScoreLogDataBean, BaseViewHolder>(R.layout.item_score_log, data) {
    override fun convert(helper: BaseViewHolder, bean: ExchangeScoreLogDataBean) {
        helper.setText(R.id.titleTextView, bean.mark)
        // changevalue is shown exactly as received, with no sign or unit added, so any sign must
        // already be in the data.
        helper.setText(R.id.moneyTextView, bean.changevalue)
        helper.setText(R.id.timeTextView, TimeHelper.timeYMDHMS(bean.createtime))
        helper.setText(R.id.typeTextView, bean.type_text)
    }
}

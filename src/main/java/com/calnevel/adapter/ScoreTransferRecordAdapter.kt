/*
 * Binds each transfer record to item_score_transfer_record, showing the direction, the other
 * party, the amount, the status and the time, and exposes cancel and confirm buttons as child
 * clicks.
 */
package com.calnevel.adapter

import android.view.View
import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calnevel.bean.DoNateListDataBean
import com.utils.TimeHelper

/**
 * 转赠积分记录: 待确认的转出可取消或确认
 */
class ScoreTransferRecordAdapter(data: List<DoNateListDataBean>) : BaseQuickAdapter<DoNateListDataBean, BaseViewHolder>(R.layout.item_score_transfer_record, data) {
    override fun convert(helper: BaseViewHolder, bean: DoNateListDataBean) {
        helper.setText(R.id.titleTextView, bean.direction_text + " " + bean.other_mobile)
        helper.setText(R.id.moneyTextView, bean.exchange_score)
        helper.setText(R.id.timeTextView, TimeHelper.timeYMDHMS(bean.createtime))
        helper.setText(R.id.typeTextView, bean.status_text)
        // The operate buttons show only when can_operate is exactly "1". An empty value, "0" or
        // anything else hides them with GONE.
        helper.getView<View>(R.id.operateLayout).visibility = if ("1" == bean.can_operate) View.VISIBLE else View.GONE
        // Registers both buttons so the listener's child-click callback on this adapter receives
        // them, told apart by view id.
        helper.addOnClickListener(R.id.cancelTransferLayout, R.id.confirmTransferLayout)
    }
}

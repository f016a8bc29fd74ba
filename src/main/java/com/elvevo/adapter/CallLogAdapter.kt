/*
 * Binds each call log entry to a row showing the name, the number and a formatted time.
 */
package com.elvevo.adapter

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvevo.bean.CallLogBean
import com.utils.TimeHelper

/**
 * 通话记录列表: 姓名(次数)、号码、时间
 */
class CallLogAdapter(data: ArrayList<CallLogBean>) : BaseQuickAdapter<CallLogBean, BaseViewHolder>(R.layout.item_call_log, data) {

    override fun convert(helper: BaseViewHolder, item: CallLogBean) {
        // Count is appended only above 1; for example, count 3 shows the name followed by "(3)".
        helper.setText(R.id.nameText, if (item.count > 1) "${item.name}(${item.count})" else item.name)
        helper.setText(R.id.numberText, item.number)
        // date is divided by 1000 before formatting, and an unparsable date becomes 0; for
        // example, "12345000" is passed on as "12345".
        helper.setText(R.id.dateText, TimeHelper.timeYMDHMS(((item.date.toLongOrNull() ?: 0) / 1000).toString()))
    }
}

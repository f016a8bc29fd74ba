/*
 * Binds each withdrawal log bean to one row of item_score_withdrawal_record. It fills in the
 * title, the credited amount after a ¥ sign, the deducted score after a minus sign and the
 * formatted creation time. It also sets a status label whose text and color depend on the status
 * string.
 */
package com.calnevel.adapter

import android.widget.TextView
import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calnevel.bean.ScoreWithdrawLogDataBean
import com.utils.ColorHelper
import com.utils.TimeHelper

/**
 * 积分提现记录
 */
class ScoreWithdrawalRecordAdapter(data: List<ScoreWithdrawLogDataBean>) : BaseQuickAdapter<ScoreWithdrawLogDataBean, BaseViewHolder>(R.layout.item_score_withdrawal_record, data) {
    override fun convert(helper: BaseViewHolder, bean: ScoreWithdrawLogDataBean) {
        helper.setText(com.rm2020.sssc.R.id.titleTextView,bean.title)
        helper.setText(com.rm2020.sssc.R.id.priceTextView,"到账金额:¥"+bean.price)
        helper.setText(R.id.moneyTextView,"- "+bean.exchange_score)
        helper.setText(com.rm2020.sssc.R.id.timeTextView,TimeHelper.timeYMDHMS(bean.createtime))

        // Only "success" and "wait" have their own branch. Any other status value falls to the
        // else branch and is shown as failed in main_color.
        var view = helper.getView<TextView>(R.id.typeTextView)
        when(bean.status){
            "success"->{
                view?.text = "提现成功"
                view?.setTextColor(ColorHelper.getColor(mContext, R.color.gray_6))
            }
            "wait"->{
                view?.text = "提现中"
                view?.setTextColor(ColorHelper.getColor(mContext, R.color.color_6DA352))
            }
            else->{
                view?.text = "提现失败"
                view?.setTextColor(ColorHelper.getColor(mContext, R.color.main_color))
            }
        }
    }
}

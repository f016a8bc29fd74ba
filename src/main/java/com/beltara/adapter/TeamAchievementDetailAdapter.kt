/*
 * Binds each team performance log entry into a row with its note, changed amount, type text and
 * timestamp.
 */
package com.beltara.adapter

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.TeamLogsListItemBean
import com.utils.TimeHelper

/**
 * @Description: 团队业绩明细
 */


class TeamAchievementDetailAdapter(data:List<TeamLogsListItemBean>):
    BaseQuickAdapter<TeamLogsListItemBean,
            BaseViewHolder>(R.layout.item_team_achievement_detail,data){

    override fun convert(helper: BaseViewHolder, bean: TeamLogsListItemBean) {

        helper.setText(com.rm2020.sssc.R.id.titleTextView,bean.mark)
        // changevalue is passed to setText as it stands, with no formatting or sign added.
        helper.setText(R.id.moneyTextView,bean.changevalue)
        // The full date and time is shown here, unlike the date-only format in the referral list.
        helper.setText(com.rm2020.sssc.R.id.timeTextView,TimeHelper.timeYMDHMS(bean.createtime))
        helper.setText(R.id.typeTextView,bean.type_text)
    }
}

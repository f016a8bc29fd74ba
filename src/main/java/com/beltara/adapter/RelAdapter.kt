/*
 * Lists referral records, each with a running number, the user's rounded avatar, nickname and
 * registration date.
 */
package com.beltara.adapter

import android.widget.ImageView

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.PosterListRelListBean
import com.utils.GlideHelper
import com.utils.TimeHelper

/**
 * @Description: 我的返佣-直推-申请记录
 */


class RelAdapter(data:List<PosterListRelListBean>):BaseQuickAdapter<PosterListRelListBean,
        BaseViewHolder>(R.layout.item_rel,data){

    override fun convert(helper: BaseViewHolder, bean: PosterListRelListBean) {

        // layoutPosition counts from 0 and includes any header views the adapter holds, so the
        // first data row shows "0" without a header.
        helper.setText(com.rm2020.sssc.R.id.numberTextView,"${helper.layoutPosition}")
        GlideHelper.setRoundPicture(mContext,helper.getView<ImageView>(com.rm2020.sssc.R.id.headImageView),bean.user.avatar)
        helper.setText(com.rm2020.sssc.R.id.userNameText,bean.user.nickname)

        // The label reads "registration time:", followed by createtime formatted as year, month
        // and day by TimeHelper.timeYMD.
        helper.setText(com.rm2020.sssc.R.id.timeTextView,"注册时间："+TimeHelper.timeYMD(bean.createtime))

    }

}

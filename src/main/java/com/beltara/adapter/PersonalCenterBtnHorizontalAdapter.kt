/*
 * Binds the same ControlBean data as the grid adapter into a horizontal item, showing only the
 * icon and caption.
 */
package com.beltara.adapter

import android.widget.ImageView

import cn.rongcloud.im.R

import com.base.bean.ControlBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.GlideHelper

/**
 * @Description: 个人中心的部分样式显示
 */


class PersonalCenterBtnHorizontalAdapter(data:List<ControlBean>):BaseQuickAdapter<ControlBean,
        BaseViewHolder>(R.layout.item_personal_center_btn_horizontal,data){
    override fun convert(helper: BaseViewHolder, bean: ControlBean) {
        GlideHelper.loadImage(mContext,helper.getView<ImageView>(com.rm2020.sssc.R.id.imageView),bean.type_arg.ico)
        // The caption keeps the layout's own color here, and the corner marker fields are not
        // read.
        helper.setText(R.id.textView,bean.type_arg.btn_value)

    }
}

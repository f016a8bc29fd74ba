/*
 * Shows each AgentListBean as a selectable row with its name and a checked or unchecked icon. The
 * row reflects the bean's isChecked flag only when the row is bound, so a change to that flag
 * appears only after the row is rebound.
 */
package com.beltara.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.AgentListBean

/**
 * @Description: 代理等级可选择的样式
 */


class AgentLevelChoiceAdapter(data: List<AgentListBean>) :

    BaseQuickAdapter<AgentListBean,BaseViewHolder> (R.layout.item_agent_level_choice,data){
    override fun convert(helper: BaseViewHolder, item: AgentListBean?) {
        val titleTextView = helper.getView<TextView>(com.rm2020.sssc.R.id.titleTextView)
        val choiceImageView = helper.getView<ImageView>(R.id.choiceImageView)

        titleTextView.text=item?.name

        // The !! throws a NullPointerException when the item or its flag is null, instead of
        // treating it as unchecked.
        if (item?.isChecked!!){
            choiceImageView?.setBackgroundResource(R.mipmap.pay_image_checked)
        }else{
            choiceImageView?.setBackgroundResource(R.mipmap.pay_image_normal)
        }
    }

}

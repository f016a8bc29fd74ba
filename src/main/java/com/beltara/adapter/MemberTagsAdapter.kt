/*
 * Shows each MemberTagsBean as a tag label whose background image is chosen from the bean's id.
 * The layout is inflated per row, and the row is filled in convert.
 */
package com.beltara.adapter

import android.widget.TextView

import cn.rongcloud.im.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltara.bean.MemberTagsBean

/**
 * @Description: 会员的标签
 */


class MemberTagsAdapter(data:List<MemberTagsBean>):BaseQuickAdapter<MemberTagsBean, BaseViewHolder>(R.layout.layout_member_tags,data){

    override fun convert(holder: BaseViewHolder, bean: MemberTagsBean) {
        val titleTextView = holder.getView<TextView>(com.rm2020.sssc.R.id.titleTextView)
        titleTextView?.text=bean.name
        // Ids m1, m2, m3, t and l all get bg_1, p1 to p3 get bg_3, and p4 gets bg_2. Any other id
        // sets no background, so a recycled row keeps the background of the tag it last showed.
        if (bean.id=="m1"||bean.id=="m2"||bean.id=="m3"){
            titleTextView?.setBackgroundResource(R.mipmap.member_tags_bg_1)
        }else if (bean.id=="p1"||bean.id=="p2"||bean.id=="p3"){
            titleTextView?.setBackgroundResource(R.mipmap.member_tags_bg_3)
        }else if (bean.id=="p4"){
            titleTextView?.setBackgroundResource(R.mipmap.member_tags_bg_2)
        }else if (bean.id=="t"){
            titleTextView?.setBackgroundResource(R.mipmap.member_tags_bg_1)
        }else if (bean.id=="l"){
            titleTextView?.setBackgroundResource(R.mipmap.member_tags_bg_1)
        }
    }
}

/*
 * Binds each MemberIndexListBean to an item_new_member row, showing its name and tip and choosing
 * between a selected style and a normal style from isChecked.
 */
package com.tormenix.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tormenix.bean.MemberIndexListBean

class NewMemberAdapter(data: List<MemberIndexListBean?>) : BaseQuickAdapter<MemberIndexListBean,BaseViewHolder>(R.layout.item_new_member,data) {

    override fun convert(helper: BaseViewHolder, bean: MemberIndexListBean) {
        val choiceLayout = helper.getView<LinearLayout>(R.id.choiceLayout)
        val titleTextView = helper.getView<TextView>(com.rm2020.sssc.R.id.titleTextView)
        val lineImageView = helper.getView<ImageView>(R.id.lineImageView)
        val describeTextView = helper.getView<TextView>(com.rm2020.sssc.R.id.describeTextView)
        val lineView = helper.getView<View>(R.id.lineView)
        val arrowImageView = helper.getView<ImageView>(R.id.arrowImageView)

        titleTextView?.text = bean.name
        describeTextView?.text = bean.tip

        // Checked rows get the selected backgrounds and darker text colours, hide the divider and
        // show the arrow.
        if (bean.isChecked) {
            choiceLayout?.setBackgroundResource(R.mipmap.new_member_choice_layout_bg)
            titleTextView?.setTextColor(Color.parseColor("#A08060"))
            lineImageView?.setBackgroundResource(R.mipmap.new_member_choice_line_bg)
            describeTextView?.setTextColor(Color.parseColor("#9C7F65"))
            lineView?.visibility = View.GONE
            arrowImageView?.visibility = View.VISIBLE
        }
        else {
            choiceLayout?.setBackgroundResource(R.mipmap.new_member_normal_layout_bg)
            titleTextView?.setTextColor(Color.parseColor("#EED6BA"))
            lineImageView?.setBackgroundResource(R.mipmap.new_member_normal_line_bg)
            describeTextView?.setTextColor(Color.parseColor("#C2B1A1"))
            lineView?.visibility = View.VISIBLE
            arrowImageView?.visibility = View.INVISIBLE
        }
    }
}

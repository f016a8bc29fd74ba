/*
 * Fills a grid cell from a ControlBean's type_arg. The cell shows an icon loaded through
 * GlideHelper, a button caption in a color from the server, and an optional corner badge whose
 * text and color also come from type_arg.
 */
package com.beltara.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.rongcloud.im.R

import com.base.bean.ControlBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.utils.GlideHelper

/**
 * @Description: 个人中心的部分样式显示
 */


class PersonalCenterBtnGridAdapter(data:List<ControlBean>):BaseQuickAdapter<ControlBean,
        BaseViewHolder>(R.layout.item_personal_center_btn_grid,data){
    override fun convert(helper: BaseViewHolder, bean: ControlBean) {
        GlideHelper.loadImage(mContext,helper.getView<ImageView>(com.rm2020.sssc.R.id.imageView),bean.type_arg.ico)
        val textView = helper.getView<TextView>(R.id.textView)
        textView?.text=bean.type_arg.btn_value
        // btn_label_color must be a string that Color.parseColor accepts, such as "#FF3333". An
        // empty or malformed value throws IllegalArgumentException.
        textView?.setTextColor(Color.parseColor(bean.type_arg.btn_label_color))

        val labelText = helper.getView<TextView>(R.id.lableText)
        // TextUtils.isEmpty treats both null and "" as empty. Both branches set visibility because
        // cells are reused, and a badge left visible would carry over.
        if (!TextUtils.isEmpty(bean.type_arg.corner_marker_label)){
            labelText?.visibility=View.VISIBLE
            labelText?.text=bean.type_arg.corner_marker_label
            // corner_marker_color is parsed only when a label exists, so it may be blank for cells
            // without a badge.
            labelText?.setTextColor(Color.parseColor(bean.type_arg.corner_marker_color))
        }else{
            labelText?.visibility=View.GONE
        }
    }
}

/*
 * GridView adapter for one page of a paged button group. Every position is offset by pageIndex *
 * pageSize into the shared dataList, so each page's adapter sees its own slice.
 */
package com.telrozo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.bean.ControlBean
import com.utils.GlideHelper

/**
 * 可翻页按钮组中一页的按钮(第 pageIndex 页, 每页 pageSize 个)
 */
class AllBtnGroupGridViewAdapter(private val context: Context, private val dataList: List<ControlBean>, private val pageIndex: Int, private val pageSize: Int) : BaseAdapter() {

    /**
     * The last page may be partial. With 10 items and pageSize 8, page 1 gets min(8, 10 - 8) = 2
     * cells.
     */
    override fun getCount(): Int = minOf(pageSize, dataList.size - pageIndex * pageSize)

    /**
     * Maps a page position to a list index. Position 1 on page 1 with pageSize 8 reads item 9.
     */
    override fun getItem(position: Int): ControlBean = dataList[position + pageIndex * pageSize]

    override fun getItemId(position: Int): Long = (position + pageIndex * pageSize).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses convertView when one is given and inflates item_all_control only for new cells.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_all_control, parent, false)
        GlideHelper.loadImage(context, view.findViewById<ImageView>(R.id.imageView), getItem(position).type_arg.ico)
        view.findViewById<TextView>(R.id.textView).text = getItem(position).type_arg.btn_value
        return view
    }
}

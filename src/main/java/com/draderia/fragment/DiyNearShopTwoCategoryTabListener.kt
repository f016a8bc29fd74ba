/*
 * Tab listener: selecting a tab refills commodityDataList with that tab's allCommodityDataList
 * items and calls setRefreshCommodity; unselect, reselect and double-tap do nothing.
 */
package com.draderia.fragment

import com.qmuiteam.qmui.widget.QMUITabSegment

//分类标题 item 点击事件
class DiyNearShopTwoCategoryTabListener internal constructor(private val adapter: DiyNearShopTwoFragment.DiyLayoutAdapter) : QMUITabSegment.OnTabSelectedListener {
    override fun onTabSelected(index:Int) {
        // An index past the end, for example 3 with three groups, is ignored and the list stays as
        // it was.
        if (index < adapter.fragment.allCommodityDataList!!.size) {
            //重新填充数据
            adapter.fragment.commodityDataList!!.clear()
            adapter.fragment.commodityDataList!!.addAll(adapter.fragment.allCommodityDataList!![index].items!!)
            adapter.fragment.setRefreshCommodity()
        }
    }

    override fun onTabUnselected(index:Int) {

    }

    override fun onTabReselected(index:Int) {

    }

    override fun onDoubleTap(index:Int) {

    }
}

/*
 * Replaces the commodities held by the shop layout's fragment with the items of the tapped
 * category.
 */
package com.draderia.fragment

import com.base.bean.DiyCommodityBean
import com.qmuiteam.qmui.widget.QMUITabSegment

class DiyNearShopOneCategoryTabListener(private val owner: DiyNearShopOneFragment.DiyLayoutAdapter) : QMUITabSegment.OnTabSelectedListener {
    // Shows the commodities of the selected category tab
    override fun onTabSelected(index: Int) {
        // A tab index beyond allCommodityDataList is ignored, which leaves the current list
        // unchanged.
        if (index < owner.fragment.allCommodityDataList.size) {
            // Clearing first means the list holds only the new tab's items when
            // setRefreshCommodity redraws it.
            owner.fragment.commodityDataList.clear()
            owner.fragment.commodityDataList.addAll((owner.fragment.allCommodityDataList[index] as DiyCommodityBean).items)
            owner.fragment.setRefreshCommodity()
        }
    }

    override fun onTabUnselected(index: Int) {
    }

    override fun onTabReselected(index: Int) {
    }

    override fun onDoubleTap(index: Int) {
    }
}

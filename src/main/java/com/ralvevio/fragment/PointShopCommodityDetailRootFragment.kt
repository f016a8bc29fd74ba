/*
 * Points item detail page. newInstance builds it through PlainPageFragment.create, passing
 * showBack and title.
 */
package com.ralvevio.fragment

import com.base.fragment.PlainPageFragment

/**
 * 积分商品详情
 */
class PointShopCommodityDetailRootFragment : PlainPageFragment("积分商品详情") {
    companion object {
        fun newInstance(showBack: String, title: String, itemId: String, from: String) = PlainPageFragment.create(PointShopCommodityDetailRootFragment(), showBack, title)
    }
}

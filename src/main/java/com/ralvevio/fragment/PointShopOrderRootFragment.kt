/*
 * Points order page, built through PlainPageFragment.create with showBack and title.
 */
package com.ralvevio.fragment

import com.base.fragment.PlainPageFragment

/**
 * 积分订单
 */
class PointShopOrderRootFragment : PlainPageFragment("积分订单") {
    companion object {
        fun newInstance(showBack: String, title: String, position: Int) = PlainPageFragment.create(PointShopOrderRootFragment(), showBack, title)
    }
}

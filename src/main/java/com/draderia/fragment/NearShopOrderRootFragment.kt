/*
 * Plain page with the default title "商家-订单列表"; newInstance hands showBack and the caller's title
 * to PlainPageFragment.create.
 */
package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商家-订单列表
 */
class NearShopOrderRootFragment : PlainPageFragment("商家-订单列表") {
    companion object {
        fun newInstance(showBack: String, title: String, position: Int) = PlainPageFragment.create(NearShopOrderRootFragment(), showBack, title)
    }
}

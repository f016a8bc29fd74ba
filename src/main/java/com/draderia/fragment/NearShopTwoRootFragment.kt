/*
 * Plain page titled "商家列表", created by newInstance through PlainPageFragment.create with showBack.
 */
package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商家列表
 */
class NearShopTwoRootFragment : PlainPageFragment("商家列表") {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(NearShopTwoRootFragment(), showBack, "商家列表")
    }
}

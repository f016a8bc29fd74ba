/*
 * Plain page titled "附近商家", created by newInstance through PlainPageFragment.create with showBack.
 */
package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 附近商家
 */
class NearShopRootFragment : PlainPageFragment("附近商家") {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(NearShopRootFragment(), showBack, "附近商家")
    }
}

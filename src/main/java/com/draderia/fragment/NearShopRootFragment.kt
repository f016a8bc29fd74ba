package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 附近商家
 */
class NearShopRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(NearShopRootFragment(), showBack, "附近商家")
    }
}

/*
 * Plain page titled "我的广告"; newInstance builds it through PlainPageFragment.create with the given
 * showBack value and that same title.
 */
package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 我的广告
 */
class NearShopMerchantAdRootFragment : PlainPageFragment("我的广告") {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(NearShopMerchantAdRootFragment(), showBack, "我的广告")
    }
}

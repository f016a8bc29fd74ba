/*
 * Plain page titled "商家详情"; newInstance builds it through PlainPageFragment.create with showBack
 * and that same fixed title.
 */
package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商家详情
 */
class NearShopMerchantDetailsFragment : PlainPageFragment("商家详情") {
    companion object {
        fun newInstance(showBack: String, shopId: String) = PlainPageFragment.create(NearShopMerchantDetailsFragment(), showBack, "商家详情")
    }
}

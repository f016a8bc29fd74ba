/*
 * Plain page whose default title is "附近商家-分类列表"; newInstance passes showBack and the caller's
 * title to PlainPageFragment.create instead.
 */
package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 附近商家-分类列表
 */
class NearShopMerchantListRootFragment : PlainPageFragment("附近商家-分类列表") {
    companion object {
        fun newInstance(showBack: String, title: String, cid: String, shopId: String) = PlainPageFragment.create(NearShopMerchantListRootFragment(), showBack, title)
    }
}

/*
 * Goods detail page, built through PlainPageFragment.create with showBack and a fixed title.
 */
package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商品详情
 */
class TaoShopCommodityDetailRootFragment : PlainPageFragment("商品详情") {
    companion object {
        fun newInstance(showBack: String, itemId: String) = PlainPageFragment.create(TaoShopCommodityDetailRootFragment(), showBack, "商品详情")
    }
}

package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 10's TelroZoCommodityListRoorFragment lands
class TelroZoCommodityListRoorFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String, cid: String, a: String, b: String, c: String) = PlainPageFragment.create(TelroZoCommodityListRoorFragment(), showBack, "商品分类")
    }
}

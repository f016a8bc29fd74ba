package com.calnevel.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 4's ScoreShopRootFragment lands
class ScoreShopRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(ScoreShopRootFragment(), showBack, "积分商城")
    }
}

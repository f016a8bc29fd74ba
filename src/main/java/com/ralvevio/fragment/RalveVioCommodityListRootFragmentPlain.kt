package com.ralvevio.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 10's RalveVioCommodityListRootFragment lands
class RalveVioCommodityListRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String, a: String, classId: String) = PlainPageFragment.create(RalveVioCommodityListRootFragment(), showBack, "积分分类")
    }
}

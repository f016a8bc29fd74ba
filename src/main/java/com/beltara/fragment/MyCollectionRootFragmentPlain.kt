package com.beltara.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 10's MyCollectionRootFragment lands
class MyCollectionRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String, position: Int) = PlainPageFragment.create(MyCollectionRootFragment(), showBack, "我的收藏")
    }
}

package com.mivezo.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 4's MyPointRootFragment lands
class MyPointRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(MyPointRootFragment(), showBack, title)
    }
}

package com.beltara.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 5's NewMyTeamRootFragment lands
class NewMyTeamRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(NewMyTeamRootFragment(), showBack, title)
    }
}

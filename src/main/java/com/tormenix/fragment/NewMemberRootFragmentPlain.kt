package com.tormenix.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 7's NewMemberRootFragment lands
class NewMemberRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(NewMemberRootFragment(), showBack, "会员")
    }
}

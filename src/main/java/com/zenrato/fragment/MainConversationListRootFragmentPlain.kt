package com.zenrato.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 9's MainConversationListRootFragment lands
class MainConversationListRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(MainConversationListRootFragment(), showBack, title)
    }
}

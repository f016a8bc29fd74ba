/*
 * Conversation list page; its newInstance passes a fresh instance together with showBack and title
 * to PlainPageFragment.create.
 */
package com.zenrato.fragment

import com.base.fragment.PlainPageFragment

/**
 * 会话列表
 */
class MainConversationListRootFragment : PlainPageFragment() {

    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(MainConversationListRootFragment(), showBack, title)
    }
}

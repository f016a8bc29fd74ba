/*
 * Page with only a title bar, whose newInstance passes the back-button flag and title through
 * PlainPageFragment.create.
 */
package cn.rongcloud.im.ui.fragment

import com.base.fragment.PlainPageFragment

/**
 * IM 我的
 */
class MainMeFragment : PlainPageFragment() {

    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(MainMeFragment(), showBack, title)
    }
}

package cn.rongcloud.im.ui.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 9's MainContactsListFragment lands
class MainContactsListFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(MainContactsListFragment(), showBack, title)
    }
}

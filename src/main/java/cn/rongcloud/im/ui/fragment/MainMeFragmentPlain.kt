package cn.rongcloud.im.ui.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 9's MainMeFragment lands
class MainMeFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(MainMeFragment(), showBack, title)
    }
}

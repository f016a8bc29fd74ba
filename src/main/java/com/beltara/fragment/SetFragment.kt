/*
 * Builds a SetFragment through PlainPageFragment.create, using the given showBack and title.
 */
package com.beltara.fragment

import com.base.fragment.PlainPageFragment

/**
 * 设置
 */
class SetFragment : PlainPageFragment("设置") {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(SetFragment(), showBack, title)
    }
}

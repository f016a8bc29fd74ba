/*
 * Topic page, built through PlainPageFragment.create with showBack and title.
 */
package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 专题
 */
class DiyRootFragment : PlainPageFragment("专题") {
    companion object {
        fun newInstance(showBack: String, title: String, id: String) = PlainPageFragment.create(DiyRootFragment(), showBack, title)
    }
}

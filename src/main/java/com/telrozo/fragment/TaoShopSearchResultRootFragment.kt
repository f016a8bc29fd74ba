/*
 * Search results page, built through PlainPageFragment.create with showBack and title.
 */
package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 搜索结果
 */
class TaoShopSearchResultRootFragment : PlainPageFragment("搜索结果") {
    companion object {
        /**
         * Only showBack and title reach the created fragment.
         */
        fun newInstance(showBack: String, title: String, cid: String, tag: String, itemType: String, keyWord: String, showTabLayout: String) = PlainPageFragment.create(TaoShopSearchResultRootFragment(), showBack, title)
    }
}

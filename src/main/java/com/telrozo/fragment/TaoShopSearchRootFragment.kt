/*
 * Search page, built through PlainPageFragment.create with showBack and a fixed title.
 */
package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 搜索
 */
class TaoShopSearchRootFragment : PlainPageFragment("搜索") {
    companion object {
        fun newInstance(showBack: String, itemType: String, cid: String, keyWord: String, tag: String) = PlainPageFragment.create(TaoShopSearchRootFragment(), showBack, "搜索")
    }
}

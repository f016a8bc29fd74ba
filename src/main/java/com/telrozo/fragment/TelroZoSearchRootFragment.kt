package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 搜索
 */
class TelroZoSearchRootFragment : PlainPageFragment("搜索") {
    companion object {
        fun newInstance(showBack: String, itemType: String, cid: String, keyWord: String, tag: String) = PlainPageFragment.create(TelroZoSearchRootFragment(), showBack, "搜索")
    }
}

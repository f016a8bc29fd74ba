package com.beltara.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 5's RecommendMerchantRootFragment lands
class RecommendMerchantRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(RecommendMerchantRootFragment(), showBack, title)
    }
}

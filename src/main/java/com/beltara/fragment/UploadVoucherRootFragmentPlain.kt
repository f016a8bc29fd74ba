package com.beltara.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 5's UploadVoucherRootFragment lands
class UploadVoucherRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(UploadVoucherRootFragment(), showBack, title)
    }
}

package com.elvevo.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 8's TelePhoneRootFragment lands
class TelePhoneRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(TelePhoneRootFragment(), showBack, "便民服务")
    }
}

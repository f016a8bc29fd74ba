package com.elvevo.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 8's PhoneBillRechargeRootFragment lands
class PhoneBillRechargeRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String) = PlainPageFragment.create(PhoneBillRechargeRootFragment(), showBack, "话费充值")
    }
}

package com.beltara.fragment

import com.base.fragment.PlainPageFragment

/**
 * 提现
 */
class WithdrawalRootFragment : PlainPageFragment("提现")

package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 兑换记录
 */
class CollectCouponsFragment : PlainPageFragment("兑换记录")

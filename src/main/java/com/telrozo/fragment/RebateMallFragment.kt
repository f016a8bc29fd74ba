package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 返利商城
 */
class RebateMallFragment : PlainPageFragment("返利商城")

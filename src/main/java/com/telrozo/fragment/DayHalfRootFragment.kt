package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 聚超值
 */
class DayHalfRootFragment : PlainPageFragment("聚超值")

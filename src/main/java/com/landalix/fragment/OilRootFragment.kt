package com.landalix.fragment

import com.base.fragment.PlainPageFragment

/**
 * 加油
 */
class OilRootFragment : PlainPageFragment("加油")

package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 品牌馆
 */
class BrandRootFragment : PlainPageFragment("品牌馆")

package com.landalix.fragment

import com.base.fragment.PlainPageFragment

/**
 * 我的加油卡
 */
class MyOilCardRootFragment : PlainPageFragment()

package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 每日好券
 */
class RankRootFragment : PlainPageFragment("每日好券")

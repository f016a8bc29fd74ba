package com.tiktok.fragment

import com.base.fragment.PlainPageFragment

/**
 * 抖音
 */
class TikTokRootFragment : PlainPageFragment("抖音")

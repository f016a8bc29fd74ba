package com.beltara.fragment

import com.base.fragment.PlainPageFragment

/**
 * 意见反馈
 */
class FeedBackFragment : PlainPageFragment("意见反馈")

package com.beltara.fragment

import com.base.fragment.PlainPageFragment

/**
 * 消息
 */
class MessageRootFragment : PlainPageFragment("消息")

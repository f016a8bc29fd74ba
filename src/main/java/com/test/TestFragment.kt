package com.test

import com.base.fragment.PlainPageFragment

/**
 * 测试页
 */
class TestFragment : PlainPageFragment()

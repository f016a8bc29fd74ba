package com.beltara.fragment

import com.base.fragment.PlainPageFragment

/**
 * 个人信息
 */
class PersonalCenterFragment : PlainPageFragment("个人信息")

package com.privilege.fragment

import com.base.fragment.PlainPageFragment

/**
 * 特惠
 */
class PrivilegeRootFragment : PlainPageFragment("特惠")

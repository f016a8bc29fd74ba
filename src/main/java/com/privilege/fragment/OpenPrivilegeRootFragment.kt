package com.privilege.fragment

import com.base.fragment.PlainPageFragment

/**
 * 开通会员
 */
class OpenPrivilegeRootFragment : PlainPageFragment("开通会员")

package com.privilege.fragment

import com.base.fragment.PlainPageFragment

/**
 * 充值中心
 */
class RechargeCenterRootFragment : PlainPageFragment("充值中心")

package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 9块9包邮
 */
class FreePostageRootFragment : PlainPageFragment("9块9包邮")

package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 淘宝订单
 */
class TaoShopOrderRootFragment : PlainPageFragment("淘宝订单")

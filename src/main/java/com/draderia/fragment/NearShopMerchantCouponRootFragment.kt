package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 我的优惠券
 */
class NearShopMerchantCouponRootFragment : PlainPageFragment("我的优惠券")

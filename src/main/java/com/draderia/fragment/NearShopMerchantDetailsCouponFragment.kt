package com.draderia.fragment

import com.base.fragment.PlainPageFragment

/**
 * 商家详情--优惠券
 */
class NearShopMerchantDetailsCouponFragment : PlainPageFragment()

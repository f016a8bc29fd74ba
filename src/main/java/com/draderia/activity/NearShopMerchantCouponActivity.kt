package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 我的优惠券
 */
class NearShopMerchantCouponActivity : PlainPageActivity("我的优惠券")

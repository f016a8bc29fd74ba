package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 我的广告
 */
class NearShopMerchantAdActivity : PlainPageActivity("我的广告")

package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 商家详情
 */
class NearShopMerchantDetailsActivity : PlainPageActivity("商家详情")

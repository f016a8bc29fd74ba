package com.draderia.activity

import com.base.activity.PlainPageActivity

/**
 * 订单列表
 */
class NearShopOrderActivity : PlainPageActivity("订单列表")

package com.ralvevio.activity

import com.base.activity.PlainPageActivity

/**
 * 积分订单
 */
class PointShopOrderActivity : PlainPageActivity("积分订单")

package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 淘宝订单
 */
class TaoShopOrderActivity : PlainPageActivity("淘宝订单")

package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 限时秒杀
 */
class TaoShopLimitSaleActivity : PlainPageActivity("限时秒杀")

package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 淘宝好店
 */
class TaoShopActivity : PlainPageActivity("淘宝好店")

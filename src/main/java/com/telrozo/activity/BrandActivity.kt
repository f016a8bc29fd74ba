package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 品牌馆
 */
class BrandActivity : PlainPageActivity("品牌馆")

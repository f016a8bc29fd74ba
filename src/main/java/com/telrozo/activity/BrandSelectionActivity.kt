package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 品牌选品
 */
class BrandSelectionActivity : PlainPageActivity("品牌选品")

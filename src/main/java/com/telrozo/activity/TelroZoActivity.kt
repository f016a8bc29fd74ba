package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 淘宝好店
 */
class TelroZoActivity : PlainPageActivity("淘宝好店")

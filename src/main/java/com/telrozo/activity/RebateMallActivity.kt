package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 返利商城
 */
class RebateMallActivity : PlainPageActivity("返利商城")

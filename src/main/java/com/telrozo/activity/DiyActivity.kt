package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 专题
 */
class DiyActivity : PlainPageActivity("专题")

package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 9块9包邮
 */
class FreePostageActivity : PlainPageActivity("9块9包邮")

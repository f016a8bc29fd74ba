package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 设置
 */
class SetActivity : PlainPageActivity("设置")

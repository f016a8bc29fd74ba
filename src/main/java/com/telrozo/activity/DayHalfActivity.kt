package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 聚超值
 */
class DayHalfActivity : PlainPageActivity("聚超值")

package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 每日好券
 */
class RankActivity : PlainPageActivity("每日好券")

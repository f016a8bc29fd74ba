package com.landalix.activity

import com.base.activity.PlainPageActivity

/**
 * 加油
 */
class OilActivity : PlainPageActivity("加油")

package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 意见反馈
 */
class FeedBackActivity : PlainPageActivity("意见反馈")

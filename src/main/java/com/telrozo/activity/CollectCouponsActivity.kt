package com.telrozo.activity

import com.base.activity.PlainPageActivity

/**
 * 兑换记录
 */
class CollectCouponsActivity : PlainPageActivity("兑换记录")

package com.mivezo.activity

import com.base.activity.PlainPageActivity

// plain form until issue 4's MyPointActivity lands
class MyPointActivity : PlainPageActivity("我的积分")

package com.landalix.activity

import com.base.activity.PlainPageActivity

class MyOilCardActivity : PlainPageActivity("我的加油卡")

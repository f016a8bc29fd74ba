package com.calnevel.activity

import com.base.activity.PlainPageActivity

// plain form until issue 4's ScoreShopActivity lands
class ScoreShopActivity : PlainPageActivity("积分商城")

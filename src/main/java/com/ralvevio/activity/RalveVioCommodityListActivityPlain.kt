package com.ralvevio.activity

import com.base.activity.PlainPageActivity

// plain form until issue 10's RalveVioCommodityListActivity lands
class RalveVioCommodityListActivity : PlainPageActivity("积分分类")

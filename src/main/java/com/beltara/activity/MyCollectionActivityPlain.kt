package com.beltara.activity

import com.base.activity.PlainPageActivity

// plain form until issue 10's MyCollectionActivity lands
class MyCollectionActivity : PlainPageActivity("我的收藏")

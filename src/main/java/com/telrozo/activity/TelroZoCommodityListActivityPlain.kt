package com.telrozo.activity

import com.base.activity.PlainPageActivity

// plain form until issue 10's TelroZoCommodityListActivity lands
class TelroZoCommodityListActivity : PlainPageActivity("商品分类")

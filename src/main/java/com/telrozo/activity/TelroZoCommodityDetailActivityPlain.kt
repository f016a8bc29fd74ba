package com.telrozo.activity

import com.base.activity.PlainPageActivity

// plain form until issue 10's TelroZoCommodityDetailActivity lands
class TelroZoCommodityDetailActivity : PlainPageActivity("商品详情")

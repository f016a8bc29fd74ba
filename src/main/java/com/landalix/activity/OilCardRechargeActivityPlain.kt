package com.landalix.activity

import com.base.activity.PlainPageActivity

// plain form until issue 8's OilCardRechargeActivity lands
class OilCardRechargeActivity : PlainPageActivity("油卡充值")

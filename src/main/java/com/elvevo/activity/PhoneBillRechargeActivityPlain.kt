package com.elvevo.activity

import com.base.activity.PlainPageActivity

// plain form until issue 8's PhoneBillRechargeActivity lands
class PhoneBillRechargeActivity : PlainPageActivity("话费充值")

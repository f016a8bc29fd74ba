package com.elvevo.activity

import com.base.activity.PlainPageActivity

// plain form until issue 8's TelePhoneActivity lands
class TelePhoneActivity : PlainPageActivity("便民服务")

package com.tormenix.activity

import com.base.activity.PlainPageActivity

// plain form until issue 7's NewMemberActivity lands
class NewMemberActivity : PlainPageActivity("会员")

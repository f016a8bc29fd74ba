package com.beltara.activity

import com.base.activity.PlainPageActivity

// plain form until issue 5's NewMyTeamActivity lands
class NewMyTeamActivity : PlainPageActivity("我的团队")

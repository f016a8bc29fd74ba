package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 团队成员(打开时带 position)
 */
class MyTeamActivity : PlainPageActivity("我的团队")

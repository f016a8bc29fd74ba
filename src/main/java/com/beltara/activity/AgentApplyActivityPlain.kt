package com.beltara.activity

import com.base.activity.PlainPageActivity

// Plain form until AgentApplyActivity.kt (issue 5) is in the build; delete this file then.
class AgentApplyActivity : PlainPageActivity("代理申请")

package com.calnevel.activity

import com.base.activity.PlainPageActivity

/**
 * 积分充值订单: 在 ScoreRechargeOrderActivity.kt 进入构建前的简单页面(合并时删除)
 */
class ScoreRechargeOrderActivity : PlainPageActivity("积分充值订单")

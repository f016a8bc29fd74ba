package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 提现
 */
class WithdrawalActivity : PlainPageActivity("提现")

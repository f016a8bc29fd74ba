package com.login.activity

import com.base.activity.PlainPageActivity

/**
 * 注册
 */
class RegisterActivity : PlainPageActivity("注册")

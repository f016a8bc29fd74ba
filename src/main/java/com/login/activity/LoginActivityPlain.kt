package com.login.activity

import com.base.activity.PlainPageActivity

// plain form until issue 6's LoginActivity lands
class LoginActivity : PlainPageActivity("登录")

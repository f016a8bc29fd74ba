package com.splash.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.main.activity.MainActivity

/**
 * 启动页: 打开首页后关闭
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}

package com.splash.activity

import android.app.Activity
import android.os.Bundle

/**
 * 启动页 (推送通知的打开目标)
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}

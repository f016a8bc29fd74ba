/*
 * Splash screen that posts to api/app/config. When the request succeeds it copies the returned
 * switches, IM key and balance name into preferences. Whatever the outcome, onResult then opens
 * MainActivity and finishes this activity.
 */
package com.splash.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.rongcloud.im.R
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.main.activity.MainActivity
import com.splash.bean.AppConfigBean
import com.utils.PreferenceHelper

/**
 * 启动页: 保存后台的应用配置(失败时保留已保存或默认的配置), 然后打开首页并关闭
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends an empty parameter map and asks for the response body to be parsed as
        // AppConfigBean.
        HttpHelper.post(this, getString(R.string.home_url) + "api/app/config", HashMap<String, String>(), AppConfigBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                // Config is saved only for errcode 200 with non-null data. Otherwise the values
                // stored earlier, or the defaults, stay in place.
                if (200 == result.errcode && result.data != null) {
                    val config = result.data as AppConfigBean
                    val preferences = PreferenceHelper.getInstance(this@SplashActivity)
                    preferences.put("weChatLoginOpen", config.weChatLoginOpen)
                    preferences.put("alipayOpen", config.alipayOpen)
                    preferences.put("wxpayOpen", config.wxpayOpen)
                    preferences.put("imOpen", config.imOpen)
                    preferences.put("imAppKey", config.imAppKey)
                    preferences.put("balanceName1", config.balanceName1)
                }
                // This step runs on both branches, so a failed config fetch still leads to the
                // main screen. Finishing removes the splash from the back stack.
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }
        })
    }
}

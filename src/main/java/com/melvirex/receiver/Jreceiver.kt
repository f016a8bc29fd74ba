/*
 * Turns each non-null custom push message into a local notification. It logs the message, wraps an
 * intent for the splash screen in a one-shot pending intent, and passes the message's title and
 * body to NotificationUtils for display.
 */
package com.melvirex.receiver

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.splash.activity.SplashActivity
import com.utils.LogHelper

/**
 * 自定义接收器
 */
class Jreceiver : JPushMessageReceiver() {
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        if (customMessage != null) {

            LogHelper.i("data===", "===customMessage===" + customMessage)

            val mIntent = Intent(context, SplashActivity::class.java)
           // The request code is the current time cut to Int, so messages arriving at different
           // moments usually get separate pending intents.
           val mPendingIntent =  PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(),
                mIntent, PendingIntent.FLAG_ONE_SHOT
            )
            //内容
            val title  =customMessage.title
            val content =customMessage.message
            NotificationUtils.showNotification(context, title, content,mPendingIntent)
        }
    }
}

/*
 * Posts a notification on the channel with ID push, creating that channel first on Android O and
 * later. The notification uses the app logo, the given title and text, and the caller's
 * PendingIntent.
 */
package com.melvirex.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.rongcloud.im.R

/**
 * 通知栏消息
 */
object NotificationUtils {

    private const val CHANNEL_ID = "push"

    fun showNotification(context: Context?, title: String?, content: String?, pendingIntent: PendingIntent) {
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel with this ID is kept, so this call can run every time a
            // notification is posted.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
        // The ID is the current millisecond time truncated to int, so notifications posted at
        // different moments get separate IDs and don't replace each other.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }
}

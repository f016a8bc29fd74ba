/*
 * Starts system intents for a web URL or a phone number, and returns silently when the context is
 * null or the string is empty.
 */
package com.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object IntentHelper {

    /** 用系统浏览器打开 */
    fun openSystemWebView(context: Context?, url: String?) {
        if (context == null || TextUtils.isEmpty(url)) {
            return
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** 拨号 */
    fun systemCall(context: Context?, tel: String?) {
        if (context == null || TextUtils.isEmpty(tel)) {
            return
        }
        // ACTION_DIAL with a tel: URI opens the dialer prefilled, so "123456" becomes tel:123456
        // and the user still places the call.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

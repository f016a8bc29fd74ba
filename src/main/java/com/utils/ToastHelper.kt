/*
 * Shows a short toast on the application context and skips null or empty messages; a null context
 * uses SealApp's application.
 */
package com.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import cn.rongcloud.im.SealApp

object ToastHelper {

    fun shortToast(context: Context?, msg: CharSequence?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        Toast.makeText(context?.applicationContext ?: SealApp.getApplication(), msg, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Copies non-empty text to the system clipboard and shows successMsg, or shows failMsg when the
 * content is empty.
 */
package com.utils

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils

/**
 * description：剪切板管理者
 */
object ClipboardManagerHelper {

    @SuppressWarnings("deprecation")
    fun copy(context: Context?, content: String, successMsg: String, failMsg: String) {
        if (!TextUtils.isEmpty(content)) {
            // A null context or a missing ClipboardManager returns silently, with neither toast
            // shown.
            val clip = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            clip.text = content // 复制文本到剪贴板
            ToastHelper.shortToast(context, successMsg)
        } else {
            ToastHelper.shortToast(context, failMsg)

        }
    }
}

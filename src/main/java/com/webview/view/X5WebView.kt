package com.webview.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * 腾讯 X5 内核的 WebView
 */
class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)

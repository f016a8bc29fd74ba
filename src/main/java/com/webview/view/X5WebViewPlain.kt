package com.webview.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

// plain form until issue 6's X5WebView lands: the Tencent X5 WebView
class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)

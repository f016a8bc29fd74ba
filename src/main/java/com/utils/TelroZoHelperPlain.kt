package com.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.webview.activity.CommonWebViewActivity

// plain form until issue 6's TelroZoHelper lands
object TelroZoHelper {

    fun openWebView(context: Context?, title: String, url: String) {
        context?.startActivity(Intent(context, CommonWebViewActivity::class.java).putExtra("title", title).putExtra("url", url))
    }

    fun openTaoBaoApp(context: Context?, title: String, url: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

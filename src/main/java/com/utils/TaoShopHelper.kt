/*
 * Opens a URL either in the in-app web view screen or through an external ACTION_VIEW intent meant
 * for the Taobao app.
 */
package com.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.webview.activity.CommonWebViewActivity

object TaoShopHelper {

    /** 应用内网页 */
    fun openWebView(context: Context?, title: String, url: String) {
        context ?: return
        val intent = Intent(context, CommonWebViewActivity::class.java)
        // CommonWebViewActivity reads these exact extra keys. It also reads referer and
        // user_agent, which stay unset here and become "".
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        context?.startActivity(intent)
    }

    /** 打开淘宝 (tbopen:// 链接) */
    fun openTaoBaoApp(context: Context?, title: String, url: String) {
        try {
            // A null context starts nothing and shows nothing; when no app can handle the URL, the
            // toast asks the user to install Taobao.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ToastHelper.shortToast(context, "请先安装淘宝")
        }
    }
}

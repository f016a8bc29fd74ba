/*
 * WebViewClient that keeps link navigation inside the detail web view.
 */
package com.draderia.fragment

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

internal class InitWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // http and https links load in this same view; any other scheme is reported as handled and
        // is not loaded.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url)
            return true
        }
        return true
    }
}

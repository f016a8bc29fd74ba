/*
 * WebChromeClient for the detail web view that passes progress changes unchanged to the base
 * class.
 */
package com.draderia.fragment

import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

internal class InitWebChromeClient : WebChromeClient() {

    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        super.onProgressChanged(webView, newProgress)
    }

}

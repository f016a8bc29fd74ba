/*
 * Shows a title bar and an X5 web view configured from the fragment arguments. newInstance packs
 * the strings and initView sets the title and back-button visibility. setListener makes back
 * finish the host activity, and initData sets the user agent and Referer and loads the URL.
 */
package com.webview.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.tencent.smtt.sdk.WebViewClient
import com.webview.view.X5WebView

/**
 * 应用内网页
 */
class CommonWebViewRootFragment : BaseFragment() {

    companion object {
        /**
         * These argument keys match the reads below; showBack must equal "show" for the back
         * layout to appear.
         */
        fun newInstance(showBack: String, title: String, url: String, referer: String, userAgent: String): CommonWebViewRootFragment {
            return CommonWebViewRootFragment().apply {
                arguments = Bundle().apply {
                    this.putString("showBack", showBack)
                    this.putString("title", title)
                    this.putString("url", url)
                    this.putString("referer", referer)
                    this.putString("userAgent", userAgent)
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_common_web_view
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.centerText)?.text = arguments().getString("title") ?: ""
        // Any showBack other than "show", null included, hides the back layout.
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility =
                if ("show" == arguments().getString("showBack")) View.VISIBLE else View.GONE
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            // Back finishes the whole hosting activity, not just this fragment.
            mBaseActivity().finish()
        }
    }

    override fun initData() {
        val webView = requireView().findViewById<X5WebView>(R.id.webView)
        // A plain WebViewClient keeps link navigation inside this view.
        webView.webViewClient = WebViewClient()
        val userAgent = arguments().getString("userAgent")
        // An empty or absent user agent keeps the default one.
        if (!TextUtils.isEmpty(userAgent)) {
            webView.settings.userAgentString = userAgent
        }
        val headers = HashMap<String, String>()
        val referer = arguments().getString("referer")
        // The Referer header is added only when non-empty, and the isEmpty check has already ruled
        // out null.
        if (!TextUtils.isEmpty(referer)) {
            headers["Referer"] = referer!!
        }
        // A missing url loads "".
        webView.loadUrl(arguments().getString("url") ?: "", headers)
    }
}

package com.webview.fragment

import com.base.fragment.PlainPageFragment

// plain form until issue 6's CommonWebViewRootFragment lands
class CommonWebViewRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, title: String, url: String, referer: String, userAgent: String) = PlainPageFragment.create(CommonWebViewRootFragment(), showBack, title)
    }
}

package com.webview.activity

import com.base.activity.PlainPageActivity

// plain form until issue 6's CommonWebViewActivity lands
class CommonWebViewActivity : PlainPageActivity("网页")

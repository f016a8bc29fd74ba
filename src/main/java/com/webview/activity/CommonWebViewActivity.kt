/*
 * Hosts a CommonWebViewRootFragment in frameLayout with the back button always shown, built from
 * the title, url, referer and user_agent intent extras.
 */
package com.webview.activity

import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.webview.fragment.CommonWebViewRootFragment

/**
 * 应用内网页
 */
class CommonWebViewActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {
    }

    override fun setListener() {
    }

    override fun initData() {
        // Missing extras become "", so the fragment sees empty strings and never null.
        loadRootFragment(R.id.frameLayout, CommonWebViewRootFragment.newInstance("show", intent.getStringExtra("title") ?: "",
                intent.getStringExtra("url") ?: "", intent.getStringExtra("referer") ?: "", intent.getStringExtra("user_agent") ?: ""))
    }
}

/*
 * Activity base that hosts a plain PlainPageFragment in frameLayout, always with the back button
 * shown.
 */
package com.base.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.fragment.PlainPageFragment

/**
 * 只有标题栏的页面: 标题取 intent 的 title, 否则取 defaultTitle
 */
open class PlainPageActivity(private val defaultTitle: String) : BaseActivity() {

    override fun getLayoutResource(): Int = R.layout.activity_common

    override fun initView() {
    }

    override fun setListener() {
    }

    override fun initData() {
        val title = intent.getStringExtra("title")
        // A missing or empty title extra falls back to defaultTitle. The !! only runs when the
        // title is non-empty.
        loadRootFragment(R.id.frameLayout, PlainPageFragment.create(PlainPageFragment(), "show", if (TextUtils.isEmpty(title)) defaultTitle else title!!))
    }
}

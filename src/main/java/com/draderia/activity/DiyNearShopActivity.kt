/*
 * Hosts DiyNearShopRootFragment in frameLayout and forwards the showBack, title and shopId extras,
 * each with a fallback.
 */
package com.draderia.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.draderia.fragment.DiyNearShopRootFragment

/**
 * 商家的装修页(DIY)
 */
class DiyNearShopActivity : BaseActivity() {

    private var getShowBack = "show"
    private var getTitle = ""

    override fun getLayoutResource(): Int = R.layout.activity_common

    override fun initView() {
    }

    override fun setListener() {
    }

    override fun initData() {
        // Blank extras keep the defaults of "show" and "". The !! only runs after the non-empty
        // check, so it never sees null. A missing shopId is passed as "".
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) getShowBack = intent.getStringExtra("showBack")!!
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) getTitle = intent.getStringExtra("title")!!
        loadRootFragment(R.id.frameLayout, DiyNearShopRootFragment.newInstance(getShowBack, getTitle, intent.getStringExtra("shopId") ?: ""))
    }
}

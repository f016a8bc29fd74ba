/*
 * Hosts the points fragment in the common frame layout, passing it the showBack flag and title
 * from the intent.
 */
package com.mivezo.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.mivezo.fragment.MyPointRootFragment

/**
 * 我的积分
 */
class MyPointActivity : BaseActivity() {

    private var getShowBack = "show"
    private var getTitle = "我的积分"

    override fun getLayoutResource() : Int {
        return R.layout.activity_common
    }

    override fun setListener() {

    }

    override fun initView() {

    }

    override fun initData() {
        // Empty or missing extras keep the defaults "show" and 我的积分, so the back button shows
        // unless the caller passes another value.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        loadRootFragment(R.id.frameLayout, MyPointRootFragment.newInstance(getShowBack, getTitle))
    }

}

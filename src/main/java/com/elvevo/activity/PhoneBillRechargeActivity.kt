/*
 * Hosts PhoneBillRechargeRootFragment in the common frame layout, taking showBack and title from
 * the launching intent's extras and falling back to defaults otherwise.
 */
package com.elvevo.activity

import android.text.TextUtils

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.elvevo.fragment.PhoneBillRechargeRootFragment

/**
 * 话费充值
 */
class PhoneBillRechargeActivity : BaseActivity() {

    private var getShowBack = "show"
    private var getTitle = "话费充值"

    override fun getLayoutResource(): Int = R.layout.activity_common

    override fun initView() {
    }

    override fun setListener() {
    }

    override fun initData() {
        // TextUtils.isEmpty is true for null and "", so a missing or empty extra keeps the default
        // "show" or "话费充值".
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        loadRootFragment(R.id.frameLayout, PhoneBillRechargeRootFragment.newInstance(getShowBack, getTitle))
    }
}

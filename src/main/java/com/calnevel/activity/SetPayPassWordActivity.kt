/*
 * Hosts SetPayPassWordRootFragment in the frameLayout of activity_common and passes it the
 * showBack and title extras.
 */
package com.calnevel.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.calnevel.fragment.SetPayPassWordRootFragment

/**
 * 设置支付密码
 */
class SetPayPassWordActivity : BaseActivity() {

    private var getShowBack = "show"
    private var getTitle = "设置支付密码"

    override fun getLayoutResource() : Int {
        return R.layout.activity_common
    }

    override fun setListener() {

    }

    override fun initView() {

    }

    /**
     * An extra replaces its default only when it is non-empty, so a missing or blank title keeps
     * "设置支付密码" and a missing showBack stays "show". The fragment is loaded only after both values
     * are settled.
     */
    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        loadRootFragment(R.id.frameLayout, SetPayPassWordRootFragment.newInstance(getShowBack, getTitle))
    }

}

/*
 * Hosts NewMemberRootFragment in frameLayout and passes it the "showBack" extra, which falls back
 * to "show" when empty or absent. initView stores the instance in the companion's mActivity so
 * other code can reach it.
 */
package com.tormenix.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.tormenix.fragment.NewMemberRootFragment

/**
 * 新会员页面
 */
class NewMemberActivity : BaseActivity(){
    companion object {
        lateinit var mActivity: NewMemberActivity
    }

    private var getShowBack = "show"

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }

        loadRootFragment(R.id.frameLayout, NewMemberRootFragment.newInstance(getShowBack))
    }

    override fun setListener() {

    }
}

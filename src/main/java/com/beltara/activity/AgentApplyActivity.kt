/*
 * Shows the agent application screen. It reads the optional "showBack" and "title" extras, keeps
 * the defaults below for any that are missing or empty, and loads AgentApplyRootFragment into
 * R.id.frameLayout with the resulting pair.
 */
package com.beltara.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.beltara.fragment.AgentApplyRootFragment

//代理申请
class AgentApplyActivity : BaseActivity() {
    private var getShowBack = "show"     //是否显示返回
    private var getTitle = "代理申请"     //头部文字
    override fun setListener() { }

    companion object {
        /**
         * Set to the current instance in initView so other code can reach the live screen; reading
         * it before that throws, since it is lateinit.
         */
        lateinit var mActivity: AgentApplyActivity
    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }

        loadRootFragment(
            R.id.frameLayout,
            AgentApplyRootFragment.newInstance(getShowBack, getTitle)
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

}

/*
 * Hosts TeamAchievementDetailRootFragment in the activity_common layout. It passes three values:
 * "showBack", "title" and a starting tab index from "position", each falling back to the default
 * below when its extra is missing or empty.
 */
package com.beltara.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.beltara.fragment.TeamAchievementDetailRootFragment

class TeamAchievementDetailActivity : BaseActivity() {
    private var getShowBack = "show"     //是否显示返回
    private var getTitle = "团队业绩明细"     //头部文字
    /**
     * Index of the tab selected at start; 0, the first tab, unless "position" is given.
     */
    private var getCurrentPosition = 0    //当前选中tab

    override fun setListener() {}

    companion object {
        lateinit var mActivity: TeamAchievementDetailActivity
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

        // "position" arrives as a string and is parsed here, so "2" becomes 2; a non-numeric value
        // makes toInt throw NumberFormatException.
        if (!TextUtils.isEmpty(intent.getStringExtra("position"))) {
            getCurrentPosition = intent.getStringExtra("position").toInt()
        }

        loadRootFragment(
            R.id.frameLayout,
            TeamAchievementDetailRootFragment.newInstance(getShowBack, getTitle, getCurrentPosition)
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

}

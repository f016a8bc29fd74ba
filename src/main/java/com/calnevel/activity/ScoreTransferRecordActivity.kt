/*
 * Takes optional showBack and title extras from the launching intent and keeps the defaults when
 * an extra is null or empty. It hands both values to ScoreTransferRecordRootFragment, which is
 * loaded into frameLayout of activity_common. initView points the companion field at each newly
 * created instance.
 */
package com.calnevel.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.calnevel.fragment.ScoreTransferRecordRootFragment

/**
 * 转赠积分记录
 */
class ScoreTransferRecordActivity : BaseActivity() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity : ScoreTransferRecordActivity
    }

    private var getShowBack = "show"
    private var getTitle = "转赠积分记录"

    override fun getLayoutResource() : Int {
        return R.layout.activity_common
    }

    override fun setListener() {

    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        // A null or "" title extra leaves the title as 转赠积分记录; any other string replaces it
        // verbatim.
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        loadRootFragment(R.id.frameLayout, ScoreTransferRecordRootFragment.newInstance(getShowBack, getTitle))
    }

}

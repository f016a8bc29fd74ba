/*
 * Reads only an optional showBack extra, keeping "show" when it is null or empty, and loads
 * ScoreShopRootFragment with it into frameLayout of activity_common. Activity results arriving
 * here are relayed to the fragment instance held in ScoreShopRootFragment's companion. initView
 * stores this activity in its own companion field.
 */
package com.calnevel.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.calnevel.fragment.ScoreShopRootFragment

class ScoreShopActivity : BaseActivity() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity : ScoreShopActivity
    }

    private var getShowBack = "show"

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
        loadRootFragment(R.id.frameLayout, ScoreShopRootFragment.newInstance(getShowBack))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The super call runs first; the request code, result code and data are then passed
        // unchanged to the fragment, so the fragment does all handling of the result.
        ScoreShopRootFragment.mFragment.myActivityResult(requestCode, resultCode, data)
    }

}

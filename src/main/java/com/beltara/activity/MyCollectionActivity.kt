/*
 * Hosts MyCollectionRootFragment in frameLayout, taking showBack and title from the intent when
 * they are present.
 */
package com.beltara.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.beltara.fragment.MyCollectionRootFragment

/**
 * 我的收藏
 */
class MyCollectionActivity : BaseActivity() {

    private var getShowBack = "show"
    private var getTitle = "我的收藏"

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun setListener() {

    }

    override fun initView() {

    }

    override fun initData() {
        // Each extra overrides its default only when non-empty. A blank title still shows "我的收藏",
        // and a missing showBack stays "show".
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")!!
        }
        loadRootFragment(R.id.frameLayout, MyCollectionRootFragment.newInstance(getShowBack, getTitle, 0))
    }
}

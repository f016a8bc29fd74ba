/*
 * Hosts the points-category list. It reads the showBack, title and class_id extras over its
 * defaults, then loads PointShopCommodityListRootFragment into frameLayout.
 */
package com.ralvevio.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.ralvevio.fragment.PointShopCommodityListRootFragment

/**
 * 积分分类
 */
class PointShopCommodityListActivity : BaseActivity() {

    private var getShowBack = "show"
    private var getTitle = "积分分类"
    private var getClassId = ""

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun setListener() {

    }

    override fun initView() {

    }

    override fun initData() {
        // A missing or empty extra keeps the default, so the !! below only ever sees non-empty
        // strings.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("class_id"))) {
            getClassId = intent.getStringExtra("class_id")!!
        }
        // keyWord is passed empty. The fragment reads only showBack, title and class_id from its
        // arguments.
        loadRootFragment(R.id.frameLayout, PointShopCommodityListRootFragment.newInstance(getShowBack, getTitle, "", getClassId))
    }
}

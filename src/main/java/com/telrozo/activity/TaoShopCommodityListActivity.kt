/*
 * Hosts the goods-category list. It reads the showBack, title and cid extras over its defaults,
 * then loads TaoShopCommodityListRootFragment into frameLayout.
 */
package com.telrozo.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.telrozo.fragment.TaoShopCommodityListRootFragment

/**
 * 商品分类
 */
class TaoShopCommodityListActivity : BaseActivity() {

    private var getShowBack = "show"
    private var getTitle = "商品分类"
    private var getCid = ""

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
        if (!TextUtils.isEmpty(intent.getStringExtra("cid"))) {
            getCid = intent.getStringExtra("cid")!!
        }
        // tag, item_type and keyWord are passed empty. The fragment reads only showBack, title and
        // cid.
        loadRootFragment(R.id.frameLayout, TaoShopCommodityListRootFragment.newInstance(getShowBack, getTitle, getCid, "", "", ""))
    }
}

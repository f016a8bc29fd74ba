/*
 * Hosts NearShopCommodityDetailRootFragment in frameLayout and passes it the showBack and item_id
 * extras.
 */
package com.draderia.activity

import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.draderia.fragment.NearShopCommodityDetailRootFragment

/**
 * 商品详情
 */
class NearShopCommodityDetailActivity : BaseActivity() {

    private var getShowBack = "show"

    override fun getLayoutResource(): Int = R.layout.activity_common

    override fun initView() {
    }

    override fun setListener() {
    }

    override fun initData() {
        // showBack stays "show" unless a non-empty extra is given. A missing item_id is passed as
        // an empty string.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) getShowBack = intent.getStringExtra("showBack")!!
        loadRootFragment(R.id.frameLayout, NearShopCommodityDetailRootFragment.newInstance(getShowBack, intent.getStringExtra("item_id") ?: ""))
    }
}

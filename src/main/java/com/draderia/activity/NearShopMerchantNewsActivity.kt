/*
 * Shows merchant news by using fragment_root_host directly as the activity layout. It titles the
 * page "商家动态" and loads NearShopMerchantDetailsNewsFragment into childFrameLayout.
 */
package com.draderia.activity

import android.widget.TextView
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.draderia.fragment.NearShopMerchantDetailsNewsFragment

/**
 * 商家动态
 */
class NearShopMerchantNewsActivity : BaseActivity() {

    override fun getLayoutResource(): Int = R.layout.fragment_root_host

    override fun initView() {
        findViewById<TextView>(R.id.centerText).text = "商家动态"
    }

    override fun setListener() {
        // Back always finishes the activity, because this screen has no showBack switch.
        findViewById<android.view.View>(R.id.backLayout).setOnClickListener { finish() }
    }

    override fun initData() {
        val newsFragment = NearShopMerchantDetailsNewsFragment()
        // shopId reaches the fragment through transmitData before the fragment is loaded. A
        // missing extra becomes "".
        newsFragment.transmitData(mapOf("shopId" to (intent.getStringExtra("shopId") ?: "")))
        loadRootFragment(R.id.childFrameLayout, newsFragment)
    }
}

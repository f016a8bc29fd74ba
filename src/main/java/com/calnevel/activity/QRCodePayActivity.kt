/*
 * Reads optional showBack, title and shopId extras from the launching intent, keeping the field
 * defaults for any that are null or empty. It then loads a QRCodePayRootFragment built from the
 * three values into frameLayout of the shared activity_common layout. initView stores each new
 * instance in the companion field.
 */
package com.calnevel.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.calnevel.fragment.QRCodePayRootFragment

/**
 * 二维码收款
 */
class QRCodePayActivity : BaseActivity() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity : QRCodePayActivity
    }

    private var getShowBack = "show"
    private var getTitle = "二维码收款"
    private var getShopId = ""

    override fun getLayoutResource() : Int {
        return R.layout.activity_common
    }

    override fun setListener() {

    }

    override fun initView() {
        mActivity = this
    }

    override fun initData() {
        // TextUtils.isEmpty is true for both null and "", so an extra sent as an empty string
        // keeps the default; for example, shopId stays "".
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("shopId"))) {
            getShopId = intent.getStringExtra("shopId")
        }
        loadRootFragment(R.id.frameLayout, QRCodePayRootFragment.newInstance(getShowBack, getTitle, getShopId))
    }

}

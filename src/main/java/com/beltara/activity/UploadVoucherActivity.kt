/*
 * Hosts UploadVoucherRootFragment in the activity_common layout, passing it the "showBack" and
 * "title" extras or their defaults. It also relays every activity result to that fragment, so
 * results from screens started through this activity reach its code.
 */
package com.beltara.activity

import android.content.Intent
import android.text.TextUtils
import cn.rongcloud.im.R
import com.base.activity.BaseActivity
import com.beltara.fragment.UploadVoucherRootFragment

class UploadVoucherActivity : BaseActivity() {
    private var getShowBack = "show"     //是否显示返回
    private var getTitle = "上传凭证"     //头部文字

    override fun setListener() {}

    companion object {
        /**
         * Set in initView; lateinit, so a read before then throws.
         */
        lateinit var mActivity: UploadVoucherActivity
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
            UploadVoucherRootFragment.newInstance(getShowBack, getTitle)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment is reached through its companion's mFragment rather than a lookup, so that
        // reference must be set before any result arrives; super runs first so the base handling
        // still happens.
        UploadVoucherRootFragment.mFragment.myActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }
}

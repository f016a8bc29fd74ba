/*
 * Hosts TelePhoneRootFragment in the common frame layout, with showBack and title read from intent
 * extras and defaults kept when they are empty. setTabStatus forwards a tab index to that
 * fragment, and the static mActivity lets other code reach the activity.
 */
package com.elvevo.activity

import android.annotation.SuppressLint
import android.text.TextUtils

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.elvevo.fragment.TelePhoneRootFragment

/**
 * 便民服务(电话): 通话记录, 底部标签可进入联系人
 */
class TelePhoneActivity : BaseActivity() {

    companion object {
        /**
         * Set in initView, so it points at the most recently created instance.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mActivity: TelePhoneActivity
    }

    private var getShowBack = "show"
    private var getTitle = "便民服务"
    private lateinit var rootFragment: TelePhoneRootFragment

    override fun getLayoutResource(): Int = R.layout.activity_common

    override fun initView() {
        mActivity = this
    }

    override fun setListener() {
    }

    /**
     * Empty or missing extras keep "show" and "便民服务".
     */
    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        rootFragment = TelePhoneRootFragment.newInstance(getShowBack, getTitle)
        loadRootFragment(R.id.frameLayout, rootFragment)
    }

    /**
     * Call only after initData, because rootFragment is assigned there and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    fun setTabStatus(index: Int) {
        rootFragment.setTabStatus(index)
    }
}

/*
 * Shows a plain page for phone bill recharge whose title bar gets a visible right-hand text
 * reading 充值记录, and tapping the right layout opens the recharge record activity. Both overrides
 * call super first, so the base class sets up the page before this button is changed.
 */
package com.elvevo.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.rongcloud.im.R

import com.base.fragment.PlainPageFragment
import com.elvevo.activity.PhoneBillRechargeRecordActivity

/**
 * 话费充值: 标题栏右侧"充值记录"打开 PhoneBillRechargeRecordActivity
 */
class PhoneBillRechargeRootFragment : PlainPageFragment() {

    companion object {
        /**
         * Builds the fragment through the base factory with the back-button flag and title.
         */
        fun newInstance(showBack: String, title: String) = PlainPageFragment.create(PhoneBillRechargeRootFragment(), showBack, title)
    }

    override fun initView() {
        super.initView()
        // Only the text is made visible here; the click target is the surrounding rightLayout,
        // wired in setListener.
        val rightText = requireView().findViewById<TextView>(R.id.rightText)
        rightText.visibility = View.VISIBLE
        rightText.text = "充值记录"
    }

    override fun setListener() {
        super.setListener()
        requireView().findViewById<View>(R.id.rightLayout).setOnClickListener {
            startActivity(Intent(mContext(), PhoneBillRechargeRecordActivity::class.java))
        }
    }
}

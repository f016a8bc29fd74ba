/*
 * Shows the score shop page: a title bar fixed to "积分商城" over a ScoreShopFragment placed in
 * shopLayout with an empty cid. The showBack value from newInstance decides whether the back
 * button appears and whether tapping it finishes the activity.
 */
package com.calnevel.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment

/**
 * 积分商城: 全部分类的 ScoreShopFragment
 */
class ScoreShopRootFragment : BaseFragment() {

    companion object {
        /**
         * Set to the newest instance in initView. Reading it before any instance has run initView
         * throws UninitializedPropertyAccessException.
         */
        lateinit var mFragment: ScoreShopRootFragment

        fun newInstance(showBack: String): ScoreShopRootFragment {
            val fragment = ScoreShopRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val getShowBack: String by lazy {
        // Defaults to "hide" when no argument was given, so only an exact "show" enables back
        // navigation.
        arguments().getString("showBack") ?: "hide"
    }

    override fun getLayout(): Int = R.layout.fragment_score_shop_root

    override fun initView() {
        mFragment = this
        //子列表每个视图只添加一次: 登录后的刷新由子列表自己处理
        val fragment = ScoreShopFragment()
        // The data is handed to the child before the transaction is committed, so the child
        // already holds cid "" when it is added.
        fragment.transmitData(hashMapOf("cid" to ""))
        childFragmentManager.beginTransaction().replace(R.id.shopLayout, fragment).commit()
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }
    }

    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility = if ("show" == getShowBack) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.centerText)?.text = "积分商城"
    }

    fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}

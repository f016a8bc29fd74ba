/*
 * Fragment with only a title bar, driven by the arguments that create stores.
 */
package com.base.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.rongcloud.im.R

/**
 * 只有标题栏的页面: 标题取参数 title(没有参数时取 defaultTitle), showBack 为 "show" 时显示返回
 */
open class PlainPageFragment(private val defaultTitle: String = "") : BaseFragment() {

    companion object {
        /**
         * Returns the same fragment typed as its own subclass, so newInstance helpers can return
         * it directly. Any earlier arguments are replaced.
         */
        fun <T : PlainPageFragment> create(fragment: T, showBack: String, title: String): T {
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fragment_plain_page

    override fun initView() {
        // Only a missing title argument falls back to defaultTitle, while an empty string is shown
        // as is. The ?. calls skip layouts that lack these views.
        requireView().findViewById<TextView>(R.id.centerText)?.text = arguments().getString("title") ?: defaultTitle
        requireView().findViewById<View>(R.id.backLayout)?.visibility =
                if ("show" == arguments().getString("showBack")) View.VISIBLE else View.GONE
    }

    override fun setListener() {
        // The back button finishes the hosting activity, not just this fragment.
        requireView().findViewById<View>(R.id.backLayout)?.setOnClickListener { mBaseActivity().finish() }
    }

    override fun initData() {
    }
}

/*
 * Hosts the collection page: a title bar over a PointShopCollectionFragment placed in
 * childFrameLayout. The showBack argument from newInstance drives the title bar. A value of "show"
 * reveals the back button, colors the bar white and lets the button finish the activity; any other
 * value hides it.
 */
package com.beltara.fragment

import android.os.Bundle
import android.view.View
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.ralvevio.fragment.PointShopCollectionFragment
import com.utils.ColorHelper
import kotlinx.android.synthetic.main.layout_title_bar.*

/**
 * 我的收藏: 标题栏 + 积分商品收藏
 */
class MyCollectionRootFragment : BaseFragment() {

    companion object {
        fun newInstance(showBack: String, title: String, position: Int): MyCollectionRootFragment {
            val fragment = MyCollectionRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    // A missing showBack falls back to "hide", so the back button stays hidden unless the caller
    // passes exactly "show".
    private val getShowBack by lazy { arguments().getString("showBack") ?: "hide" }
    private val getTitle by lazy { arguments().getString("title") ?: "我的收藏" }

    override fun getLayout(): Int = R.layout.fragment_root_host

    override fun initView() {
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
        //子列表每个视图只添加一次: 登录后的刷新由子列表自己处理
        childFragmentManager.beginTransaction().replace(R.id.childFrameLayout, PointShopCollectionFragment()).commit()
    }

    override fun setListener() {
        backLayout?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }
    }

    override fun initData() {
        backLayout?.visibility = if ("show" == getShowBack) View.VISIBLE else View.GONE
        // A title passed in as an empty string still shows the default text, because the lazy
        // default only covers a missing key.
        centerText?.text = if (getTitle.isEmpty()) "我的收藏" else getTitle
    }
}

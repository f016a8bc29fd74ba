/*
 * Root fragment for one goods category. newInstance packs showBack, title, cid, tag, item_type and
 * keyWord into a Bundle, and lazy getters read showBack, title and cid back with fallbacks.
 * initView tints the title bar when a back button is shown and embeds TaoShopOtherFragment in
 * childFrameLayout with the category id. initData then sets the back button's visibility and the
 * centred title.
 */
package com.telrozo.fragment

import android.os.Bundle
import android.view.View
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.utils.ColorHelper
import kotlinx.android.synthetic.main.layout_title_bar.*

/**
 * 商品分类: 标题栏 + 该分类的淘宝商品列表
 */
class TaoShopCommodityListRootFragment : BaseFragment() {

    companion object {
        fun newInstance(showBack: String, title: String, cid: String, tag: String, itemType: String, keyWord: String): TaoShopCommodityListRootFragment {
            val fragment = TaoShopCommodityListRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            bundle.putString("cid", cid)
            bundle.putString("tag", tag)
            bundle.putString("item_type", itemType)
            bundle.putString("keyWord", keyWord)
            fragment.arguments = bundle
            return fragment
        }
    }

    // A missing showBack becomes hide, while the hosting activity defaults to show.
    private val getShowBack by lazy { arguments().getString("showBack") ?: "hide" }
    private val getTitle by lazy { arguments().getString("title") ?: "商品分类" }
    private val getCid by lazy { arguments().getString("cid") ?: "" }

    override fun getLayout(): Int = R.layout.fragment_root_host

    override fun initView() {
        // The title bar is recoloured white only on pages that show a back button.
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
        //子列表每个视图只添加一次: 登录后的刷新由子列表自己处理
        val fragment = TaoShopOtherFragment()
        // The child list receives the category id under the key cid.
        fragment.transmitData(hashMapOf("cid" to getCid))
        // replace swaps out any fragment already in childFrameLayout, so the container holds one
        // child list.
        childFragmentManager.beginTransaction().replace(R.id.childFrameLayout, fragment).commit()
    }

    override fun setListener() {
        // backLayout may be absent from the layout, hence the safe call. A click finishes the
        // activity only when showBack is show.
        backLayout?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }
    }

    override fun initData() {
        backLayout?.visibility = if ("show" == getShowBack) View.VISIBLE else View.GONE
        // An empty title string falls back to the default category title.
        centerText?.text = if (getTitle.isEmpty()) "商品分类" else getTitle
    }
}

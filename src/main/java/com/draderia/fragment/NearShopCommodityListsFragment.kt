/*
 * Shows a shop's goods in a one-column grid and lets the user raise or lower each item's quantity.
 * Quantities live as strings in each good's num; every change redraws the list, sends the goods
 * with num above 0 to the parent shop page's bottom bar through setBottomData, and posts the whole
 * cart to the upshopcart endpoint. refreshListData pulls quantities from a cart list, and
 * clearNumber zeroes them through it. transmitData must supply the shop before initData, or the
 * empty default NearShopBean is shown.
 */
package com.draderia.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.draderia.adapter.NearShopCartAdapter
import com.draderia.bean.NearShopBean
import com.draderia.bean.NearShopShopCartBean
import com.draderia.bean.UpShopCartBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.utils.ToastHelper

/**
 * 商家详情 -- 商品: 商家的商品, +/- 改购物车(店铺页底部的购物车栏随之更新)
 */
class NearShopCommodityListsFragment : BaseFragment() {

    companion object {
        /**
         * Static handle to the instance that last ran initView or onResume.
         */
        lateinit var mFragment: NearShopCommodityListsFragment
    }

    private var data = NearShopBean()
    private var mAdapter: NearShopCartAdapter? = null

    /**
     * Keeps the current data when the map, its "data" key or the value's type is missing or wrong.
     */
    override fun transmitData(map: Map<*, *>?) {
        (map?.get("data") as? NearShopBean)?.let { data = it }
    }

    override fun getLayout(): Int = R.layout.fragment_near_shop_commodity_lists

    /**
     * The fragment's root view must be the RecyclerView itself, or the casts here and in initData
     * throw.
     */
    override fun initView() {
        mFragment = this
        (requireView() as RecyclerView).layoutManager = GridLayoutManager(mBaseActivity(), 1)
    }

    override fun setListener() {
    }

    override fun initData() {
        // Syncs quantities from the shop's saved cart; mAdapter is still null at this point, so
        // only the bottom-bar update takes effect.
        refreshListData(data.shopcart_data)
        mAdapter = NearShopCartAdapter(data.goods)
        (requireView() as RecyclerView).adapter = mAdapter
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            val goods = data.goods[position]
            // num must parse as an integer, since toInt throws on anything else.
            val number = goods.num.toInt()
            if (view.id == R.id.addImage) {
                goods.num = (number + 1).toString()
            } else if (number == 0) {
                ToastHelper.shortToast(mBaseActivity(), "数量不能为0！")
                return@setOnItemChildClickListener
            } else {
                goods.num = (number - 1).toString()
            }
            mAdapter?.notifyDataSetChanged()
            // Bar receives the goods with num above 0, recomputed from the list; for example, nums
            // 2, 0 and 1 give two entries.
            shopPage().setBottomData(cartList())
            // Runs once per tap, so quick taps send several requests in a row.
            requestUpShopCart()
        }
    }

    /** 购物车数据变化后刷新商品数量和店铺页底部的购物车栏(传副本: list 可能就是购物车栏自己的列表) */
    fun refreshListData(list: ArrayList<NearShopShopCartBean>) {
        for (goods in data.goods) {
            // Each good takes the num of the first cart entry with the same item_id, or "0" when
            // none matches, so goods missing from the list are reset.
            goods.num = list.firstOrNull { it.item_id == goods.item_id }?.num ?: "0"
        }
        mAdapter?.notifyDataSetChanged()
        shopPage().setBottomData(ArrayList(list))
    }

    /** 页面重新显示时(如从另一家店铺页返回), 让购物车弹窗等使用的静态引用指向当前显示的店铺页 */
    override fun onResume() {
        super.onResume()
        mFragment = this
        // parentFragment must be a DiyNearShopOneFragment, or the cast in shopPage throws.
        DiyNearShopOneFragment.mFragment = shopPage()
    }

    /** 所在的店铺页 */
    private fun shopPage() = parentFragment as DiyNearShopOneFragment

    /** 购物车清空 */
    fun clearNumber() {
        // An empty list sets every good's num to "0" and empties the bar; no upshopcart request is
        // sent.
        refreshListData(ArrayList())
    }

    private fun cartList(): List<NearShopShopCartBean> = data.goods.filter { it.num.toInt() > 0 }

    private fun requestUpShopCart() {
        val params = HashMap<String, String>()
        params["shop_id"] = data.id
        // Example: goods 101 with num 2 and 205 with num 1 give "101^2|205^1"; an empty cart gives
        // an empty string.
        params["cart_data"] = cartList().joinToString("|") { it.item_id + "^" + it.num }
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/aroundshop/upshopcart", params, UpShopCartBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                // Casts straight to HttpResult, so a null model throws here.
                val result = model as HttpResult<*>
                // Only a non-200 errcode shows errmsg; on either outcome the local quantities stay
                // as already changed.
                if (result.errcode != 200) {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }
}

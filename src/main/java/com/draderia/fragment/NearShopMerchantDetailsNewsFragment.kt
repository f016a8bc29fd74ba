/*
 * Shows one shop's news posts in a paged list that is refreshed by pull-down and extended by
 * pull-up. The host passes the shop id in through transmitData. initView sets up the list, and
 * initData binds the adapter to dataList and starts an automatic refresh. A refresh resets to page
 * 1 and clears the list, while load-more moves to the next page. Both then call
 * requestAroundShopDynamic, whose callback appends results, closes both refresh states and rolls
 * the page back on failure. The isLoadMore flag stops a second load-more while a request is
 * pending.
 */
package com.draderia.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.draderia.adapter.NearShopMerchantNewsAdapter
import com.draderia.bean.AroundShopDynamicBean
import com.draderia.bean.AroundShopDynamicDataBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_near_shop_merchant_details_news.*
import java.util.HashMap

/**
 * 商家详情 -- 动态
 */
class NearShopMerchantDetailsNewsFragment : BaseFragment() {

    //商家ID
    private var getShopId = ""

    /**
     * The adapter holds this same list, so clearing or appending here and then calling
     * notifyDataSetChanged updates the screen.
     */
    private var dataList = arrayListOf<AroundShopDynamicDataBean>()
    private var mAdapter: NearShopMerchantNewsAdapter? = null

    //page
    private var pageIndex = 1

    //是否允许加载更多
    private var isLoadMore = true

    /**
     * 接收传入参数
     */
    override fun transmitData(map: Map<*, *>?) {
        try {
            if (null != map) {
                // If the key is missing, Kotlin's toString on null gives the text "null", which is
                // then sent as shop_id.
                getShopId = map["shopId"].toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_near_shop_merchant_details_news
    }

    override fun initView() {
        // A span count of 1 lays the items out as a single column.
        recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
    }

    override fun initData() {
        // The adapter must exist before initRefresh, because the refresh it starts ends with a
        // request whose callback notifies mAdapter.
        initAdapter()
        initRefresh()
    }

    override fun setListener() {
    }

    /**
     * 适配器
     */
    private fun initAdapter() {
        mAdapter = NearShopMerchantNewsAdapter(dataList)
        recyclerView?.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->

        }
    }

    /**
     * 刷新加载更多
     */
    private fun initRefresh () {
        refreshLayout?.autoRefresh()
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // The list is emptied before the request, so page 1 results replace the old rows
                // instead of being added after them.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                requestAroundShopDynamic(getShopId)
            }
        })

        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // While a page request is pending, the flag is false, so further pull-ups are
                // ignored until the callback sets it back to true.
                if (isLoadMore) {
                    pageIndex ++
                    isLoadMore = false
                    requestAroundShopDynamic(getShopId)
                }
            }
        })
    }

    /**
     * 商家动态
     */
    private fun requestAroundShopDynamic(shopId: String) {
        val params = HashMap<String, String>()
        params["page"]="$pageIndex"
        // Each page holds a fixed 10 items, and the page number is sent as text.
        params["pagesize"]="10"
        params["shop_id"]=shopId
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/aroundshopdynamic/index", params, AroundShopDynamicBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                // Both finish calls run on every response, because the code does not record
                // whether a refresh or a load-more started the request.
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                isLoadMore = true
                when {
                    result.errcode == 200 -> {
                        val data = result.data as AroundShopDynamicBean

                        // An empty page adds nothing, but the list is still notified.
                        if (!data.data.isEmpty()) {
                            dataList.addAll(data.data)
                        }

                        mAdapter?.notifyDataSetChanged()
                    }
                    else -> {
                        // This undoes the load-more increment so the same page is asked for again.
                        // For example, if page 3 fails, pageIndex goes back to 2 and the next
                        // pull-up requests 3 again. Page 1 is never lowered.
                        if (pageIndex > 1) pageIndex--
                        ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                    }
                }
            }
        })
    }
}

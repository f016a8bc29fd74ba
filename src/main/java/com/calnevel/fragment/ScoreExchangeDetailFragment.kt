/*
 * Shows a paged list of score exchange log entries fetched from api/member/exchangescorelog,
 * filtered by one log type and a date range. transmitData picks the type, and refreshData stores
 * the dates and starts a refresh. Pull-to-refresh resets to page 1 and empties the list, while
 * load-more asks for the next page. Each response appends its entries to dataList, which the
 * adapter reads from directly.
 */
package com.calnevel.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.calnevel.adapter.ScoreExchangeDetailAdapter
import com.calnevel.bean.ExchangeScoreLogBean
import com.calnevel.bean.ExchangeScoreLogDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ToastHelper

class ScoreExchangeDetailFragment : BaseFragment() {

    private var getType = ""
    private var mAdapter: ScoreExchangeDetailAdapter? = null
    /**
     * The adapter is built on this same list instance, so rows are changed by mutating this list
     * and then notifying the adapter, never by reassigning it.
     */
    private var dataList: ArrayList<ExchangeScoreLogDataBean> = arrayListOf()
    private var pageIndex = 1
    /**
     * Guards load-more so that only one page request is in flight at a time; it is cleared when a
     * load-more starts and set again when any response arrives.
     */
    private var isLoadMore = true
    private var getBeginDate = ""
    private var getEndDate = ""

    override fun initData() {
        initAdapter()
        initRefresh()
    }

    private fun initRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()

        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)

        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarts at page 1 and empties the shown rows first, so the first page's
                // response replaces the old rows instead of adding to them.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                requestExchangeScoreLog(getBeginDate, getEndDate, getType)
            }
        })

        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (isLoadMore) {
                    // For example, page 2 becomes page 3 here; if the request fails, the error
                    // branch steps it back to 2.
                    pageIndex += 1
                    isLoadMore = false
                    requestExchangeScoreLog(getBeginDate, getEndDate, getType)
                }
            }
        })
    }

    private fun initAdapter() {
        mAdapter = ScoreExchangeDetailAdapter(dataList)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    override fun initView() {
        val gridLayoutMgr = GridLayoutManager(mContext(), 1)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = gridLayoutMgr
    }

    override fun getLayout(): Int {
         return R.layout.fragment_score_exchange_detail
    }

    override fun setListener() {
    }

    override fun transmitData(map: Map<*, *>?) {
        try {
            if (map != null) {
                // A missing "name" key turns into the string "null", so it falls to the else
                // branch, as does any label not listed; every unmatched case maps to "forward".
                when("${map["name"]}") {
                    "转赠" -> getType = "donate"
                    "购物" -> getType = "buy"
                    "推荐" -> getType = "recommend"
                    "释放" -> getType = "release"
                    "支付" -> getType = "pay"
                    else -> getType = "forward"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun refreshData(map: Map<*, *>?) {
        super.refreshData(map)

        if (map != null) {
            // Both values are stored as strings, so a missing key is sent as "null" rather than
            // being left out of the request.
            getBeginDate = "${map["beginDate"]}"
            getEndDate = "${map["endDate"]}"
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    private fun requestExchangeScoreLog(timeStart: String, timeEnd: String, type: String) {
        val params = HashMap<String, String>()
        params["time_start"] = timeStart
        params["time_end"] = timeEnd
        params["type"] = type
        params["page"] = pageIndex.toString()
        // Asks for 10 entries per page, and page is the 1-based pageIndex.
        params["pagesize"] = 10.toString()


        HttpHelper.post(mContext(), getString(R.string.home_url) + "api/member/exchangescorelog", params, ExchangeScoreLogBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                // The flag is reset and both spinners are stopped before errcode is checked, so a
                // failed request neither blocks later loads nor leaves a spinner running.
                isLoadMore = true
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()

                if (result.errcode == 200) {
                    val data: ExchangeScoreLogBean = result.data as ExchangeScoreLogBean

                    // An empty page adds nothing, but the adapter is still notified so that a list
                    // emptied by a refresh is redrawn.
                    if (data.data.isNotEmpty()) {
                        dataList.addAll(data.data)
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    // Undoes the page step from load-more so that the same page is requested again
                    // next time; a failed refresh stays at page 1.
                    if (pageIndex > 1) pageIndex--
                    ToastHelper.shortToast(mContext(), result.errmsg)
                }
            }
        })
    }
}

/*
 * Shows a paged list of B score log entries in a pull-to-refresh list. transmitData picks the type
 * filter, and refreshData sets the date range and starts a refresh; both feed
 * requestReleaseScoreBLogs. A refresh resets to page 1 and empties dataList, while a load-more
 * asks for the next page. Each response appends to dataList, which the adapter shares, so one
 * notifyDataSetChanged call shows the new rows.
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
import com.calnevel.adapter.ScoreBDetailAdapter
import com.calnevel.bean.ReleaseScoreBLogsBean
import com.calnevel.bean.ReleaseScoreBLogsDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ToastHelper

/**
 * Describe : 积分明细-> B积分fragment
 **/
class ScoreBDetailFragment : BaseFragment() {

    //数据源
    private var dataList = ArrayList<ReleaseScoreBLogsDataBean>()
    private var mAdapter: ScoreBDetailAdapter? = null
    /**
     * Type filter sent as "type": "back" for the backend-recharge tab name, and empty otherwise.
     */
    private var getType = ""
    override fun getLayout(): Int {
        return R.layout.fragment_score_b_detail
    }

    //是否允许上拉加载
    private var isLoadMore = true

    //第几页
    private var pageIndex = 1

    /**
     * Date range sent as time_start and time_end; both stay empty until refreshData supplies them.
     */
    private var getBeginDate = ""

    private var getEndDate = ""

    override fun transmitData(map: MutableMap<*, *>?) {
        map?.let { it ->
            try {
                // A null or missing name becomes the text "null", so it falls through to the empty
                // type.
                when (it["name"].toString()) {
                    "后台充值" -> getType = "back"
                    else -> getType = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initView() {
        //recyclerView
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(mContext(), 1)

    }

    override fun setListener() {

    }

    override fun initData() {
        //适配器
        initAdapter()

        //初始化刷新组件
        initRefresh()
    }

    /**
     * 初始化刷新组件
     */
    private fun initRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing and notifying before the request keeps the adapter from showing rows of
                // the old filter while page 1 loads.
                pageIndex = 1
                dataList.clear()
                mAdapter?.let {
                    it.notifyDataSetChanged()
                }
                requestReleaseScoreBLogs(getBeginDate, getEndDate, getType)
            }
        })
        //上拉加载监听
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The flag stays cleared until a response arrives, so repeated load-more gestures
                // cannot request the same next page twice.
                if (isLoadMore) {
                    pageIndex++
                    isLoadMore = false
                    requestReleaseScoreBLogs(getBeginDate, getEndDate, getType)
                }
            }
        })
    }

    /**
     * 适配器
     */
    private fun initAdapter() {
        mAdapter = ScoreBDetailAdapter(dataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    override fun refreshData(map: Map<*, *>?) {
        super.refreshData(map)
        map?.let {
            // Kotlin's toString on a missing entry yields "null", which would then be sent as the
            // date.
            getBeginDate = it["beginDate"].toString()
            getEndDate = it["endDate"].toString()
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    /*************************************************
     ***********************积分流转日志*****************
     ************************************************/
    private fun requestReleaseScoreBLogs(timeStart: String, timeEnd: String, type: String) {
        val map = HashMap<String?, String?>()
        map["time_start"] = timeStart
        map["time_end"] = timeEnd
        map["type"] = type
        // Pages hold 10 entries, and page numbers count from 1.
        map["page"] = pageIndex.toString()
        map["pagesize"] = "10"
        HttpHelper.post(mContext(), getString(R.string.home_url) + "api/member/releasescoreblogs", map, ReleaseScoreBLogsBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                //允许上拉加载
                isLoadMore = true
                // If the fragment's view is already gone, the response is dropped and dataList and
                // pageIndex stay as they are.
                val view = view ?: return
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                if (result.getErrcode() == 200) {
                    val data = result.getData() as ReleaseScoreBLogsBean
                    // An empty page adds nothing; the list keeps its rows and the indicators are
                    // already stopped.
                    if (data.data.isNotEmpty()) {
                        dataList.addAll(data.data)
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    // Rolls back the increment from onLoadMore: a failed request for page 3 resets
                    // pageIndex to 2, so the next load-more asks for page 3 again.
                    if (pageIndex > 1) pageIndex--
                    ToastHelper.shortToast(mContext(), result.errmsg)
                }
            }
        })
    }
}

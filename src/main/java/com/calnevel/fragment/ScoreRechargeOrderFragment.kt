/*
 * Shows a paged list of recharge records for one status tab in a RecyclerView inside a
 * SmartRefreshLayout. transmitData sets the status, and refreshData sets the date range and starts
 * a refresh. A pull-to-refresh restarts at page 1 with an empty list, while load-more advances the
 * page. requestRecList posts the filters and appends each page to dataList, the list the adapter
 * was built with. The isLoadMore flag and pageIndex are shared between the listeners and the
 * network callback.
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
import com.calnevel.adapter.ScoreRechargeOrderAdapter
import com.calnevel.bean.RecListBean
import com.calnevel.bean.RecListDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.utils.ToastHelper

class ScoreRechargeOrderFragment:BaseFragment() {
    private var mAdapter: ScoreRechargeOrderAdapter? = null
    private var getType = ""
    private var dataList = ArrayList<RecListDataBean>()
    private var pageIndex = 1//默认第一页
    private var isLoadMore = true
    private var getBeginDate = ""
    private var getEndDate = ""
    override fun getLayout(): Int = R.layout.fragment_score_recharge_order
    override fun transmitData(data: Map<*, *>?) {
        if (data != null) {
            try {
                // The tab name maps to a status code: "全部" is all, "审核中" is wait and "充值成功" is
                // success. Any other name, including a missing one (which the template turns into
                // "null"), becomes error.
                getType = if ("${data["name"]}" == "全部") {
                    "all"
                } else if ("${data["name"]}" == "审核中") {
                    "wait"
                } else if ("${data["name"]}" == "充值成功") {
                    "success"
                } else {
                    "error"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun refreshData(map:Map<*, *>?) {
        super.refreshData(map)
        if(map!=null){
            // A missing key is stored as the text "null" and sent to the server in that form.
            getBeginDate = "${map["beginDate"]}"
            getEndDate = "${map["endDate"]}"
            // autoRefresh fires the refresh listener, which re-requests page 1 with the new range.
            view?.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    override fun initView() {
        view!!.findViewById<RecyclerView?>(R.id.recyclerView)?.layoutManager = GridLayoutManager(mContext(), 1)
    }

    override fun initData() {
        initAdapter()
        initRefresh()
    }

    //初始化刷新
    private fun initRefresh() {
        //打开刷新及加载更多
        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.autoRefresh()
        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.setEnableLoadMore(true)
        //下拉刷新
        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.setOnRefreshListener {
            pageIndex = 1
            // The list is cleared and the adapter notified before the request, so old rows
            // disappear at once even if the request fails.
            dataList.clear()
            mAdapter?.notifyDataSetChanged()
            requestRecList(getBeginDate, getEndDate, getType)
        }
        //上拉加载更多
        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.setOnLoadMoreListener {
            //如果不是正在获取数据
            if (isLoadMore) {
                pageIndex += 1
                // Load-more stays blocked until the callback resets the flag, which stops
                // pageIndex from being bumped twice for one pending request.
                isLoadMore = false
                requestRecList(getBeginDate, getEndDate, getType)
            }
        }
    }

    //初始化适配器
    private fun initAdapter() {
        mAdapter = ScoreRechargeOrderAdapter(dataList)
        view!!.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = mAdapter
    }

    //获取充值记录列表
    private fun requestRecList(timeStart: String, timeEnd: String, status: String) {
        val requestHashMap = HashMap<String, Any>()
        requestHashMap["time_start"] = timeStart
        requestHashMap["time_end"] = timeEnd
        requestHashMap["status"] = status
        requestHashMap["page"] = "$pageIndex"
        requestHashMap["pagesize"] = "10"
        HttpHelper.post(mContext(), getString(R.string.home_url) + "api/member/reclist", requestHashMap, RecListBean::class.java, INetListener<IBaseModel> {
            val httpResult = it as HttpResult<*>
            // The flag is reset before the view check, so a response that arrives after the view
            // is gone still re-enables load-more.
            isLoadMore = true
            val view = view ?: return@INetListener
            view.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh()
            view.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore()
            if (httpResult.errcode == 200) {
                val recListBean = httpResult.data as RecListBean
                // An empty page adds nothing, but the adapter is still notified.
                if (recListBean.data.isNotEmpty()) {
                    dataList.addAll(recListBean.data)
                }
                mAdapter?.notifyDataSetChanged()
            } else {
                // On failure the page number steps back, so the next load-more asks for the same
                // page again. For example, a failed page 3 returns to 2, and the next try requests
                // 3 again. Page 1 is never lowered.
                if (pageIndex > 1) pageIndex--
                ToastHelper.shortToast(mContext(), httpResult.errmsg)
            }
        })
    }

    override fun setListener() {

    }
}

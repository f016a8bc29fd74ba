/*
 * Shows a paged list of records fetched from the api/member/forwardlist endpoint, optionally
 * filtered by a begin and end date. initData creates the adapter over dataList before installing
 * the refresh listeners, because every request appends to that shared list and notifies the
 * adapter. A pull-to-refresh resets to page 1 and clears the list, and a load-more advances the
 * page. refreshData stores new dates and starts a fresh refresh. isLoadMore lets only one
 * load-more request run at a time.
 */
package com.calnevel.fragment

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.calnevel.adapter.ScoreDistributeRecordAdapter
import com.calnevel.bean.ForwardListBean
import com.calnevel.bean.ForwardListDataBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ToastHelper

import kotlinx.android.synthetic.main.fragment_score_distribute_record.view.*

/**
 * description ： 赠送记录
 */
class ScoreDistributeRecordFragment : BaseFragment() {

    private var mAdapter: ScoreDistributeRecordAdapter? = null
    private var dataList = ArrayList<ForwardListDataBean>()    //列表数据源
    private var pageIndex = 1       // 页码
    // This is cleared when a load-more request starts and set again when any response arrives, so
    // load-more gestures in between are ignored.
    private var isLoadMore = true
    private var getBeginDate = ""   //开始时间
    private var getEndDate = ""     //结束时间

    override fun getLayout(): Int
        = R.layout.fragment_score_distribute_record

    override fun setListener() {

    }

    override fun initView() {
        view!!.recyclerView?.layoutManager = GridLayoutManager(mContext(), 1)
    }

    override fun initData() {
        initAdapter()
        initRefresh()
    }

    /**
     * 初始化 刷新加载更多
     */
    private fun initRefresh() {
        view!!.refreshLayout?.autoRefresh()
        view!!.refreshLayout?.setEnableLoadMore(true)
        view!!.refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting the page and clearing the list first makes the response replace,
                // rather than extend, what is shown.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()

                requestForwardList(getBeginDate,getEndDate)
            }
        })
        view!!.refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (isLoadMore) {
                    pageIndex++
                    isLoadMore = false
                    requestForwardList(getBeginDate,getEndDate)
                }
            }
        })
    }

    /**
     * 初始化 Adapter
     */
    private fun initAdapter() {
        mAdapter = ScoreDistributeRecordAdapter(dataList)
        view!!.recyclerView?.adapter = mAdapter
    }

    /**
     * 刷新数据
     */
    override fun refreshData(map: Map<*, *>?) {
        super.refreshData(map)
        map?.let {
            // A missing key yields the text "null" here, because toString on a null value returns
            // that string.
            getBeginDate = map["beginDate"].toString()
            getEndDate = map["endDate"].toString()
            view!!.refreshLayout?.autoRefresh()
        }

    }

    /**
     * 请求数据
     */
    private fun requestForwardList(timeStart: String, timeEnd: String) {
        val map = HashMap<String, String>()
        map["time_start"] = timeStart
        map["time_end"] = timeEnd
        map["page"] = pageIndex.toString()
        map["pagesize"] = "10"
        HttpHelper.post(mContext(), "${getString(R.string.home_url)}api/member/forwardlist", map, ForwardListBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                isLoadMore = true
                // This returns early if the fragment's view is gone, but only after isLoadMore has
                // been reset, so later load-more gestures still work.
                val view = view ?: return
                view.refreshLayout?.finishRefresh()
                view.refreshLayout?.finishLoadMore()
                if (result.errcode == 200) {
                    val bean = result.data as ForwardListBean
                    val list = bean.data
                    if (list.isNotEmpty()) {
                        dataList.addAll(bean.data)
                    }
                    mAdapter?.notifyDataSetChanged()

                } else {
                    // On failure the page advanced by load-more is rolled back. For example, a
                    // failed page 2 leaves pageIndex at 1 for the next attempt, and page 1 never
                    // drops lower.
                    if (pageIndex > 1) pageIndex--
                    ToastHelper.shortToast(mContext(), result.errmsg)
                }
            }
        })
    }
}

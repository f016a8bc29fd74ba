/*
 * Lists paged release-score log records for one record type and an optional date range. It loads
 * ten rows per request into a RecyclerView through SmartRefreshLayout's pull-to-refresh and
 * load-more. transmitData picks the type, refreshData sets the dates and starts a refresh, and
 * initData attaches the adapter before refreshing begins. dataList is the same list the adapter
 * draws, so each response appends straight into what is shown.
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
import com.calnevel.adapter.ScoreADetailAdapter
import com.calnevel.bean.ReleaseScoreALogsBean
import com.calnevel.bean.ReleaseScoreALogsDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ToastHelper
import java.util.ArrayList
import java.util.HashMap

/**
 * 释放积分详情记录
 */
class ScoreADetailFragment : BaseFragment() {

    private var mAdapter : ScoreADetailAdapter? = null
    /**
     * Set only by transmitData; it stays empty and is sent as an empty type if that is never
     * called with a map.
     */
    private var getType : String = ""
    private var dataList : ArrayList<ReleaseScoreALogsDataBean> = ArrayList<ReleaseScoreALogsDataBean>()

    private var pageIndex : Int = 1
    /**
     * Lets only one load-more request run at a time; it is cleared when load-more fires and set
     * again when a response arrives.
     */
    private var isLoadMore : Boolean = true
    private var getBeginDate : String = ""
    private var getEndDate : String = ""

    override fun getLayout(): Int {
        return R.layout.fragment_score_a_detail
    }

    override fun transmitData(map: Map<*, *>?) {
        try {
            if (map != null){
                // For example, the name "分发" sends type "forward". An unknown name, or a missing
                // key that toString turns into "null", sends "team".
                when(map["name"].toString()){
                    "释放" -> getType = "release"
                    "分发" -> getType = "forward"
                    "购物" -> getType = "buy"
                    "销售" -> getType = "sale"
                    "支付" -> getType = "pay"
                    else -> getType = "team"
                }
            }
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(mContext(), 1)
    }

    override fun setListener() {

    }

    override fun initData() {
        initAdapter()
        initRefresh()
    }

    private fun initRefresh(){
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1 and empties the shared list first, so the first page
                // replaces the old rows instead of adding to them.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                requestReleaseScoreALogs(getBeginDate,getEndDate,getType)
            }

        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (isLoadMore){
                    pageIndex += 1
                    isLoadMore = false
                    requestReleaseScoreALogs(getBeginDate,getEndDate,getType)
                }
            }

        })
    }

    private fun initAdapter(){
        //适配器
        mAdapter = ScoreADetailAdapter(dataList)
       requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    override fun refreshData(map: MutableMap<*, *>?) {
        super.refreshData(map)
        if (map != null) {
            //时间条件
            getBeginDate = map["beginDate"].toString()
            getEndDate = map["endDate"].toString()

            // The safe call skips the refresh when there is no view yet; the dates are still
            // stored and used by the next refresh.
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    //我的积分-释放积分记录
    private fun requestReleaseScoreALogs(timeStart : String, timeEnd : String, type : String) {

        var paramsMap : HashMap<String,String> = HashMap<String,String>()

        paramsMap.put("time_start",timeStart)
        paramsMap.put("time_end",timeEnd)
        paramsMap.put("type",type)
        paramsMap.put("page",pageIndex.toString())
        paramsMap.put("pagesize","10")


        HttpHelper.post(mContext(), getString(R.string.home_url)+"api/member/releasescorealogs", paramsMap, ReleaseScoreALogsBean::class.java, object : INetListener<IBaseModel>{
            override fun onResult(model: IBaseModel?) {
                var result = model as HttpResult<*>
                //是否加载更多
                isLoadMore = true
                // isLoadMore is reset before this check, so a response that arrives after the view
                // is gone still allows later load-more but updates nothing.
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()

                if (result.errcode == 200){
                    var dataResult = result.data as ReleaseScoreALogsBean

                    // An empty page appends nothing, yet pageIndex keeps its incremented value.
                    if (!dataResult.data.isEmpty()){
                        dataList.addAll(dataResult.data)
                    }

                    mAdapter?.notifyDataSetChanged()

                }else{
                    // On error the page counter steps back so the next load-more asks for the same
                    // page again. For example, a failed page 3 leaves pageIndex at 2, and the
                    // retry requests 3.
                    if (pageIndex > 1) pageIndex--
                    ToastHelper.shortToast(mContext(),result.errmsg)
                }
            }

        })
    }
}

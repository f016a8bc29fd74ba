/*
 * Shows a paged list of score withdrawal records in a one-column RecyclerView inside a
 * SmartRefreshLayout. transmitData turns the incoming tab label into a status code, and
 * refreshData stores the date range and starts a refresh. Each refresh goes back to page 1 and
 * empties the shared list before posting to the withdraw-log endpoint. Load-more moves to the next
 * page, but a flag blocks it until the previous response arrives. Every successful response
 * appends its records to the list the adapter holds.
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
import com.calnevel.adapter.ScoreWithdrawalRecordAdapter
import com.calnevel.bean.ScoreWithdrawLogBean
import com.calnevel.bean.ScoreWithdrawLogDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.fragment_score_withdrawal_record.*

class ScoreWithdrawalRecordFragment : BaseFragment() {

    private var mAdapter: ScoreWithdrawalRecordAdapter? = null
    private var getStatus: String = ""
    // The adapter is built on this exact list instance, so it is changed in place with clear and
    // addAll and never reassigned.
    private var dataList: ArrayList<ScoreWithdrawLogDataBean> = ArrayList()
    private var pageIndex: Int = 1
    // This gates load-more. It is false while a next-page request is pending and set back to true
    // when onResult runs.
    private var isLoadMore = true

    private var getBeginDate: String = ""
    private var getEndDate: String = ""

    override fun transmitData(map: MutableMap<*, *>?) {
        map?.let {
            try {
                // Any label other than the three listed becomes "error", and that value is still
                // sent as the status.
                getStatus = when(map["name"].toString()){
                    "提现中" -> "wait"
                    "提现成功" -> "success"
                    "全部" -> "all"
                    else -> "error"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initView() {
        recyclerView?.layoutManager = GridLayoutManager(mContext(), 1)
    }

    override fun initData() {
        initAdapter()
        initRefresh()
    }

    private fun initRefresh() {
        refreshLayout?.autoRefresh()
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // For example, after pages 1 to 3 are loaded (30 rows), pulling down resets the
                // page to 1 and drops all 30 rows, so the reply fills an empty list instead of
                // being added to the old rows.
                pageIndex = 1
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                requestWithdrawLog(getBeginDate, getEndDate, getStatus)
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if(isLoadMore){
                    pageIndex += 1
                    isLoadMore = false
                    requestWithdrawLog(getBeginDate, getEndDate, getStatus)
                }
            }
        })

    }

    private fun initAdapter() {
        mAdapter = ScoreWithdrawalRecordAdapter(dataList)
        recyclerView?.adapter = mAdapter
    }

    override fun setListener() {

    }

    override fun refreshData(map: MutableMap<*, *>?) {
        super.refreshData(map)
        map?.let {
            // These dates are reused by every later refresh and load-more. autoRefresh then fires
            // onRefresh, which starts again from page 1.
            getBeginDate = map["beginDate"].toString()
            getEndDate = map["endDate"].toString()
            refreshLayout?.autoRefresh()
        }
    }

    private fun requestWithdrawLog(timeStart: String, timeEnd: String, status: String){
        val args = HashMap<String, String>()
        args["time_start"] = timeStart
        args["time_end"] = timeEnd
        args["status"] = status
        args["page"] = pageIndex.toString()
        args["pagesize"] = "10"
        HttpHelper.post(mContext(), getString(R.string.home_url)+"api/member/withdrawlog", args, ScoreWithdrawLogBean::class.java,
            object : INetListener<IBaseModel>{
                override fun onResult(model: IBaseModel?) {
                    val result = (model as HttpResult<*>)
                    // The flag and both refresh indicators are reset before errcode is checked, so
                    // a rejected reply still stops the spinner and allows another load-more.
                    isLoadMore = true
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                    // Only errcode 200 counts as success. Any other code shows errmsg as a toast
                    // and leaves the list unchanged.
                    if(result.errcode == 200){
                        (result.data as ScoreWithdrawLogBean).apply {
                            if(this.data.isNotEmpty()){
                                dataList.addAll(this.data)
                            }
                            mAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        ToastHelper.shortToast(mContext(), result.errmsg)
                    }
                }
            })
    }

    override fun getLayout(): Int {
        return R.layout.fragment_score_withdrawal_record
    }

}

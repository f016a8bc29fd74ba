/*
 * Shows a paged list of score transfer records from the donatelist endpoint and lets the user
 * cancel or confirm a transfer with a payment password. Pull-to-refresh resets to page 1 and
 * load-more fetches the next page, both using the date range last passed to refreshData. One
 * ArrayList is handed to the adapter and then cleared or appended in place. A cancel or confirm
 * request reloads the list on success, and setting a password through SetPayPassWordActivity
 * reloads it when that activity returns RESULT_OK.
 */
package com.calnevel.fragment

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R

import com.base.bean.CommonEmptyBean
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.calnevel.activity.SetPayPassWordActivity
import com.calnevel.adapter.ScoreTransferRecordAdapter
import com.calnevel.bean.DoNateListBean
import com.calnevel.bean.DoNateListDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.utils.DialogCallBackHelper
import com.utils.GlideHelper
import com.utils.LogHelper
import com.utils.PayPwdDialogHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.view.CustomDialog

import java.util.ArrayList
import java.util.HashMap

class ScoreTransferRecordFragment : BaseFragment() {
    private var commonImagePromptDialog: CustomDialog? = null
    private var mAdapter: ScoreTransferRecordAdapter? = null
    /**
     * The same list instance is passed to the adapter in initAdapter, so every clear or addAll
     * here must be followed by notifyDataSetChanged for the rows to match.
     */
    private var dataList = ArrayList<DoNateListDataBean>()
    /**
     * Page number of the last page requested: set to 1 by refresh, raised by load-more and lowered
     * again when a request fails.
     */
    private var pageIndex = 1
    /**
     * Blocks a second load-more while one is in flight; it is cleared when a load-more starts and
     * set again when any list response arrives.
     */
    private var isLoadMore = true
    /**
     * Both dates start empty and are replaced only by refreshData, so every list request sends the
     * last range given there.
     */
    private var getBeginDate = ""
    private var getEndDate = ""

    override fun getLayout(): Int {
        return R.layout.fragment_score_transfer_record
    }

    override fun initView() {
        // A span count of 1 makes the grid a single-column list.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            GridLayoutManager(mContext()!!, 1)
    }

    override fun setListener() {
    }

    override fun initData() {
        initAdapter()
        initRefresh()
    }

    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(layout: RefreshLayout) {
                    // Reset the page, and clear and redraw the list before requesting, so the
                    // first page is not appended after old rows.
                    pageIndex = 1
                    dataList.clear()
                    mAdapter?.notifyDataSetChanged()
                    requestDoNateList(getBeginDate,getEndDate)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(layout: RefreshLayout) {
                    // While a page request is pending, further load-more events are ignored rather
                    // than skipping ahead to another page.
                    if (isLoadMore) {
                        pageIndex += 1
                        isLoadMore = false
                        requestDoNateList(getBeginDate,getEndDate)
                    }
                }
            })
    }

    private fun initAdapter() {
        mAdapter = ScoreTransferRecordAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
        // Both the cancel and confirm buttons go through the password dialog only when the row's
        // is_set_password is "1"; otherwise the user is sent to set a password first.
        mAdapter?.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.cancelTransferLayout) {
                if ("1" == dataList[i].is_set_password) {
                    PayPwdDialogHelper.payPwdDialog(mBaseActivity()!!,dataList[i].exchange_score,object : DialogCallBackHelper{
                        override fun back(viewId: Int, msg: String?) {
                            if (viewId == com.rm2020.sssc.R.id.confirmBtn) {
                                // The text entered in the dialog is sent as the password, with
                                // type "cancel" for this button and "success" for the confirm
                                // button.
                                requestDoNateRef(dataList[i].id,"cancel",msg.toString())
                            }
                        }
                    })
                } else {
                    commonImagePromptDialog(mBaseActivity()!!)
                }
            }
            if (view.id == R.id.confirmTransferLayout) {
                if ("1" == dataList[i].is_set_password) {
                    PayPwdDialogHelper.payPwdDialog(mBaseActivity()!!,dataList[i].exchange_score,object : DialogCallBackHelper{
                        override fun back(viewId: Int, msg: String?) {
                            if (viewId == com.rm2020.sssc.R.id.confirmBtn) {
                                requestDoNateRef(dataList[i].id,"success",msg.toString())
                            }
                        }
                    })
                } else {
                    commonImagePromptDialog(mBaseActivity()!!)
                }
            }
        }
    }

    override fun refreshData(map: Map<*, *>?) {
        super.refreshData(map)
        if (map != null) {
            // The new dates are stored before autoRefresh, because the refresh listener reads
            // these fields when it builds the request.
            getBeginDate = map["beginDate"].toString()
            getEndDate = map["endDate"].toString()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        }
    }

    private fun requestDoNateList(timeStart: String, timeEnd: String) {
        val map = HashMap<String, String>()
        map["time_start"] = timeStart
        map["time_end"] = timeEnd
        map["page"] = pageIndex.toString()
        // Fixed page size of 10, so page 3 covers records 21 to 30.
        map["pagesize"] = "10"
        HttpHelper.post(mContext()!!,
            getString(R.string.home_url) + "api/member/donatelist",
            map,
            DoNateListBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel) {
                    val bean: HttpResult<*> = model as HttpResult<*>
                    // Re-enabled before the view check, so load-more is not left blocked when the
                    // response arrives after the view is gone.
                    isLoadMore = true
                    // The response can come back after the fragment's view was destroyed, and
                    // requireView below would then throw.
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishLoadMore()
                    if (bean.errcode == 200) {
                        val dataListBean = bean.data as DoNateListBean
                        // An empty page adds nothing, but the adapter is still notified.
                        if (dataListBean.data.isNotEmpty()) {
                            dataList.addAll(dataListBean.data)
                        }
                        mAdapter?.notifyDataSetChanged()
                    } else {
                        // A failed page is rolled back so the next load-more asks for it again.
                        // For example, if page 3 fails, pageIndex returns to 2 and the next
                        // load-more requests 3 again. A failed page 1 stays at 1.
                        if (pageIndex > 1) pageIndex--
                        ToastHelper.shortToast(mContext()!!, bean.errmsg)
                    }
                }
            })
    }

    private fun requestDoNateRef(id:String,type:String,password:String) {
        // The progress dialog is closed in onResult for both success and failure.
        ProgressDialogHelper.showProgressDialog(mBaseActivity()!!,"")
        val map = HashMap<String, String>()
        map["id"] = id
        map["type"] = type
        map["password"] = password
        HttpHelper.post(mContext()!!,
            getString(R.string.home_url) + "api/member/donateref",
            map,
            CommonEmptyBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel) {
                    val bean: HttpResult<*> = model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    if (bean.errcode == 200) {
                        ToastHelper.shortToast(mContext()!!, bean.errmsg)
                        // On success the list reloads from page 1 through the refresh listener, so
                        // the changed record shows its new state. The nullable view call does
                        // nothing when the view is already gone.
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    } else {
                        ToastHelper.shortToast(mContext()!!, bean.errmsg)
                    }
                }
            })
    }

    // Prompts the user to set a payment password before transfers can be handled
    private fun commonImagePromptDialog(context: Context) {
        // A new dialog is built on every call and kept in the field so that both click listeners
        // below dismiss this instance.
        commonImagePromptDialog = CustomDialog(context, R.layout.dialog_common_image_prompt)
        commonImagePromptDialog?.setGravity(Gravity.CENTER)
        commonImagePromptDialog?.show()
        var topImageView:ImageView ?= commonImagePromptDialog?.getView(com.rm2020.sssc.R.id.topImageView) as ImageView
        var contentText:TextView ?= commonImagePromptDialog?.getView(R.id.contentText) as TextView
        var confirmBtn:TextView ?= commonImagePromptDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView
        GlideHelper.loadImage(context,topImageView,R.mipmap.score_pay_pwd_set_image)
        contentText!!.text = "您还未设积分支付密码"
        confirmBtn!!.text = "设置密码"
        commonImagePromptDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, object : View.OnClickListener{
            override fun onClick(view: View) {
                commonImagePromptDialog?.dismiss()
                val intent = Intent(mBaseActivity()!!, SetPayPassWordActivity::class.java)
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(intent,1)
            }
        })
        commonImagePromptDialog?.setOnItemClickListener(R.id.cancelImageBtn, object : View.OnClickListener{
            override fun onClick(view: View) {
                commonImagePromptDialog?.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogHelper.i("data===","===requestCode==="+requestCode)
        // Reload only for this request code with a non-null result Intent and RESULT_OK, so the
        // list and its is_set_password flags are fetched again after a password is set.
        if (requestCode == 1) {
            if (data != null) {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                }
            }
        }
    }
}

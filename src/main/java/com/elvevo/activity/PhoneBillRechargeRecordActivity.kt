/*
 * Shows a paged list of phone-bill recharge orders and lets the user resume payment of an order
 * whose status is "wait". On each refresh, the page resets to 1 and the list is cleared, then
 * requestOrderIndex posts page and pagesize and appends the returned rows. Tapping a waiting order
 * opens a confirm dialog, then a pay-method dialog, then requestOrderPay, whose response starts
 * WeChat pay or Alipay. Alipay runs on a worker thread and reports back through mHandler. A
 * successful payment triggers autoRefresh to reload the list. getPayType is written in the dialog
 * callbacks and read in the payment response, and refreshTimes lets list responses from before a
 * refresh be discarded.
 */
package com.elvevo.activity

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.im.R

import com.alipay.sdk.app.PayTask
import com.base.activity.BaseActivity
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.pay.bean.CommonPaybean
import com.pay.utils.WeChatCallback
import com.rm2020.sssc.wxapi.WXPayEntryActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.elvevo.adapter.PhoneBillRechargeRecordAdapter
import com.elvevo.bean.PhoneBillOrderIndexBean
import com.elvevo.bean.PhoneBillRechargeRecordListBean
import com.utils.CommonPayDialogHelper
import com.utils.PayDialogCallBackHelper
import com.utils.PayResult
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.view.CustomDialog

import kotlinx.android.synthetic.main.activity_phone_bill_recharge_record.*

/**
 * @Description  【 话费充值 】 模块,支付记录列表页面.
 */
class PhoneBillRechargeRecordActivity :BaseActivity(){
    companion object {
        /**
         * Each instance overwrites this in initView, so it holds the most recently created
         * activity; reading it before any initView has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mActivity: PhoneBillRechargeRecordActivity
    }
    
    private var mAdapter: PhoneBillRechargeRecordAdapter? = null

    // Replaced by a new dialog each time promptCommonDialog runs, and the button listeners dismiss
    // whatever dialog this field holds when they are clicked.
    internal var promptCommonDialog: CustomDialog? = null

    //是否显示返回图标（默认显示）
    private var getShowBack: String = "show"
    //页面标题（默认：话费充值记录）
    private var getTitle: String = "话费充值记录"
    // 列表数据源
    private var dataList = ArrayList<PhoneBillRechargeRecordListBean>()
    /** 分页页数（默认第 1 页）*/
    private var pageIndex = 1
    /**防止重复点击[是否可以加载更多，true：可以，false：不可以]*/
    private var isLoadMore = true
    /** 刷新次数, 刷新前发出的请求结果不再加入列表 */
    private var refreshTimes = 0

    /**  支付方式 */
    internal var getPayType = ""
    /**  是否可以线上支付，默认可以 true：可以，false：不可以 */
    internal var isOnLinePay = true

    override fun getLayoutResource(): Int {
        return R.layout.activity_phone_bill_recharge_record
    }

    override fun initView() {
        mActivity = this

        // A span count of 1 puts one record on each row, so the grid behaves as a plain vertical
        // list.
        recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
    }

    override fun setListener() {
        // 返回
        backLayout?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })

    }

    override fun initData() {
        // The default "show" is kept when the extra is missing or empty, and any other non-empty
        // value hides the back layout.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if ("show" == getShowBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        centerText?.text = getTitle

        initAdapter()
        initRefresh()
    }

    private fun initAdapter() {

        mAdapter = PhoneBillRechargeRecordAdapter(dataList)
        recyclerView?.adapter = mAdapter

        // position indexes dataList directly; this is the same list the adapter was built with, so
        // the click handler and the adapter read the same entries. Orders in any other status
        // ignore taps.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            // status：订单状态 wait：待支付
            // pay_type：支付方式 alipay：支付宝 wechat：微信支付
            if ("wait" == dataList[position].payorder.status) {// 待支付
                promptCommonDialog(mBaseActivity(), dataList[position])
            }
        }
    }

    private fun initRefresh() {
        // The first page of data is loaded through this refresh reaching the OnRefreshListener
        // registered below, since initData makes no direct request.
        refreshLayout?.autoRefresh()
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                pageIndex = 1
                // Bumping the counter makes older in-flight responses stale. For example, if a
                // page-3 load-more was sent with times 0 and the user pulls to refresh,
                // refreshTimes becomes 1, so the late page-3 reply is dropped instead of landing
                // before page 1.
                refreshTimes++
                dataList.clear()
                mAdapter?.notifyDataSetChanged()
                // 获取订单记录
                requestOrderIndex()
            }
        })
        refreshLayout?.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                if (isLoadMore) {
                    pageIndex++
                    isLoadMore = false
                    // 获取订单记录
                    requestOrderIndex()
                }
            }
        })
    }

    /**
     * 获取订单记录
     **/
    private fun requestOrderIndex(){
        //page：页数
        //pagesize：每页显示条数
        val map: MutableMap<String, String> = HashMap()
        map["page"] = pageIndex.toString()
        // Pages are fixed at 10 rows.
        map["pagesize"] =  "10"
        // Snapshot of the refresh counter at send time, compared against the live value when the
        // reply arrives.
        val times = refreshTimes
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/phonepay/orderindex", map, PhoneBillOrderIndexBean::class.java, object : INetListener<IBaseModel?> {
            override fun onResult(model: IBaseModel?) {
                val response: HttpResult<*> = model as HttpResult<*>
                // Both spinners are stopped and load-more is re-enabled before the staleness
                // check, so even a discarded reply releases the UI.
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()

                isLoadMore = true
                if (times != refreshTimes) return

                if (response.errcode == 200) {
                    // Rows are appended rather than replacing the list, since onRefresh has
                    // already cleared it for page 1 and later pages extend it.
                    val bean: PhoneBillOrderIndexBean = response.data as PhoneBillOrderIndexBean
                    // 列表数据
                    if (!bean.data.isEmpty()) {
                        dataList.addAll(bean.data)
                    }
                    mAdapter?.notifyDataSetChanged()

                } else {
                    // A failed page rolls the counter back so the next load-more asks for the same
                    // page again. For example, pageIndex 2 fails, becomes 1, and the next pull
                    // requests 2 again; a failure on page 1 leaves it at 1.
                    if (pageIndex > 1) pageIndex--
                    ToastHelper.shortToast(mBaseActivity(), response.errmsg)
                }
            }
        })
    }

    private fun promptCommonDialog(context: Context?, bean: PhoneBillRechargeRecordListBean) {
        promptCommonDialog = CustomDialog(context, R.layout.dialog_prompt_common)
        promptCommonDialog?.setGravity(Gravity.CENTER)
        promptCommonDialog?.show()
        (promptCommonDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView).text = "确定"
        promptCommonDialog?.setText(R.id.contentText, "是否继续支付？")
        promptCommonDialog?.setOnItemClickListener(R.id.cancelBtn, object : View.OnClickListener {
            override fun onClick(v: View?) {
                //取消
                promptCommonDialog?.dismiss()
            }
        })

        promptCommonDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, object : View.OnClickListener {
            override fun onClick(v: View?) {
                promptCommonDialog?.dismiss()
                // Any pay_type other than "alipay" counts as "wechat"; the value preselects the
                // method shown in the pay dialog.
                getPayType = if ("alipay" == bean.payorder.pay_type) {
                    "alipay"
                } else {
                    "wechat"
                }
                CommonPayDialogHelper.commonPayDialog(mBaseActivity(), bean.payorder.pay_price,
                        "fromTypeOne", getPayType, object : PayDialogCallBackHelper {
                    override fun back(viewId: Int, payType: String?) {
                        // Only the pay button goes on to payment; other buttons in that dialog end
                        // the flow here.
                        if (viewId == R.id.payBtn) {
                            // The dialog's choice overrides the preselected type, and it must be
                            // stored before the request because the response handler reads
                            // getPayType, not its own parameter, to pick the payment SDK.
                            getPayType = payType.toString()
                            // 去支付
                            requestOrderPay(bean.order_number, getPayType)
                        }
                    }
                })
            }
        })
    }

    /**
     * 支付宝支付
     * @param payData 支付宝支付参数
     * @param activity 当前Activity界面
     */
    internal fun aliPay(payData: String, activity: Activity) {

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map goes back through mHandler with what 100.
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(payData, true)
            val msg = Message()
            msg.what = 100
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    // A Handler built without a Looper binds to the creating thread's looper; this field is
    // initialized on the main thread with the activity, so handleMessage can touch views and show
    // toasts.
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                100//支付回调
                -> {
                    try {
                        // 支付宝支付结果在该回调中处理
                        val result = msg.obj as Map<String?, String?>
                        // 处理交易结果
                        // 判断resultStatus 为9000则代表支付成功
                        val payResult = PayResult(result)
                        // 获取交易状态码，具体状态码含义请参考接口文档
                        val resultStatus = payResult.resultStatus
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastHelper.shortToast(mBaseActivity(), "支付成功")

                            // Reloads from page 1 through onRefresh, so the paid order shows its
                            // new status.
                            refreshLayout?.autoRefresh()// 重刷新

                        } else {
                            // 其他状态值则为支付失败
                            ToastHelper.shortToast(mBaseActivity(), "支付失败")
                        }

                    } catch (e: Exception) {
                        // A bad cast or a PayResult parse error is only logged, so the user sees
                        // no toast in that case.
                        e.printStackTrace()
                    }

                }

                else -> {
                }
            }
        }
    }

    /**
     * 支付
     *
     * @param orderNumber
     * @param payType    wechat:微信、alipay:支付宝
     */
    internal fun requestOrderPay(orderNumber: String, payType: String) {
        // The progress dialog is cancelled at the top of the reply handler, whatever errcode the
        // reply carries.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map: MutableMap<String, String> = HashMap()
        map["order_number"] = orderNumber
        map["payType"] = payType
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/phonepay/orderpay", map, CommonPaybean::class.java, object : INetListener<IBaseModel?> {
            override fun onResult(model: IBaseModel?) {
                val response: HttpResult<*> = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                if (response.errcode == 200) {
                    val bean: CommonPaybean = response.data as CommonPaybean
                    // The branch follows the getPayType field, which equals the payType argument
                    // when called from the pay dialog callback.
                    if ("wechat" == getPayType) {// 微信支付
                        // When online payment is off, the server message is shown and the list
                        // reloaded instead of opening WeChat.
                        if (isOnLinePay) {//可以线上支付
                            // 调用微信支付，并设置支付监听回调
                            WXPayEntryActivity.weChatPay(mBaseActivity(),
                                    getString(R.string.wx_appid),
                                    bean.wx_pay_data, object : WeChatCallback {
                                override fun back(errCode: Int, msg: String?) {
                                    // Only errCode 0 reloads the list; other codes leave it
                                    // unchanged.
                                    if (errCode == 0) {// 支付成功
                                        refreshLayout?.autoRefresh()// 重刷新
                                    }
                                }
                            })

                        } else {// 不可以线上支付
                            ToastHelper.shortToast(mBaseActivity(), response.errmsg)

                            refreshLayout?.autoRefresh()// 重刷新
                        }

                    } else {// 阿里支付
                        // Every type other than "wechat" is paid through Alipay, using the paystr
                        // string from the server reply.
                        aliPay(bean.ali_pay_data.paystr, mBaseActivity())
                    }

                } else {
                    ToastHelper.shortToast(mBaseActivity(), response.errmsg)
                }
            }
        })
    }

}

/*
 * Shows membership upgrade tiers: it posts to api/member/index, fills the header with the user's
 * avatar, mobile and tip, lists the returned tiers in a horizontal RecyclerView, and renders the
 * selected tier's four upgrade routes through setViewData. The shared dataList backs the adapter,
 * and when the list is non-empty exactly one item is checked after each load or tap. Buying an
 * upgrade chains requestCreateOrder, whose order number goes with getPayType to requestPayOrder,
 * then to aliPay, whose result returns through mHandler. The showBack argument decides whether the
 * back control is visible and whether the back control, the shopping button and a successful
 * payment finish the host activity.
 */
package com.tormenix.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.im.R
import com.alipay.sdk.app.PayTask
import com.base.bean.CommonEmptyBean
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.tormenix.adapter.NewMemberAdapter
import com.tormenix.bean.MemberCreateOrderBean
import com.tormenix.bean.MemberIndexBean
import com.tormenix.bean.MemberIndexListBean
import com.pay.bean.CommonPaybean
import com.beltara.activity.AgentApplyActivity
import com.beltara.activity.RecommendMerchantActivity
import com.utils.ColorHelper
import com.utils.GlideHelper
import com.utils.PayResult
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.view.CustomDialog
import kotlinx.android.synthetic.main.activity_new_member.*

class NewMemberRootFragment : BaseFragment() {
    // 是否显示返回键  show  hide
    internal val getShowBack by lazy { arguments().getString("showBack") ?: "hide" }
    // Created in initAdapter around dataList, so every change to dataList needs
    // notifyDataSetChanged before it reaches the screen.
    internal var mAdapter: NewMemberAdapter? = null
    // Cleared and refilled in place and never reassigned, so the instance handed to
    // NewMemberAdapter stays the one this fragment mutates.
    private val dataList = ArrayList<MemberIndexListBean>()
    // Holds the latest prompt built by commonImagePromptDialog; each call replaces it, and that
    // dialog's click handlers dismiss it through this field.
    internal var commonImagePromptDialog: CustomDialog? = null
    // Read when createorder succeeds and passed on unchanged to requestPayOrder, so it must
    // already hold the chosen method before requestCreateOrder is called; it is an empty string
    // until assigned.
    internal var getPayType: String = ""

    override fun getLayout(): Int {
        return R.layout.activity_new_member
    }

    override fun initView() {
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.color_2B2D3C))
        }
        recyclerView?.isFocusable = false
        recyclerView?.layoutManager = LinearLayoutManager(mContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    override fun setListener() {
        // Clicks are ignored unless showBack is "show"; in every other case initData also hides
        // this control.
        backLayout?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }
    }

    override fun initData() {
        // 显示返回键
        if ("show" == getShowBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        initAdapter()
        requestIndex()
    }

    private fun initAdapter() {
        mAdapter = NewMemberAdapter(dataList)
        recyclerView?.adapter = mAdapter
        // Only the tapped row ends up checked and only it is rendered: tapping position 2 of four
        // rows unchecks rows 0, 1 and 3, checks row 2, calls setViewData for row 2, and then
        // refreshes the whole list.
        mAdapter?.setOnItemClickListener { _, _, position ->
            for (i in dataList.indices) {
                if (i == position) {
                    dataList[i].setChecked(true)
                    setViewData(dataList[i])
                } else {
                    dataList[i].setChecked(false)
                }
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 接口：首页
     */
    private fun requestIndex() {
        // The dialog is cancelled at the very start of onResult, before the errcode switch, so it
        // closes on every code, errors included.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val params = HashMap<String, String>()
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/member/index", params, MemberIndexBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val httpResult = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // Codes 200 and 209 render the page the same way, but 209 first opens the
                // agent-application prompt with errmsg. Any other code only toasts errmsg and
                // leaves the current data in place.
                when (httpResult.errcode) {
                    200 -> {
                        val data = httpResult.data as MemberIndexBean
                        GlideHelper.setRoundPicture(mBaseActivity(), headImageView, data.user.avatar)
                        userNameText?.text = data.user.mobile
                        describeTextView?.text = data.user.tip
                        val datas = data.list
                        // An empty list leaves dataList and the displayed tier untouched; the
                        // adapter is still refreshed below.
                        if (datas.isNotEmpty()) {
                            dataList.clear()
                            dataList.addAll(data.list)
                            for (i in dataList.indices) {
                                // The first tier is selected by default, so a list of three ends
                                // checked, unchecked, unchecked and the page shows tier 0.
                                if (i == 0) {
                                    dataList[i].setChecked(true)
                                    setViewData(dataList[i])
                                } else {
                                    dataList[i].setChecked(false)
                                }
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                    209 -> {
                        commonImagePromptDialog(mBaseActivity(), httpResult.errmsg)
                        val data = httpResult.data as MemberIndexBean
                        GlideHelper.setRoundPicture(mBaseActivity(), headImageView, data.user.avatar)
                        userNameText?.text = data.user.mobile
                        describeTextView?.text = data.user.tip
                        val datas = data.list
                        if (datas.isNotEmpty()) {
                            dataList.clear()
                            dataList.addAll(data.list)
                            for (i in dataList.indices) {
                                if (i == 0) {
                                    dataList[i].setChecked(true)
                                    setViewData(dataList[i])
                                } else {
                                    dataList[i].setChecked(false)
                                }
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                    else -> ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                }
            }
        })
    }

    /**
     * 设置数据
     */
    private fun setViewData(bean: MemberIndexListBean) {
        // This runs on each load and on every tap. It overwrites all texts and, for a tier that is
        // not yet upgraded, rebinds the button listeners so they act on the bean passed here.
        titleTextView?.text = "条件四选一即可晋升为${bean.name}"
        upGradeTextOne?.text = "¥" + bean.price
        upGradeTextTwo?.text = bean.name
        upGradeTextThree?.text = bean.price_tip
        recommendTextView?.text = bean.shop_tip
        numberTextView?.text = "${bean.recommend_shop_num}/${bean.shop_count}"
        // Both counts go through toInt; if the recommended count reaches or passes the required
        // count, the bar is pinned at 100.
        if (bean.recommend_shop_num.toInt() >= bean.shop_count.toInt()) {
            progressBar?.progress = 100
        } else {
            // Integer arithmetic truncates here: 1 of 3 gives 100/3 = 33, and 3 of 10 gives 30; 12
            // of 10 is caught above and shows 100.
            progressBar?.progress = bean.recommend_shop_num.toInt() * 100 / bean.shop_count.toInt()
        }
        buyTextOne?.text = bean.pay_tip
        buyTextTwo?.text = "还需消费：${bean.hy}元"
        // When is_whether is set, all four buttons switch together to the grey "已升级" look, and no
        // listener is attached in this branch.
        if (bean.is_whether) {
            // 已升级
            upGradeBtn?.text = "已升级"
            upGradeBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A5))
            upGradeBtn?.setBackgroundResource(R.drawable.fillet_bg_62)

            recommendBtn?.text = "已升级"
            recommendBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A5))
            recommendBtn?.setBackgroundResource(R.drawable.fillet_bg_62)

            buyBtn?.text = "已升级"
            buyBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A5))
            buyBtn?.setBackgroundResource(R.drawable.fillet_bg_62)

            cardNumberBtn?.text = "已升级"
            cardNumberBtn?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_A5))
            cardNumberBtn?.setBackgroundResource(R.drawable.fillet_bg_62)
        } else {
            // 立即升级
            upGradeBtn?.text = "立即升级"
            upGradeBtn?.setTextColor(Color.parseColor("#A08060"))
            upGradeBtn?.setBackgroundResource(R.drawable.new_member_btn_bg)

            recommendBtn?.text = "去推荐"
            recommendBtn?.setTextColor(Color.parseColor("#A08060"))
            recommendBtn?.setBackgroundResource(R.drawable.new_member_btn_bg)

            buyBtn?.text = "去购物"
            buyBtn?.setTextColor(Color.parseColor("#A08060"))
            buyBtn?.setBackgroundResource(R.drawable.new_member_btn_bg)

            cardNumberBtn?.text = "确认激活晋级为${bean.name}"
            cardNumberBtn?.setTextColor(Color.parseColor("#A08060"))
            cardNumberBtn?.setBackgroundResource(R.drawable.new_member_btn_bg)

            // The handler receives this fragment and the selected bean; internal members such as
            // requestCreateOrder and getPayType are visible to it.
            upGradeBtn?.setOnClickListener(NewMemberUpgradeClickListener(this, bean))

            recommendBtn?.setOnClickListener {
                val recommendIntent = Intent(mBaseActivity(), RecommendMerchantActivity::class.java)
                startActivity(recommendIntent)
            }

            // When showBack is anything other than "show", this button does nothing.
            buyBtn?.setOnClickListener {
                // 关闭当前页面
                if ("show" == getShowBack) {
                    mBaseActivity().finish()
                }
            }

            cardNumberBtn?.setOnClickListener {
                // If the field is empty, its hint is shown as a toast and no request is sent.
                if (TextUtils.isEmpty(inputCardNumber?.text)) {
                    ToastHelper.shortToast(mBaseActivity(),inputCardNumber?.hint)
                    return@setOnClickListener
                }
                requestCard(inputCardNumber?.text.toString())
            }
        }
    }


    /**
     * 接口：确认激活晋级
     */
    private fun requestCard(cardNo:String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val params = HashMap<String, String>()
        params["card_no"] = cardNo  // 卡号
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/member/card", params, CommonEmptyBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val httpResult = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // Success and failure both only toast errmsg; nothing on the page is reloaded
                // after activation.
                when (httpResult.errcode) {
                    200 -> ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                    else -> ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                }
            }
        })
    }

    /**
     * 接口：创建订单
     */
    internal fun requestCreateOrder(id:String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val params = HashMap<String, String>()
        params["id"] = id   // 升级id
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/member/createorder", params, MemberCreateOrderBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val httpResult = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                when (httpResult.errcode) {
                    200 -> {
                        val data = httpResult.data as MemberCreateOrderBean
                        // This chains straight into payment: the server's order_number plus
                        // getPayType become the payorder request.
                        requestPayOrder(data.order_number, getPayType)
                    }
                    else -> ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                }
            }
        })
    }

    // ------------Alipay 支付宝支付 begin--------------
    private val mHandler = object : Handler() {
        // It runs on the Looper of the thread that constructed the fragment, so aliPay's worker
        // thread hands its result here before any UI is touched.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Code 100 is the value aliPay uses, and other codes are ignored. msg.obj is the
                // map returned by payV2; a failed cast or parse is caught and only printed.
                100 -> try {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        ToastHelper.shortToast(mBaseActivity(), "支付成功")
                        // 关闭当前页面
                        if ("show" == getShowBack) {
                            mBaseActivity().finish()
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastHelper.shortToast(mBaseActivity(), "支付失败")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 提交支付订单
     * 接口：支付订单
     */
    private fun requestPayOrder(orderNumber: String, payType: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val params = HashMap<String, String>()
        params["order_number"] = orderNumber     // 订单号
        params["pay_type"] = payType           // 支付方式
        // The response goes to NewMemberPayOrderListener, which is built with this fragment,
        // rather than to an inline listener; this method itself does not cancel the dialog it
        // shows.
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/member/payorder", params, CommonPaybean::class.java, NewMemberPayOrderListener(this))
    }


    /**
     * 支付宝支付
     */
    internal fun aliPay(payData: String, mActivity: Activity) {
        // Each call starts a new thread that runs payV2 with payData and true, then wraps the
        // returned map in a Message with what 100 for mHandler.
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(mActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(payData, true)
            val msg = Message()
            msg.what = 100
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(runnable)
        payThread.start()
    }
    //------------Alipay 支付宝支付 end--------------

    //******************************Dialog弹出框**********************************

    private fun commonImagePromptDialog(context: Context?, content: String) {
        // The dialog is shown before its views are looked up. The confirm button dismisses it and
        // opens AgentApplyActivity, while the cancel image only dismisses it.
        commonImagePromptDialog = CustomDialog(context, R.layout.dialog_common_image_prompt)
        commonImagePromptDialog?.setGravity(Gravity.CENTER)
        commonImagePromptDialog?.show()
        val topImageView = commonImagePromptDialog?.getView(com.rm2020.sssc.R.id.topImageView) as ImageView
        val contentText = commonImagePromptDialog?.getView(R.id.contentText) as TextView
        val confirmBtn = commonImagePromptDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView
        GlideHelper.loadImage(context, topImageView, R.mipmap.score_pay_pwd_set_image)
        contentText.text = content
        confirmBtn.text = "申请代理"
        commonImagePromptDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, View.OnClickListener {
            commonImagePromptDialog?.dismiss()
            val recommendIntent = Intent(mBaseActivity(), AgentApplyActivity::class.java)
            startActivity(recommendIntent)
        })
        commonImagePromptDialog?.setOnItemClickListener(R.id.cancelImageBtn, View.OnClickListener {
            commonImagePromptDialog?.dismiss()
        })
    }

    companion object {
        /**
         * Stores showBack in the arguments Bundle, which the framework restores when the fragment
         * is recreated, so getShowBack reads the same value; pass "show" to enable the back
         * behaviour.
         */
        fun newInstance(showBack:String): NewMemberRootFragment {
            val args = Bundle()
            args.putString("showBack", showBack)
            val fragment = NewMemberRootFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

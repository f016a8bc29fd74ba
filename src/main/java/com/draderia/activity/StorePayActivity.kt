/*
 * An in-store payment screen: it loads a shop's on-site payment settings, lets the user type an
 * amount and pick Alipay or WeChat, and submits an order whose response drives the matching
 * payment SDK. initData reads the intent extras and calls requestShop, whose response fills the
 * rate, mode and share fields. The amount watcher then uses those fields through setPriceData to
 * preview the deduction, the payable sum and the share reward. The confirm button needs both an
 * amount and a chosen pay type before requestOnPay runs. Alipay runs on a worker thread and
 * reports back through mHandler, which closes the screen when the result status is 9000.
 */
package com.draderia.activity

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.alipay.sdk.app.PayTask
import com.base.activity.BaseActivity
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.draderia.bean.NearShopBean
import com.pay.bean.CommonPaybean
import com.pay.utils.WeChatCallback
import com.rm2020.sssc.wxapi.WXPayEntryActivity
import com.utils.ColorHelper
import com.utils.CommonPayDialogHelper
import com.utils.GaoDeMapHelper
import com.utils.PayDialogCallBackHelper
import com.utils.PayResult
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

class StorePayActivity : BaseActivity() {

    /**
     * Fraction of the typed amount that is deducted, set in requestShop as on_pay_rate divided by
     * 100; it stays 0.0 until the shop response arrives or when the rate is not numeric, so the
     * preview then shows no deduction.
     */
    private var getRate: Double = 0.0
    /**
     * "show" keeps the back layout visible; any other non-empty showBack extra hides it.
     */
    private var getShowBack: String = "show"
    private var getTitle: String = "到店支付"
    private var getShopId: String = ""
    private var getOnPayMode: String = ""
    /**
     * Filled only when the shop's open_on_pay is "1"; otherwise it keeps its earlier value,
     * initially empty, which yields a rate of 0.
     */
    private var getOnPayRate: String = ""
    private var getDedTitle: String = ""
    private var getOnPayTitle: String = ""
    private var getSharePrefix: String = ""
    private var getShareEnd: String = ""
    /**
     * Raw multiplier applied to the payable amount in setPriceData, unlike on_pay_rate which is
     * divided by 100.
     */
    private var getShareRate: String = ""
    private var getShareShow: String = ""
    /**
     * Holds "alipay" or "wxpay" once the dialog returns; while empty, the confirm button refuses
     * to submit.
     */
    internal var getPayType: String = ""
    /**
     * When false, a WeChat order response only shows the server message and closes the screen
     * without launching the SDK.
     */
    internal var isOnLinePay = true

    companion object {
        /**
         * Static reference to the live instance, set in initView and cleared in onDestroy.
         */
        var mActivity: StorePayActivity? = null
    }

    override fun initView() {
        mActivity = this
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.backLayout)?.let{
            it.setOnClickListener {
                finish()
            }
        }

        //输入金额
        findViewById<EditText>(R.id.inputMoney)?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Empty text is skipped, so clearing the field leaves the previous preview on
                    // screen.
                    if (s.isNotEmpty()) {
                        try {
                            val price = findViewById<EditText>(R.id.inputMoney)?.text.toString().toDouble()
                            // Example: with getRate 0.1 and price 50, modePrice is 5.0 and the
                            // payable amount is 45.0. Values of -1 or less reset the field and the
                            // preview.
                            if (price > -1) {
                                val modePrice = getRate * price;
                                setPriceData(modePrice.toString(), (price - modePrice).toString())
                            } else {
                                ToastHelper.shortToast(mBaseActivity(), "请输入正确金额")
                                // Clearing the text fires afterTextChanged again with empty text,
                                // which the isNotEmpty check skips, so this does not loop.
                                findViewById<EditText>(R.id.inputMoney)?.setText("")
                                setPriceData("0.00", "0.00")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            })
        }

        //选择支付方式
        findViewById<LinearLayout>(R.id.choicePayTypeLayout)?.let {
            it.setOnClickListener {
                // Only payBtn is handled; any payType other than "alipay", including null (whose
                // toString is "null"), is treated as WeChat.
                CommonPayDialogHelper.commonPayDialog(mBaseActivity(), "", "fromTypeTwo", "", object : PayDialogCallBackHelper {
                    override fun back(viewId: Int, payType: String?) {
                        when (viewId) {
                            R.id.payBtn -> {
                                if ("alipay" == payType.toString()) {
                                    getPayType = "alipay"
                                    findViewById<TextView>(R.id.choicePayTypeText)?.let{
                                        it.setText("支付宝")
                                    }
                                } else {
                                    getPayType = "wxpay"
                                    findViewById<TextView>(R.id.choicePayTypeText)?.let{
                                        it.setText("微信")
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }

        findViewById<TextView>(R.id.sureBtn)?.let{
            it.setOnClickListener {
                // The field's hint doubles as the toast prompt for a missing amount.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.inputMoney)?.text)) {
                    ToastHelper.shortToast(mBaseActivity(), findViewById<EditText>(R.id.inputMoney)?.hint)
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(getPayType)) {
                    ToastHelper.shortToast(mBaseActivity(), "请选择支付方式")
                    return@setOnClickListener
                }
                // The amount is sent exactly as typed, not the discounted value shown in the
                // preview.
                requestOnPay(getShopId, findViewById<EditText>(R.id.inputMoney)?.text.toString(), getPayType)
            }
        }

    }

    override fun initData() {
        // getStringExtra returns null for an absent extra; the isEmpty check keeps the defaults in
        // that case.
        if (!TextUtils.isEmpty(intent.getStringExtra("showBack"))) {
            getShowBack = intent.getStringExtra("showBack")
        }
        if ("show" == getShowBack) {
            findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            getTitle = intent.getStringExtra("title")
        }
        findViewById<TextView>(R.id.centerText)?.setText(getTitle)
        if (!TextUtils.isEmpty(intent.getStringExtra("shop_id"))) {
            getShopId = intent.getStringExtra("shop_id")
        }
        // The current coordinates are sent with the shop id; if no shop_id extra was given, the id
        // is an empty string.
        requestShop(GaoDeMapHelper.getInstance().getLongitude.toString(), GaoDeMapHelper.getInstance().getLatitude.toString(), getShopId)
    }

    /**
     * 门店信息
     */
    private fun requestShop(lng: String, lat: String, shopId: String) {
        // The dialog is dismissed in the callback before errcode is checked, so it closes on both
        // success and error.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val params = HashMap<String, String>()
        params["lng"] = lng
        params["lat"] = lat
        params["shop_id"] = shopId
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/aroundshop/shop", params, NearShopBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                if (result.errcode ==200) {
                    val nearShopBean = result.data as NearShopBean
                    getDedTitle = nearShopBean.ded_title
                    // When open_on_pay is not "1", the on-pay and share fields are not updated, so
                    // the screen falls to the deduction branch and hides the share block unless
                    // earlier values remain.
                    if ("1" == nearShopBean.open_on_pay) {
                        getOnPayTitle = nearShopBean.on_pay_title
                        getOnPayMode = nearShopBean.on_pay_mode
                        getOnPayRate = nearShopBean.on_pay_rate
                        getSharePrefix = nearShopBean.share_prefix
                        getShareEnd = nearShopBean.share_end
                        getShareRate = nearShopBean.share_rate
                        getShareShow = nearShopBean.share_show
                    }
                    // Example: on_pay_rate "15" gives a rate of 0.15; a non-numeric or empty rate
                    // gives 0.0.
                    getRate = (getOnPayRate.toDoubleOrNull() ?: 0.0) / 100.0
                    // "discount" mode shows on_pay_title in orange; any other mode shows ded_title
                    // followed by "抵扣". Both branches reset the preview to zero.
                    if ("discount" == getOnPayMode) {
                        findViewById<TextView>(R.id.modeTitleText)?.setText("折")
                        findViewById<TextView>(R.id.modeMsgText)?.setText(getOnPayTitle)
                        findViewById<TextView>(R.id.modeMsgText)?.setTextColor(ColorHelper.getColor(mBaseActivity(),R.color.color_FF6010))
                        setPriceData("0.00", "0.00")
                    } else {
                        findViewById<TextView>(R.id.modeTitleText)?.setText("惠")
                        findViewById<TextView>(R.id.modeMsgText)?.setText(getDedTitle+ "抵扣")
                        findViewById<TextView>(R.id.modeMsgText)?.setTextColor(ColorHelper.getColor(mBaseActivity(),R.color.black_3))
                        setPriceData("0.00", "0.00")
                    }
                    // The share block appears only when share_show is exactly "1".
                    if ("1" == getShareShow) {
                        findViewById<TextView>(R.id.sharePrefixText)?.setText(getSharePrefix)
                        findViewById<LinearLayout>(R.id.shareLayout)?.visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.shareLayout)?.visibility = View.GONE
                    }
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }


    /**
     * 设置金额
     */
    private fun setPriceData(modePrice: String, payMoney: String) {
        // Values arrive from Double.toString, so 5.0 shows as "-¥5.0" rather than two decimals;
        // only the reset calls pass "0.00".
        findViewById<TextView>(R.id.modePriceText)?.setText("-¥$modePrice")
        findViewById<TextView>(R.id.payMoneyText)?.setText("¥$payMoney")
        // Example: payable "45.0" with share_rate "0.02" shows 0.9 followed by share_end; a
        // non-numeric rate gives 0.0.
        findViewById<TextView>(R.id.shareBalanceText)?.setText((payMoney.toDouble()*(getShareRate.toDoubleOrNull() ?: 0.0)).toString() + getShareEnd)
    }

    /**
     * 到店支付
     */
    private fun requestOnPay(shopId: String, balance: String, payType: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val params = HashMap<String, String>()
        params.put("shop_id", shopId)
        params.put("balance", balance)
        params.put("pay_type", payType)
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/aroundshop/onpay", params, CommonPaybean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // The server's pay_type decides the SDK: "wechat" selects WeChat, and any other
                // value falls to Alipay and reads ali_pay_data.paystr.
                if (result.errcode == 200) {
                    val payBeann = result.data as CommonPaybean
                    if ("wechat" == payBeann.pay_type) {
                        if (isOnLinePay) {
                            // A callback code of 0 closes the screen; any other code leaves it
                            // open so the user can try again.
                            WXPayEntryActivity.weChatPay(mBaseActivity(), getString(R.string.wx_appid), payBeann.wx_pay_data, object : WeChatCallback {
                                override fun back(code: Int, msg: String?) {
                                    if (code == 0) {
                                        finish()
                                    }
                                }
                            })
                        } else {
                            ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                            finish()
                        }
                    } else {
                        aliPay(payBeann.ali_pay_data.paystr, mBaseActivity() as Activity)
                    }
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })

    }

    /**
     * Created with the no-argument constructor, it binds to the looper of the thread that
     * constructs the activity, so handleMessage runs there even though aliPay posts from a worker
     * thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            /**
             * 对于异步处理返回结果的判断是通过判断支付宝返回的字符串中的resultStatus的值来判断支付结果。
             * 如果resultStatus的值等于__9000__则代表支付成功。
             */
            try {
                // 100 is the what value posted by aliPay; other messages are ignored.
                when (msg.what) {
                    100 -> {
                        // The result map is cast without a check; a wrong type throws and is
                        // caught below.
                        val authResult = PayResult(msg.obj as Map<String?, String?>)
                        val resultStatus: String = authResult.getResultStatus()
                        // Any status other than "9000" shows a failure toast and keeps the screen
                        // open.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastHelper.shortToast(mBaseActivity(), "支付成功")
                            finish()
                        } else {
                            ToastHelper.shortToast(mBaseActivity(), "支付失败")
                        }
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 支付宝支付
     */
    internal fun aliPay(payData: String, activity: Activity) {
        // payV2 blocks until the payment flow finishes, so it runs on its own thread rather than
        // the caller's.
        val runnable = Runnable {
            val aliPay = PayTask(activity)
            val result: Map<String, String> = aliPay.payV2(payData, true)
            val msg = Message()
            msg.what = 100
            msg.obj = result
            // The result goes back through mHandler because the toast and finish in handleMessage
            // need the handler's thread.
            mHandler.sendMessage(msg)
        }
        // 注意，这里必须在子线程调用
        val aliPayThread = Thread(runnable)
        aliPayThread.start()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_store_pay
    }

    override fun onDestroy() {
        // The static reference is cleared only when it still points to this instance, so a newer
        // instance's reference is not wiped.
        if (mActivity === this) mActivity = null
        super.onDestroy()
    }
}

/*
 * Runs the fuel card top-up screen. initData reads the optional "showBack" and "title" extras,
 * builds a two-column grid of recharge options and posts to api/oilcard/home to fill in the
 * monthly limit, the options and the bound card. Tapping an option stores its id and amount in
 * getRechargeId and getMoney. Choosing a card in MyOilCardActivity (request code 1) stores
 * getCardId through setCardData. requestPay posts these values to api/oilcard/pay and hands the
 * reply to WeChat or Alipay; Alipay runs on a worker thread and reports back through mHandler as
 * message 100.
 */
package com.landalix.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R

import com.alipay.sdk.app.PayTask
import com.base.activity.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.landalix.adapter.OilCardRechargeListAdapter
import com.landalix.bean.OilCardHomeBean
import com.landalix.bean.OilCardRechargeListBean
import com.pay.bean.CommonPaybean
import com.pay.utils.WeChatCallback
import com.rm2020.sssc.wxapi.WXPayEntryActivity
import com.utils.GlideHelper
import com.utils.PayResult
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.view.CustomDialog

/**
 * 油卡充值
 */
class OilCardRechargeActivity : BaseActivity() {

    companion object {
        /**
         * Points at the most recent instance, since initView sets it; being lateinit, reading it
         * before any initView has run throws.
         */
        lateinit var mActivity: OilCardRechargeActivity
    }

    private var mAdapter: OilCardRechargeListAdapter? = null

    private var bindOilCardDialog: CustomDialog? = null

    /**
     * Only the exact value "show" keeps the back button visible, and a missing or empty extra
     * leaves this default.
     */
    private var getShowBack = "show"

    private var getTitle = "油卡充值"

    /**
     * Holds the bound or chosen card id: empty until the home reply arrives, "0" when the server
     * reports no card, and otherwise set through setCardData.
     */
    var getCardId = ""

    /**
     * Together with getMoney this holds the id and oil_balance of the checked option; it starts at
     * the first entry and changes on each tap.
     */
    var getRechargeId = ""

    var getMoney = ""

    /**
     * The adapter keeps this same list, so clear, addAll and notifyDataSetChanged refresh the grid
     * without building a new adapter.
     */
    private var dataList: ArrayList<OilCardRechargeListBean> = ArrayList()

    /**
     * requestPay compares this value with "wxpay"; any other value, including the empty default,
     * takes the Alipay branch.
     */
    var getPayType = ""

    /**
     * When true, the WeChat branch calls the WeChat SDK; when false, it only shows the server
     * message and closes the screen.
     */
    var isOnLinePay: Boolean = true

    override fun initView() {
        mActivity = this
        findViewById<TextView>(R.id.rightText)?.visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(mBaseActivity(), 2)

    }

    override fun setListener() {
        // 返回
        findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })

        // 充值记录
        findViewById<LinearLayout>(R.id.rightLayout)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(mBaseActivity(), OilCardRechargeRecordActivity::class.java))
            }
        })

        // 添加卡
        findViewById<LinearLayout>(R.id.addCardLayout)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // Request code 1 must match the check in onActivityResult, or the chosen card
                // would be ignored.
                var intent = Intent(mBaseActivity(), MyOilCardActivity::class.java)
                startActivityForResult(intent, 1)
            }
        })

        // 更换
        findViewById<TextView>(R.id.changeCardBtn)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                var intent = Intent(mBaseActivity(), MyOilCardActivity::class.java)
                startActivityForResult(intent, 1)
            }
        })

        // 确认
        findViewById<TextView>(R.id.confirmBtn)?.setOnClickListener(OilCardRechargeConfirmClickListener(this))

    }

    override fun initData() {

        if (!TextUtils.isEmpty(this.intent.getStringExtra("showBack"))) {
            getShowBack = this.intent.getStringExtra("showBack")
        }

        if ("show" == getShowBack) {
            findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(this.intent.getStringExtra("title"))) {
            getTitle = this.intent.getStringExtra("title")
        }

        findViewById<TextView>(R.id.centerText)?.text = getTitle

        findViewById<TextView>(R.id.rightText)?.text = "充值记录"

        initAdapter()

        requestHome()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a result for request code 1 that carries data and RESULT_OK changes the card; a
        // cancelled pick leaves the shown card as it was.
        if (requestCode == 1 && null != data) {
            if (resultCode == RESULT_OK) {
                var cardId = data.getStringExtra("cardId")
                var cardNumber = data.getStringExtra("cardNumber")
                var cardType = data.getStringExtra("cardType")

                setCardData(cardId, cardType, cardNumber)
                // Hides the add-card row and shows the change-card row, the same layout
                // requestHome uses when a card is already bound.
                findViewById<LinearLayout>(R.id.addCardLayout)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.changeCardLayout)?.visibility = View.VISIBLE
            }
        }
    }

    private fun initAdapter() {
        mAdapter = OilCardRechargeListAdapter(dataList)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

        mAdapter?.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Keeps a single selection: every item is unchecked except the tapped one. For
                // example, tapping position 2 of 4 clears items 0, 1 and 3 and takes the id and
                // amount from item 2.
                var size = dataList.size
                for (i in 0 until size) {
                    if (i == position) {
                        dataList.get(i).setChecked(true)
                        getRechargeId = dataList.get(i).id
                        getMoney = dataList.get(i).oil_balance
                    } else {
                        dataList.get(i).setChecked(false)
                    }
                }

                mAdapter?.notifyDataSetChanged()
            }

        })
    }


    private fun requestHome() {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")

        var paramsMap: HashMap<String, String> = HashMap()

        // The home request sends no parameters.
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/oilcard/home", paramsMap, OilCardHomeBean::class.java, object: INetListener<IBaseModel> {
            override fun onResult(result: IBaseModel?) {
                var httpResult: HttpResult<*> = result as HttpResult<*>
                // Hides the dialog before branching, so both success and error close the spinner.
                ProgressDialogHelper.cancelProgressDialog()

                // An errcode of 200 counts as success; any other code only shows errmsg in a
                // toast.
                if (httpResult.errcode == 200) {
                    var resultBean: OilCardHomeBean = httpResult.data as OilCardHomeBean

                    findViewById<TextView>(R.id.maxRechargeText)?.text = "本月可充值额度：¥${resultBean.month_max_rec}"

                    var list = resultBean.rec_list

                    // On an empty list the old options and the old selection stay, though the grid
                    // is still refreshed.
                    if (list.isNotEmpty()) {

                        dataList.clear()
                        dataList.addAll(resultBean.rec_list)

                        var size = dataList.size
                        // Checks the first option by default, so a payment can be made without
                        // tapping the grid.
                        for (i in 0 until size) {
                            if (i == 0) {
                                dataList.get(i).setChecked(true)
                                getRechargeId = dataList.get(i).id
                                getMoney = dataList.get(i).oil_balance
                            } else {
                                dataList.get(i).setChecked(false)
                            }
                        }


                    }

                    mAdapter?.notifyDataSetChanged()



                    // A card id of "0" shows the add-card row instead of a card, and getCardId
                    // keeps "0".
                    if ("0" == resultBean.oilcard.id) {
                        findViewById<LinearLayout>(R.id.addCardLayout)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.changeCardLayout)?.visibility = View.GONE

                        getCardId = resultBean.oilcard.id
                    } else {
                        findViewById<LinearLayout>(R.id.addCardLayout)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.changeCardLayout)?.visibility = View.VISIBLE

                        setCardData(resultBean.oilcard.id, resultBean.oilcard.type, resultBean.oilcard.oilcard)
                    }

                } else {
                    ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                }
            }

        })
    }

    private fun setCardData(cardId: String, type: String, oilCard: String) {
        getCardId = cardId

        // Only "cnpc" gets the PetroChina image and name; any other type, including an empty one,
        // is shown as Sinopec.
        if ("cnpc" == type) {
            // 中石油
            GlideHelper.loadImage(mBaseActivity(), findViewById<ImageView>(R.id.cardImageView), R.mipmap.petro_china_image)
            findViewById<TextView>(R.id.cardNameText)?.text = "中石油"
        } else {
            // 中石化
            GlideHelper.loadImage(mBaseActivity(), findViewById<ImageView>(R.id.cardImageView), R.mipmap.sinopec_image)
            findViewById<TextView>(R.id.cardNameText)?.text = "中石化"
        }

        findViewById<TextView>(R.id.cardIdText)?.text = oilCard
    }

    /**
     * 支付选择
     */
    internal fun bindOilCardDialog(context: Context) {
        // Each call builds a new dialog and replaces the field, so the dismiss calls below act on
        // the newest one.
        bindOilCardDialog = CustomDialog(context, R.layout.dialog_bind_oil_card)

        bindOilCardDialog?.setGravity(Gravity.CENTER)

        bindOilCardDialog?.show()

        // Confirming dismisses the dialog and opens the card picker with request code 1, the same
        // path as the add-card row.
        bindOilCardDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, object: View.OnClickListener {
            override fun onClick(view: View?) {
                bindOilCardDialog?.dismiss()
                var intent = Intent(mBaseActivity(), MyOilCardActivity::class.java)
                startActivityForResult(intent, 1)
            }

        })

        // This button only dismisses the dialog.
        bindOilCardDialog?.setOnItemClickListener(R.id.payBtn, object: View.OnClickListener{
            override fun onClick(view: View?) {
                bindOilCardDialog?.dismiss()

            }

        })
    }

    /**
     * 支付
     */
    internal fun requestPay(recId: String, oilCardId: String, payType: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")

        var paramsMap: HashMap<String, String> = HashMap()
        // The server receives the selected option id, the card id and the pay type under these
        // keys.
        paramsMap.put("rec_id", recId)
        paramsMap.put("oilcard_id", oilCardId)
        paramsMap.put("pay_type", payType)

        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/oilcard/pay", paramsMap, CommonPaybean::class.java, object: INetListener<IBaseModel> {
            override fun onResult(result: IBaseModel?) {
                var httpResult: HttpResult<*> = result as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()

                if (httpResult.errcode == 200) {
                    var resultBean: CommonPaybean = httpResult.data as CommonPaybean
                    // The WeChat path uses wx_pay_data; every other pay type passes
                    // ali_pay_data.paystr to aliPay.
                    if ("wxpay" == getPayType) {
                        // 微信支付
                        if (isOnLinePay) {
                            WXPayEntryActivity.weChatPay(mBaseActivity(), getString(R.string.wx_appid), resultBean.wx_pay_data, object : WeChatCallback {
                                override fun back(resultCode: Int, msg: String?) {
                                    // Only result code 0 closes the screen; other codes leave it
                                    // open so the user can try again.
                                    if (resultCode == 0) {
                                        finish()
                                    }
                                }

                            })
                        } else {
                            ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                            finish()
                        }
                    } else {
                        // 支付宝支付
                        aliPay(resultBean.ali_pay_data.paystr, mBaseActivity())
                    }

                } else {
                    ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                }
            }
        })

    }

    /**
     * payV2 blocks while the Alipay flow runs, so it runs on a new thread. Its result map is
     * posted to mHandler as message 100, which brings the toast and finish back to the main
     * thread.
     */
    internal fun aliPay(payData: String, activity: Activity) {
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(activity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(payData, true)

            val msg = Message()
            msg.what = 100
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so handleMessage can touch the UI.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // A failed cast or parse is caught and printed, with no toast, and the screen
                // stays open.
                100 -> try {
                    val payResultMap = msg.obj as Map<String?, String?>
                    val payResult = PayResult(payResultMap)
                    val resultStatus = payResult.getResultStatus()

                    // Only result status "9000" is treated as success, which shows a toast and
                    // closes the screen; any other status shows a failure toast and keeps the
                    // screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.shortToast(mBaseActivity(), "支付成功")
                        finish()
                    } else {
                        ToastHelper.shortToast(mBaseActivity(), "支付失败")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * BaseActivity inflates this layout, and the views looked up in initView, setListener and
     * initData come from it.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_oil_card_recharge
    }

}

/*
 * Shows a points withdrawal screen: it loads the member's withdrawable points, fee rate and bound
 * Alipay or WeChat accounts from the server, lets the user type an amount and pick a payout
 * method, then submits the withdrawal. The info request fills shared fields (balance, canWithdraw,
 * serviceCharge, withdrawType, scoreWithdrawInfoBean) that the text watcher, the submit button and
 * the method dialog then read, so their checks depend on a successful info response having
 * arrived. The method dialog writes withdrawType as soon as an option is tapped and restores the
 * earlier value on cancel. Confirming an unbound method opens a prompt whose confirm button is
 * handed to ScoreWithdrawalBindAccountClick. Info is refetched on each resume after the first and
 * after a successful WeChat bind.
 */
package com.calnevel.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.rongcloud.im.R
import com.base.bean.CommonEmptyBean
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.beltara.bean.BindWeChatBean
import com.calnevel.activity.ScoreWithdrawalRecordActivity
import com.calnevel.bean.ScoreWithdrawInfoBean
import com.utils.ColorHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.view.CustomDialog

/**
 * Expects showBack and title in its arguments, as newInstance puts them; the lazy fields below
 * read them once, on first use.
 */
class ScoreWithdrawalRootFragment : BaseFragment() {

    /**
     * Only the exact string "show" is ever tested, so any other value, including this "hide"
     * default, hides the back button and keeps the activity open after a withdrawal.
     */
    private val showBack by lazy {
        arguments().getString("showBack") ?: "hide"
    }
    private val title by lazy {
        arguments().getString("title") ?: "积分提现"
    }
    /**
     * Stays null until an info response with errcode 200 arrives; the method dialog reads it
     * through safe calls.
     */
    private var scoreWithdrawInfoBean: ScoreWithdrawInfoBean? = null
    override fun getLayout(): Int {
        return R.layout.activity_score_withdrawal
    }

    internal var commonPayDialog: CustomDialog? = null
    private var aliPayLayout: RelativeLayout? = null
    private var aliPayImage: ImageView? = null
    private var weChatPayLayout: RelativeLayout? = null
    private var weChatPayImage: ImageView? = null
    /**
     * Holds "", "alipay" or "wxpay"; empty means no method is chosen and makes the submit button
     * ask for one.
     */
    private var withdrawType = ""
    /**
     * Reset in onCreateView and cleared on the first onResume, so only resumes after that one
     * refetch the info.
     */
    private var firstVisit = true
    /**
     * Kept as the server's string and parsed again on every edit to cap the typed amount.
     */
    private var balance = ""
    private var canWithdraw = ""
    /**
     * A rate multiplied by the typed amount, not a fixed fee; a negative value rejects every
     * input.
     */
    private var serviceCharge = 0.0

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The title bar is recoloured only when the back button is shown.
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(),ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
        view!!.findViewById<TextView>(R.id.rightText)?.visibility = View.VISIBLE

    }

    override fun setListener() {
        // Tapping back finishes the activity only in the "show" mode; otherwise the tap does
        // nothing.
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == showBack) {
                mBaseActivity().finish()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.rightLayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreWithdrawalRecordActivity::class.java)
            startActivity(intent)
        }
        view!!.findViewById<LinearLayout>(R.id.chooseWithdrawalTypeLayout)?.setOnClickListener {
            withdrawalTypeDialog(mBaseActivity())
        }
        view!!.findViewById<LinearLayout>(R.id.withdrawalAccountNumberLayout)
            ?.setOnClickListener(ScoreWithdrawalIgnoreClick)
        view!!.findViewById<EditText>(R.id.inputNumberView)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            /**
             * 最终计算, 提现金额减去手续费, 得到最终金额
             */
            override fun afterTextChanged(editable: Editable) {
                // The error branches below clear the field, which calls this watcher again with
                // empty text; this check keeps that second pass from parsing or toasting.
                if (editable.isNotEmpty()) {
                    try {

                        val inputNumber =
                            view!!.findViewById<EditText>(R.id.inputNumberView)?.text.toString().toDouble()
                        if (inputNumber >= 0) {
                            // An amount equal to the whole balance is allowed.
                            if (inputNumber <= balance.toDouble()) {
                                if (serviceCharge >= 0) {
                                    // Example: rate 0.1 and input 50 give a fee of 5.0, shown as
                                    // "-5.0", and a final amount of 45.0.
                                    val serviceChargeTemp = serviceCharge * inputNumber
                                    view!!.findViewById<TextView>(R.id.serviceChargeText)?.text =
                                        "-$serviceChargeTemp"
                                    view!!.findViewById<TextView>(R.id.finalMoneyText)?.text =
                                        "${inputNumber - serviceChargeTemp}"
                                } else {
                                    ToastHelper.shortToast(mBaseActivity(), "手续费有误")
                                    // Each rejection clears the input and resets both summary
                                    // texts to the values initData sets.
                                    view!!.findViewById<EditText>(R.id.inputNumberView)?.setText("")
                                    view!!.findViewById<TextView>(R.id.serviceChargeText)?.text = "-0"
                                    view!!.findViewById<TextView>(R.id.finalMoneyText)?.text = "0"
                                }
                            } else {
                                ToastHelper.shortToast(mBaseActivity(), "您的可提现金额不足")
                                view!!.findViewById<EditText>(R.id.inputNumberView)?.setText("")
                                view!!.findViewById<TextView>(R.id.serviceChargeText)?.text = "-0"
                                view!!.findViewById<TextView>(R.id.finalMoneyText)?.text = "0"
                            }
                        } else {
                            ToastHelper.shortToast(mBaseActivity(), "请输入正确提现金额")
                            view!!.findViewById<EditText>(R.id.inputNumberView)?.setText("")
                            view!!.findViewById<TextView>(R.id.serviceChargeText)?.text = "-0"
                            view!!.findViewById<TextView>(R.id.finalMoneyText)?.text = "0"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        view!!.findViewById<TextView>(R.id.withdrawalBtn)?.setOnClickListener {
            // Checks run in order: the server's can_withdraw flag, an empty amount (the field's
            // hint is the toast text), then a missing method; only then is the raw input text sent
            // as exchange_score.
            if ("0" == canWithdraw) {
                ToastHelper.shortToast(mBaseActivity(), "不能提现")
            } else {
                if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.inputNumberView)?.text)) {
                    ToastHelper.shortToast(mBaseActivity(), view!!.findViewById<EditText>(R.id.inputNumberView)?.hint)
                } else {
                    if (TextUtils.isEmpty(withdrawType)) {
                        ToastHelper.shortToast(mBaseActivity(), "请选择提现方式")
                    } else {
                        requestWithdraw(withdrawType,
                            view!!.findViewById<EditText>(R.id.inputNumberView)?.text.toString())
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        if ("show" == showBack) {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.centerText)?.text = title
        view!!.findViewById<TextView>(R.id.rightText)?.text = "提现记录"
        view!!.findViewById<TextView>(R.id.serviceChargeText)?.text = "-0"
        view!!.findViewById<TextView>(R.id.finalMoneyText)?.text = "0"
        // Fetches balance, rate and account flags that every later check relies on.
        requestWithdrawInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs on every view creation, so a recreated view again skips its first resume refetch.
        firstVisit = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (firstVisit) {
            firstVisit = false
        } else {
            // Each later resume, such as returning from the record screen or a binding flow,
            // reloads the info so the balance and bound accounts stay current.
            requestWithdrawInfo()
        }
    }

    companion object {
        /**
         * Both keys must match the ones the lazy fields read.
         */
        fun newInstance(showBack: String, title: String): ScoreWithdrawalRootFragment {
            val scoreWithdrawalRootFragment = ScoreWithdrawalRootFragment()
            val args = Bundle()
            args.putString("showBack", showBack)
            args.putString("title", title)
            scoreWithdrawalRootFragment.arguments = args
            return scoreWithdrawalRootFragment
        }
    }

    /**
    获取提现信息
     */
    @SuppressLint("SetTextI18n")
    private fun requestWithdrawInfo() {
        // The callback cancels this progress dialog before anything else, so it closes even when
        // the view is already gone.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = java.util.HashMap<String, String>()
        HttpHelper.post(mBaseActivity(),
            getString(R.string.home_url) + "api/member/withdrawinfo",
            map,
            ScoreWithdrawInfoBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    // Stops here if the fragment's view no longer exists, so no view is touched
                    // after it is destroyed.
                    val view = view ?: return
                    if (model.errcode == 200) {
                        scoreWithdrawInfoBean = model.data as ScoreWithdrawInfoBean
                        canWithdraw = scoreWithdrawInfoBean!!.can_withdraw
                        balance = scoreWithdrawInfoBean!!.exchange_score
                        view.findViewById<TextView>(R.id.balanceTextView)?.text = balance
                        serviceCharge = scoreWithdrawInfoBean!!.rate.toDouble()
                        // Alipay wins when both flags are "1"; with neither, withdrawType is
                        // cleared so submitting asks for a method again.
                        if ("1" == scoreWithdrawInfoBean!!.is_ali) {
                            view.findViewById<TextView>(R.id.withdrawalTypeName)?.text = "支付宝提现"
                            view.findViewById<TextView>(R.id.withdrawalAccountNumber)?.text =
                                scoreWithdrawInfoBean!!.ali_acct
                            withdrawType = "alipay"
                        } else if ("1" == scoreWithdrawInfoBean!!.is_wx) {
                            view.findViewById<TextView>(R.id.withdrawalTypeName)?.text = "微信提现"
                            view.findViewById<TextView>(R.id.withdrawalAccountNumber)?.text =
                                scoreWithdrawInfoBean!!.wx_nickname
                            withdrawType = "wxpay"
                        } else {
                            view.findViewById<TextView>(R.id.withdrawalTypeName)?.text = "请选择提现方式"
                            view.findViewById<TextView>(R.id.withdrawalAccountNumber)?.text = "未绑定提现账号"
                            withdrawType = ""
                        }
                    } else {
                        ToastHelper.shortToast(mBaseActivity(), model.errmsg)
                    }
                }
            })
    }

    /**
    申请提现
     */
    private fun requestWithdraw(type: String, exchangeScore: String) {
        // Sends the selected method and the amount exactly as typed, without the fee deducted.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = java.util.HashMap<String, String>()
        map["type"] = type
        map["exchange_score"] = exchangeScore
        HttpHelper.post(mBaseActivity(),
            getString(R.string.home_url) + "api/member/withdraw",
            map,
            CommonEmptyBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    // The server's message is shown whether the request succeeded or failed.
                    ToastHelper.shortToast(mBaseActivity(), model.errmsg)
                    if (model.errcode == 200) {
                        // After success the activity closes only in the "show" mode; otherwise the
                        // screen stays as it is.
                        if ("show" == showBack) {
                            mBaseActivity().finish()
                        }
                    }
                }
            })
    }

    private fun withdrawalTypeDialog(context: Context) {
        // A new dialog is built on each open, and the layout and image fields are repointed at its
        // views.
        commonPayDialog = CustomDialog(context, R.layout.dialog_withdrawal_type)
        commonPayDialog?.setGravity(Gravity.BOTTOM)
        commonPayDialog?.show()
        aliPayLayout = commonPayDialog?.getView(R.id.aliPayLayout) as RelativeLayout
        aliPayImage = commonPayDialog?.getView(R.id.aliPayImage) as ImageView
        weChatPayLayout = commonPayDialog?.getView(R.id.weChatPayLayout) as RelativeLayout
        weChatPayImage = commonPayDialog?.getView(R.id.weChatPayImage) as ImageView
        // Saved before the preselect below, because setPayState writes withdrawType at once and
        // cancel must restore the old choice.
        val lastType = withdrawType
        setPayState("alipay")
        aliPayLayout?.setOnClickListener {
            setPayState("alipay")
        }
        weChatPayLayout?.setOnClickListener {
            setPayState("wxpay")
        }
        commonPayDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn, View.OnClickListener {
            commonPayDialog?.dismiss()
            if ("alipay" == withdrawType) {
                // Only an explicit "0" flag opens the bind prompt; withdrawType keeps the chosen
                // method either way.
                if ("0" == scoreWithdrawInfoBean?.is_ali) {
                    promptCommonDialog(mBaseActivity(), withdrawType, "未绑定支付宝，是否前去绑定")
                } else {
                    view!!.findViewById<TextView>(R.id.withdrawalTypeName)?.text = "支付宝提现"
                    view!!.findViewById<TextView>(R.id.withdrawalAccountNumber)?.text =
                        scoreWithdrawInfoBean?.ali_acct
                }
            } else {
                if ("0" == scoreWithdrawInfoBean?.is_wx) {
                    promptCommonDialog(mBaseActivity(), withdrawType, "未绑定微信，是否前去绑定")
                } else {
                    view!!.findViewById<TextView>(R.id.withdrawalTypeName)?.text = "微信提现"
                    view!!.findViewById<TextView>(R.id.withdrawalAccountNumber)?.text =
                        scoreWithdrawInfoBean?.wx_nickname
                }
            }
        })
        commonPayDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            commonPayDialog?.dismiss()
            // Undoes any option taps made while the dialog was open.
            withdrawType = lastType
        })
    }

    private fun setPayState(type: String) {
        // Any type other than "alipay" selects WeChat, so the two check images and withdrawType
        // always agree.
        if ("alipay" != type) {
            aliPayImage?.setBackgroundResource(R.mipmap.pay_image_normal)
            weChatPayImage?.setBackgroundResource(R.mipmap.pay_image_checked)
            withdrawType = "wxpay"
        } else {
            aliPayImage?.setBackgroundResource(R.mipmap.pay_image_checked)
            weChatPayImage?.setBackgroundResource(R.mipmap.pay_image_normal)
            withdrawType = "alipay"
        }
    }

    internal var promptCommonDialog: CustomDialog? = null

    /**
     * Confirm is relabelled and its click goes to ScoreWithdrawalBindAccountClick with this
     * fragment and the method that needs binding.
     */
    private fun promptCommonDialog(context: Context, type: String, content: String) {
        promptCommonDialog = CustomDialog(context, R.layout.dialog_prompt_common)
        promptCommonDialog?.setGravity(Gravity.CENTER)
        promptCommonDialog?.show()
        (promptCommonDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView).text = "去绑定"
        promptCommonDialog?.setText(R.id.contentText, content)
        promptCommonDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            promptCommonDialog?.dismiss()
        })
        promptCommonDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.confirmBtn,
            ScoreWithdrawalBindAccountClick(this, type))
    }

    /**
     * 绑定微信
     */
    fun requestBindWeChat(code: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = java.util.HashMap<String, String>()
        // Sends the given code as the only field of the bind request.
        map["code"] = code
        HttpHelper.post(mBaseActivity(),
            getString(R.string.home_url) + "api/user/bindwx",
            map,
            BindWeChatBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    ToastHelper.shortToast(mBaseActivity(), model.errmsg)
                    if (model.errcode == 200) {
                        // A successful bind reloads the info so the new WeChat flag and nickname
                        // reach the labels and the dialog checks.
                        requestWithdrawInfo()

                    }
                }
            }
        )
    }
}

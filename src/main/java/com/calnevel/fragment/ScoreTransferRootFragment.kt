/*
 * Screen for giving exchange score to another user, identified by mobile number. On setup,
 * initData resets the amount and fee texts and calls requestDoNateInfo, which fills balance,
 * serviceCharge and isSetPassword from the server. The amount field's text watcher uses balance
 * and serviceCharge to show the fee and the net amount, and clears the field when a value is
 * rejected. Confirm checks that both fields are non-empty, then posts to the donate endpoint. When
 * showBack is "show", the back button is visible, the screen can close itself, and a successful
 * transfer finishes the host activity.
 */
package com.calnevel.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.calnevel.activity.ScoreTransferRecordActivity
import com.calnevel.bean.DoNateBean
import com.calnevel.bean.DoNateInfoBean
import com.utils.ColorHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

class ScoreTransferRootFragment : BaseFragment() {

    companion object {
        /**
         * showBack only matters when it equals "show"; any other value hides the back button and
         * keeps the host activity open after a transfer.
         */
        fun newInstance(showBack: String, title: String): ScoreTransferRootFragment {
            val fragment = ScoreTransferRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once on first use; a missing key falls back to "hide", which behaves like every other
     * non-"show" value.
     */
    private val showBack: String by lazy {
        arguments().getString("showBack") ?: "hide"
    }
    private val title: String by lazy {
        arguments().getString("title") ?: "转赠"
    }


    private var balance: String = ""
    /**
     * Fraction of the amount taken as the fee, filled from the server's rate; for example, rate
     * 0.1 on an amount of 50 shows "-5.0" as the fee and "45.0" as the net amount.
     */
    private var serviceCharge = 0.00 // 手续费费率
    private var isSetPassword: String = ""
    /**
     * Lets onResume skip the first resume after the view is created, so only later resumes, such
     * as returning from the record screen, reload the info.
     */
    private var firstVisit: Boolean = true

    override fun getLayout(): Int = R.layout.activity_score_transfer

    override fun initView() {
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }

        // Turns on the top-right link that opens ScoreTransferRecordActivity; initData sets its
        // label.
        val rightText = view!!.findViewById<TextView>(R.id.rightText)
        rightText?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        // In the non-"show" mode the back layout is hidden and a click does nothing.
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == showBack) {
                mBaseActivity().finish()
            }
        }

        view!!.findViewById<LinearLayout>(R.id.rightLayout)?.setOnClickListener {
            val intent = Intent(mBaseActivity(), ScoreTransferRecordActivity::class.java)
            startActivity(intent)
        }

        // 输入积分数量时计算手续费和实际到账
        view!!.findViewById<EditText>(R.id.inputNumberView)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Clearing the field with setText("") calls this watcher again with empty text, so
                // the reset "-0" and "0" texts set after it are not overwritten.
                if (editable.isNotEmpty()) {
                    try {
                        var inputCount =
                                view!!.findViewById<EditText>(R.id.inputNumberView)?.text.toString().toDouble()
                        if (inputCount >= 0) {
                            // An amount equal to the balance is accepted; only larger amounts are
                            // rejected.
                            if (inputCount <= balance.toDouble()) {
                                // A negative rate from the server is treated as invalid, so
                                // nothing can be computed and the field is reset.
                                if (serviceCharge >= 0) {
                                    // Recomputed on every edit from the current rate; a rate
                                    // loaded later only takes effect on the next edit.
                                    var serviceChargeValue = serviceCharge * inputCount
                                    view!!.findViewById<TextView>(R.id.serviceChargeText)?.apply {
                                        text = "-${serviceChargeValue}"
                                    }
                                    view!!.findViewById<TextView>(R.id.finalMoneyText)?.apply {
                                        text = (inputCount - serviceChargeValue).toString()
                                    }
                                } else {
                                    ToastHelper.shortToast(mBaseActivity(), "手续费有误")
                                    view!!.findViewById<EditText>(R.id.inputNumberView)?.apply {
                                        setText("")
                                    }
                                    view!!.findViewById<TextView>(R.id.serviceChargeText)?.apply {
                                        text = "-0"
                                    }
                                    view!!.findViewById<TextView>(R.id.finalMoneyText)?.apply {
                                        text = "0"
                                    }
                                }
                            } else {
                                ToastHelper.shortToast(mBaseActivity(), "您的可用兑换积分不足")
                                view!!.findViewById<EditText>(R.id.inputNumberView)?.apply {
                                    setText("")
                                }
                                view!!.findViewById<TextView>(R.id.serviceChargeText)?.apply {
                                    text = "-0"
                                }
                                view!!.findViewById<TextView>(R.id.finalMoneyText)?.apply {
                                    text = "0"
                                }
                            }
                        } else {
                            ToastHelper.shortToast(mBaseActivity(), "请输入正确的积分数量")
                            view!!.findViewById<EditText>(R.id.inputNumberView)?.apply {
                                setText("")
                            }
                            view!!.findViewById<TextView>(R.id.serviceChargeText)?.apply {
                                text = "-0"
                            }
                            view!!.findViewById<TextView>(R.id.finalMoneyText)?.apply {
                                text = "0"
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Parse errors, including an empty balance, are only logged; the inputs
                        // and shown values stay as they were.
                        e.printStackTrace()
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        view!!.findViewById<TextView>(R.id.confirmBtn)?.apply {
            setOnClickListener {
                // The mobile field is checked first, and each empty-field toast shows that field's
                // hint as its message.
                if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.inputMobileView)?.text)) {
                    ToastHelper.shortToast(
                            mBaseActivity(),
                            view!!.findViewById<EditText>(R.id.inputMobileView)?.hint
                    )
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.inputNumberView)?.text)) {
                    ToastHelper.shortToast(
                            mBaseActivity(),
                            view!!.findViewById<EditText>(R.id.inputNumberView)?.hint
                    )
                    return@setOnClickListener
                }
                // The amount is sent as typed; the only numeric checks are the watcher's, which
                // clear the field when they reject a value, so an empty field stops here.
                requestDoNate(
                        view!!.findViewById<EditText>(R.id.inputNumberView)?.text.toString(),
                        view!!.findViewById<EditText>(R.id.inputMobileView)?.text.toString()
                )
            }
        }

    }

    override fun initData() {
        // The back layout is visible only in "show" mode, to match the listener that finishes the
        // activity.
        if ("show" == showBack) {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.centerText)?.apply {
            text = title
        }
        view!!.findViewById<TextView>(R.id.rightText)?.apply {
            text = "转赠记录"
        }

        // Clears the inputs before the info request, so no fee remains from a previous rate or
        // balance.
        view!!.findViewById<EditText>(R.id.inputNumberView)?.apply {
            setText("")
        }
        view!!.findViewById<TextView>(R.id.serviceChargeText)?.apply {
            text = "-0"
        }
        view!!.findViewById<TextView>(R.id.finalMoneyText)?.apply {
            text = "0"
        }

        requestDoNateInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reset each time the view is rebuilt, so a recreated view skips its first resume again.
        firstVisit = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (firstVisit) {
            firstVisit = false
        } else {
            requestDoNateInfo()
        }
    }


    //  获取余额、手续费率和支付密码状态
    private fun requestDoNateInfo() {
        // The dialog is cancelled in onResult on both the success and the error path.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")

        val hashMap = HashMap<String, Any>()
        // The request has no parameters; the server answers with the balance, the rate and the
        // password status.
        HttpHelper.post(
                mBaseActivity(),
                getString(R.string.home_url) + "api/member/donateinfo",
                hashMap,
                DoNateInfoBean::class.java,
                object : INetListener<IBaseModel> {
                    override fun onResult(model: IBaseModel?) {
                        val httpResult = model as HttpResult<*>
                        ProgressDialogHelper.cancelProgressDialog()
                        // Only errcode 200 updates the state; any other code shows the server's
                        // errmsg and keeps the old balance and rate.
                        if (httpResult.errcode == 200) {
                            val doNateInfoBean = httpResult.data as DoNateInfoBean
                            balance = doNateInfoBean.exchange_score
                            // A safe call is used because the response may arrive after the
                            // fragment's view has gone.
                            view?.findViewById<TextView>(R.id.balanceTextView)?.apply {
                                text = balance
                            }
                            // The rate comes as a string; if it cannot be parsed, the previous
                            // serviceCharge is kept.
                            serviceCharge = doNateInfoBean.rate.toDouble()
                            isSetPassword = doNateInfoBean.is_set_password
                        } else {
                            ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                        }
                    }
                }
        )
    }


    //  提交转赠
    private fun requestDoNate(value: String, mobile: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")

        val hashMap = HashMap<String, String>()
        // Both values are sent as the raw field text, with the amount under the server's
        // exchange_score key.
        hashMap["exchange_score"] = value
        hashMap["mobile"] = mobile

        HttpHelper.post(
                mBaseActivity(),
                getString(R.string.home_url) + "api/member/donate",
                hashMap,
                DoNateBean::class.java,
                object : INetListener<IBaseModel> {
                    override fun onResult(model: IBaseModel?) {
                        val httpResult = model as HttpResult<*>
                        ProgressDialogHelper.cancelProgressDialog()
                        // On success the server's message is shown; outside "show" mode the screen
                        // stays open and the entered values remain.
                        if (httpResult.errcode == 200) {
                            ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                            if ("show" == showBack) {
                                mBaseActivity().finish()
                            }
                        } else {
                            ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                        }
                    }
                }
        )
    }
}

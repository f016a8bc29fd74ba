/*
 * Screen for sending exchange points to another member, identified by mobile number. initData
 * resets the inputs and fetches the balance and rate from api/member/forwardinfo into getBalance
 * and getServiceCharge. onResume fetches them again on each later resume, using firstVisit to skip
 * the first resume because initData already requested. While the amount is typed, a watcher checks
 * it against the balance and shows amount times rate as the final value, clearing input that fails
 * a check. The confirm button requires both fields, posts them to api/member/forward, and on
 * success closes the host activity when the screen was opened with a back button.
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

import com.base.bean.CommonEmptyBean
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.calnevel.activity.ScoreDistributeRecordActivity
import com.calnevel.bean.ForwardInfoBean
import com.utils.ColorHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

/**
 * 积分分发根Fragment
 */
class ScoreDistributeRootFragment : BaseFragment() {
    /**
     * "show" enables the back button, the white title bar and finishing the activity. A missing
     * argument falls back to "hide". The value is read lazily from arguments() on first use.
     */
    private val getShowBack: String by lazy {
        arguments().getString("showBack") ?: "hide"
    }
    private val getTitle: String by lazy {
        arguments().getString("title") ?: "积分分发"
    }
    /**
     * Reset to true in onCreateView, so the first onResume after the view is built does not repeat
     * the request initData already made.
     */
    private var firstVisit = true
    private var getBalance = ""
    /**
     * Multiplier taken from the server's rate. Before it loads it is 0.0, so any valid amount
     * shows a final value of 0.0.
     */
    private var getServiceCharge = 0.0

    companion object {
        /**
         * Both strings go into the fragment's arguments Bundle, which getShowBack and getTitle
         * read later.
         */
        fun newInstance(showBack: String, title: String): ScoreDistributeRootFragment {
            return ScoreDistributeRootFragment().apply {
                arguments = Bundle().apply {
                    putString("showBack", showBack)
                    putString("title", title)
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_score_distribute
    }

    override fun initView() {
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
        // Only made visible here. Its "分发记录" label is set in initData.
        requireView().findViewById<TextView?>(R.id.rightText)?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout?>(R.id.backLayout)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // In "hide" mode the back tap does nothing.
                    if ("show" == getShowBack) {
                        mBaseActivity().finish()
                    }
                }
            }
        )
        requireView().findViewById<LinearLayout?>(R.id.rightLayout)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(mBaseActivity(), ScoreDistributeRecordActivity::class.java)
                    startActivity(intent)
                }
            }
        )
        requireView().findViewById<EditText?>(R.id.inputNumberView)?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    // Empty text is skipped. The setText("") calls in the error branches fire this
                    // watcher again with an empty editable, and this check stops that from
                    // looping.
                    if (editable.isNotEmpty()) {
                        try {
                            // Text that is not a number, such as a lone ".", throws here. The
                            // catch only prints it, so finalMoneyText keeps its previous value.
                            val currentMoney = requireView().findViewById<EditText?>(R.id.inputNumberView)?.text.toString().toDouble()
                            if (currentMoney >= 0) {
                                // With a balance of "100", typing 150 fails this check: a toast is
                                // shown, the input is cleared and the final value resets to "0".
                                if (currentMoney <= getBalance.toDouble()) {
                                    if (getServiceCharge >= 0) {
                                        //获取最终的金额到账（让其显示出来）
                                        val finalMoney = currentMoney * getServiceCharge
                                        requireView().findViewById<TextView?>(R.id.finalMoneyText)?.text = "$finalMoney"
                                    } else {
                                        ToastHelper.shortToast(mBaseActivity(), "手续费有误")
                                        requireView().findViewById<EditText?>(R.id.inputNumberView)?.setText("")
                                        requireView().findViewById<TextView?>(R.id.finalMoneyText)?.text = "0"
                                    }
                                } else {
                                    ToastHelper.shortToast(mBaseActivity(), "您的可用兑换积分不足")
                                    requireView().findViewById<EditText?>(R.id.inputNumberView)?.setText("")
                                    requireView().findViewById<TextView?>(R.id.finalMoneyText)?.text = "0"
                                }
                            } else {
                                ToastHelper.shortToast(mBaseActivity(), "请输入正确的分发兑换积分数量")
                                requireView().findViewById<EditText?>(R.id.inputNumberView)?.setText("")
                                requireView().findViewById<TextView?>(R.id.finalMoneyText)?.text = "0"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
        )
        requireView().findViewById<TextView?>(R.id.confirmBtn)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The field's hint doubles as the toast message for a missing value.
                    if (TextUtils.isEmpty(requireView().findViewById<EditText?>(R.id.inputMobileView)?.text)) {
                        ToastHelper.shortToast(mBaseActivity(), requireView().findViewById<EditText?>(R.id.inputMobileView)?.hint)
                        return
                    }
                    if (TextUtils.isEmpty(requireView().findViewById<EditText?>(R.id.inputNumberView)?.text)) {
                        ToastHelper.shortToast(mBaseActivity(), requireView().findViewById<EditText?>(R.id.inputNumberView)?.hint)
                        return
                    }
                    // The amount is sent as the raw text. The range checks only happen in the
                    // watcher, not here.
                    requestForward(requireView().findViewById<EditText?>(R.id.inputNumberView)?.text.toString(),
                        requireView().findViewById<EditText?>(R.id.inputMobileView)?.text.toString())
                }
            }
        )
    }

    override fun initData() {
        if ("show" == getShowBack) {
            requireView().findViewById<LinearLayout?>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout?>(R.id.backLayout)?.visibility = View.GONE
        }
        requireView().findViewById<TextView?>(R.id.centerText)?.text = getTitle
        requireView().findViewById<TextView?>(R.id.rightText)?.apply {
            text = "分发记录"
        }

        requireView().findViewById<EditText?>(R.id.inputNumberView)?.setText("")
        requireView().findViewById<TextView?>(R.id.finalMoneyText)?.text = "0"

        requestForwardInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new view means initData will request again, so the next onResume must not.
        firstVisit = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The first resume after view creation is skipped. Later resumes, such as returning from
        // the record screen, refresh the balance and rate.
        if (firstVisit) {
            firstVisit = false
        } else {
            requestForwardInfo()
        }
    }

    /**
     * 请求积分信息
     */
    private fun requestForwardInfo() {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        HttpHelper.post(
            mBaseActivity(),
            getString(R.string.home_url) + "api/member/forwardinfo",
            map,
            ForwardInfoBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    // Assumes the callback always delivers an HttpResult. The progress dialog is
                    // closed before the code is checked, so it closes on both outcomes.
                    val baseModel = model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    // 200 is the only code treated as success. Anything else shows the server's
                    // errmsg.
                    if (baseModel.errcode == 200) {
                        val data = baseModel.data as ForwardInfoBean
                        getBalance = data.exchange_score
                        // view? is used because the response can arrive after the fragment's view
                        // is gone, and then the label update is skipped.
                        view?.findViewById<TextView?>(R.id.balanceTextView)?.text = getBalance
                        // rate arrives as text and is parsed into the multiplier the watcher uses.
                        getServiceCharge = data.rate.toDouble()
                    } else {
                        ToastHelper.shortToast(mBaseActivity(), baseModel.errmsg)
                    }
                }

            }
        )
    }

    private fun requestForward(exchangeScore: String, mobile: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        // Amount and mobile are sent under the keys exchange_score and mobile.
        map.put("exchange_score", exchangeScore)
        map.put("mobile", mobile)
        HttpHelper.post(
            mBaseActivity(),
            getString(R.string.home_url) + "api/member/forward",
            map,
            CommonEmptyBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val baseModel = model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    if (baseModel.errcode == 200) {
                        // On success the server's message is shown, and the screen closes only in
                        // "show" mode. In "hide" mode the entered values stay on screen.
                        ToastHelper.shortToast(mBaseActivity(), baseModel.errmsg)
                        if ("show" == getShowBack) {
                            mBaseActivity().finish()
                        }
                    } else {
                        ToastHelper.shortToast(mBaseActivity(), baseModel.errmsg)
                    }
                }

            }
        )
    }

}

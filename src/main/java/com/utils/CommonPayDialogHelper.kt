/*
 * Builds and shows a payment-method picker dialog anchored to the bottom of the screen, then
 * reports the chosen method to a caller callback. commonPayDialog inflates the layout and caches
 * its views in the object's fields. It decides which of the two channel rows to show from stored
 * preference flags, and labels the title and button by fromType. setPayState is the single place
 * that marks a row checked and records the choice in getPayType, which the pay button reads when
 * tapped. All state lives in this singleton, so each call overwrites the views and the choice from
 * the previous dialog.
 */
package com.utils

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.rongcloud.im.R

import com.view.CustomDialog

object CommonPayDialogHelper {

    private var commonPayDialog: CustomDialog? = null
    private var moneyText: TextView? = null
    private var titleText: TextView? = null
    private var aliPayLayout: RelativeLayout? = null
    private var aliPayImage: ImageView? = null
    private var weChatPayLayout: RelativeLayout? = null
    private var weChatPayImage: ImageView? = null
    private var payBtn: TextView? = null
    /**
     * Current selection: "alipay", "wechat", or empty when no usable channel is chosen. It is read
     * only when the pay button is tapped, and because it lives in the singleton it carries over
     * between calls until setPayState runs again.
     */
    private var getPayType = "alipay"

    /**
     * Context must be non-null, because every fromType branch asserts it. money is shown with a
     * yuan prefix; payType preselects a channel and may be empty.
     */
    fun commonPayDialog(context: Context?, money: String, fromType: String, payType: String, payDialogCallBackHelper: PayDialogCallBackHelper) {
        commonPayDialog = CustomDialog(context, R.layout.dialog_common_pay)
        commonPayDialog?.setGravity(Gravity.BOTTOM)
        commonPayDialog?.show()

        titleText = commonPayDialog?.getView(R.id.titleText) as TextView
        moneyText = commonPayDialog?.getView(com.rm2020.sssc.R.id.moneyText) as TextView
        moneyText?.text = "¥" + money
        aliPayLayout = commonPayDialog?.getView(R.id.aliPayLayout) as RelativeLayout
        aliPayImage = commonPayDialog?.getView(R.id.aliPayImage) as ImageView
        weChatPayLayout = commonPayDialog?.getView(R.id.weChatPayLayout) as RelativeLayout
        weChatPayImage = commonPayDialog?.getView(R.id.weChatPayImage) as ImageView

        // Both flags default to "1" when unset, so with no stored preference both channels appear.
        // Only the exact values "1" and "0" reach the first three branches; any other value, such
        // as "2", falls to the last branch, which hides both rows.
        val alipayTag = PreferenceHelper.getInstance(context).getString("alipayOpen", "1")
        val wxpayTag = PreferenceHelper.getInstance(context).getString("wxpayOpen", "1")

        if ("1" == alipayTag && "1" == wxpayTag) {
            if (!TextUtils.isEmpty(payType)) {
                // payType is not checked here, so an unrecognised value such as "card" leaves
                // getPayType empty. Tapping pay later then shows a toast instead of calling back.
                setPayState(payType)
            } else {
                setPayState("alipay")
            }
            aliPayLayout?.visibility = View.VISIBLE
            weChatPayLayout?.visibility = View.VISIBLE
        } else if ("1" == alipayTag && "0" == wxpayTag) {
            if (!TextUtils.isEmpty(payType)) {
                if ("alipay" == payType) {
                    setPayState(payType)
                } else {
                    // The choice is cleared rather than forced to alipay, so a requested wechat
                    // payment never switches channel by itself; the user must tap the visible row.
                    setPayState("")
                    ToastHelper.shortToast(context, "请后台配置微信支付通道选项")
                }
            } else {
                setPayState("alipay")
            }
            aliPayLayout?.visibility = View.VISIBLE
            weChatPayLayout?.visibility = View.GONE
        } else if ("0" == alipayTag && "1" == wxpayTag) {
            if (!TextUtils.isEmpty(payType)) {
                if ("wechat" == payType) {
                    setPayState(payType)
                } else {
                    setPayState("")
                    ToastHelper.shortToast(context, "请后台配置支付宝支付通道选项")
                }
            } else {
                setPayState("wechat")
            }
            aliPayLayout?.visibility = View.GONE
            weChatPayLayout?.visibility = View.VISIBLE
        } else {
            setPayState("")
            aliPayLayout?.visibility = View.GONE
            weChatPayLayout?.visibility = View.GONE
            ToastHelper.shortToast(context, "请后台配置支付通道选项")
        }

        // Row taps replace whatever was preselected above.
        aliPayLayout?.setOnClickListener {
            setPayState("alipay")
        }
        weChatPayLayout?.setOnClickListener {
            setPayState("wechat")
        }

        payBtn = commonPayDialog?.getView(R.id.payBtn) as TextView

        when (fromType) {
            "fromTypeOne" -> {
                titleText?.text = "支付选择"
                payBtn?.text = "立即支付"
                payBtn?.setBackgroundResource(R.mipmap.btn_bg)
                payBtn?.setTextColor(ColorHelper.getColor(context!!, R.color.white))

                // Only the fromTypeOne branch can show the amount, and only when money is
                // non-empty.
                if (!TextUtils.isEmpty(money)) {
                    moneyText?.visibility = View.VISIBLE
                } else {
                    moneyText?.visibility = View.GONE
                }
            }
            "fromTypeTwo" -> {
                titleText?.text = "选择支付方式"
                payBtn?.text = "确定"
                payBtn?.setBackgroundResource(R.mipmap.btn_bg)
                payBtn?.setTextColor(ColorHelper.getColor(context!!, R.color.white))
                moneyText?.visibility = View.GONE
            }
            else -> {
                titleText?.text = "支付选择"
                payBtn?.text = "确定"
                payBtn?.setBackgroundResource(R.mipmap.btn_bg)
                payBtn?.setTextColor(ColorHelper.getColor(context!!, R.color.white))
                moneyText?.visibility = View.GONE
            }
        }

        // The dialog is dismissed before the choice is checked, so an empty choice ends with only
        // a toast and no callback. Otherwise back receives the button id and the type string.
        commonPayDialog?.setOnItemClickListener(R.id.payBtn) {
            commonPayDialog?.dismiss()

            if (!TextUtils.isEmpty(getPayType)) {
                payDialogCallBackHelper.back(R.id.payBtn, getPayType)
            } else {
                ToastHelper.shortToast(context, "请后台配置支付通道选项")
            }
        }

        commonPayDialog?.setOnItemClickListener(R.id.cancelBtn) {
            commonPayDialog?.dismiss()
        }
    }

    /**
     * Only "alipay" and "wechat" swap the checked images. Any other value sets getPayType to empty
     * and leaves both images as they were.
     */
    private fun setPayState(type: String) {
        getPayType = when (type) {
            "alipay" -> {
                aliPayImage?.setBackgroundResource(R.mipmap.pay_image_checked)
                weChatPayImage?.setBackgroundResource(R.mipmap.pay_image_normal)
                "alipay"
            }
            "wechat" -> {
                aliPayImage?.setBackgroundResource(R.mipmap.pay_image_normal)
                weChatPayImage?.setBackgroundResource(R.mipmap.pay_image_checked)
                "wechat"
            }
            else -> {
                ""
            }
        }
    }
}

/*
 * Click handler for one membership tier. It opens the common pay dialog with the tier's price.
 * When the pay button is the one pressed, it stores the chosen pay type on the fragment and then
 * asks the fragment to create an order for the tier id.
 */
package com.tormenix.fragment

import android.view.View

import cn.rongcloud.im.R

import com.tormenix.bean.MemberIndexListBean
import com.utils.CommonPayDialogHelper
import com.utils.PayDialogCallBackHelper

internal class NewMemberUpgradeClickListener(private val fragment: NewMemberRootFragment, private val bean: MemberIndexListBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        CommonPayDialogHelper.commonPayDialog(fragment.mBaseActivity(),bean.price,"fromTypeOne","",object :PayDialogCallBackHelper{
            override fun back(payBtnId: Int, type: String?) {
                // Any other button id leaves the fragment untouched.
                if(payBtnId== R.id.payBtn){
                    // Set before requestCreateOrder is called. A null type becomes the string null
                    // through toString.
                    fragment.getPayType=type.toString()
                    fragment.requestCreateOrder(bean.id)
                }
            }
        })
    }
}

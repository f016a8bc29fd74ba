package com.tormenix.fragment

import android.content.Context
import android.view.View

import cn.rongcloud.im.R

import com.tormenix.bean.MemberIndexListBean
import com.utils.CommonPayDialogHelper
import com.utils.PayDialogCallBackHelper

internal class NewMemberRootFragmentSetViewDataClosure(private val fragment: NewMemberRootFragment, private val bean: MemberIndexListBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        CommonPayDialogHelper.commonPayDialog(fragment.mBaseActivity() as Context,bean.price,"fromTypeOne","",object :PayDialogCallBackHelper{
            override fun back(PayBtnId: Int, type: String?) {
                if(PayBtnId== R.id.payBtn){
                    fragment.getPayType=type.toString()
                    fragment.requestCreateOrder(bean.id)
                }
            }
        })
    }
}

package com.calnevel.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.beltara.activity.GetMoneyRecordActivity
import com.utils.ColorHelper
import com.uuzuche.lib_zxing.activity.CodeUtils

class QRCodePayRootFragment : BaseFragment() {

    companion object {
        fun newInstance(showBack: String,title:String,shopId:String): QRCodePayRootFragment {
            return QRCodePayRootFragment().apply {
                arguments = Bundle().apply {
                    this.putString("showBack", showBack)
                    this.putString("title", title)
                    this.putString("shopId", shopId)
                }
            }
        }
    }

    /**
     * Defaults to "hide" when no argument is set, so a fragment created without newInstance keeps
     * the back button hidden.
     */
    private val getShowBack : String by lazy {
        arguments?.getString("showBack") ?: "hide"
    }

    private val getTitle : String by lazy {
        arguments?.getString("title") ?:  "二维码收款"
    }

    private val getShopId : String by lazy {
        arguments?.getString("shopId") ?: ""
    }

    override fun getLayout(): Int {
        return R.layout.activity_qr_code_pay
    }

    override fun initView() {
        if ("show" == getShowBack){
            setTitleLayoutColor(mBaseActivity(),ColorHelper.getColor(mBaseActivity(), R.color.main_color))
        }
    }

    override fun setListener() {
        //返回
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // This matches initData, which hides the back layout unless showBack is "show", so
                // the click does nothing in any other case.
                if ("show" == getShowBack){
                    mBaseActivity().finish()
                }
            }

        })

        //跳转积分收款记录
        requireView().findViewById<LinearLayout>(R.id.recordLayout)?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(mBaseActivity(), GetMoneyRecordActivity::class.java))
            }

        })
    }

    override fun initData() {
        if ("show" == getShowBack){
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }

        // A missing title argument falls back to "二维码收款".
        requireView().findViewById<TextView>(R.id.centerText)?.text = getTitle

        //生成二维码
        val shopCode : String  = "merchantId://$getShopId"
        var mBitmap : Bitmap  = CodeUtils.createImage(shopCode,400,400,null)
        requireView().findViewById<ImageView>(R.id.qrImageView)?.setImageBitmap(mBitmap)
    }
}

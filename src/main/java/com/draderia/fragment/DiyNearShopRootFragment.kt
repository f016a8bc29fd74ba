/*
 * Hosts a shop page: it reads showBack, title and shopId from its arguments and posts shop_id with
 * the device's coordinates to api/aroundshop/shop. On success it places a DiyNearShopOneFragment
 * in childFrameLayout, handing it the returned bean and its layout through transmitData. The
 * progress dialog is shown for the length of the request. On failure the only result is a toast.
 */
package com.draderia.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.draderia.bean.NearShopBean
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.utils.ColorHelper
import com.utils.GaoDeMapHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

/**
 * 商家装修页: 取商家信息(含装修布局)后交给 DiyNearShopOneFragment 显示
 */
class DiyNearShopRootFragment : BaseFragment() {

    companion object {
        /**
         * Puts the three strings into the arguments Bundle that the lazy getters below read.
         */
        fun newInstance(showBack: String, title: String, shopId: String): DiyNearShopRootFragment {
            val fragment = DiyNearShopRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            bundle.putString("shopId", shopId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A missing showBack counts as "hide", which hides the back button and makes its click do
     * nothing.
     */
    private val getShowBack by lazy { arguments().getString("showBack") ?: "hide" }
    private val getTitle by lazy { arguments().getString("title") ?: "" }
    private val getShopId by lazy { arguments().getString("shopId") ?: "" }

    override fun getLayout(): Int = R.layout.fragment_root_host

    override fun initView() {
        // The title bar is recoloured white only in "show" mode.
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
    }

    override fun setListener() {
        // The listener is always attached, but it finishes the activity only in "show" mode, which
        // matches the visibility set in initData.
        requireView().findViewById<View>(R.id.backLayout).setOnClickListener {
            if ("show" == getShowBack) mBaseActivity().finish()
        }
    }

    override fun initData() {
        requireView().findViewById<View>(R.id.backLayout).visibility = if ("show" == getShowBack) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.centerText).text = getTitle
        requestShop()
    }

    private fun requestShop() {
        // The dialog is cancelled first thing in onResult, before the view check, so it closes
        // even if the page is already gone.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val params = HashMap<String, String>()
        // The longitude and latitude are read from GaoDeMapHelper when the request is built.
        params["lng"] = GaoDeMapHelper.getInstance().getLongitude.toString()
        params["lat"] = GaoDeMapHelper.getInstance().getLatitude.toString()
        params["shop_id"] = getShopId
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/aroundshop/shop", params, NearShopBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                ProgressDialogHelper.cancelProgressDialog()
                // The view is null if the page went away before the reply arrived; requireView
                // below would then throw, so the callback stops here.
                if (view == null) return
                // Any errcode other than 200 shows errmsg as a toast and leaves the child frame
                // empty.
                if (result.errcode != 200) {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                    return
                }
                val nearShopBean = result.data as NearShopBean
                // The server's shop name fills the title only when no title was passed in.
                if (TextUtils.isEmpty(getTitle)) {
                    requireView().findViewById<TextView>(R.id.centerText).text = nearShopBean.name
                }
                val shopFragment = DiyNearShopOneFragment()
                // The child gets shopId, the bean wrapped as a one-element list under
                // nearShopData, and its layout under layoutData.
                shopFragment.transmitData(mapOf("shopId" to getShopId, "nearShopData" to arrayListOf(nearShopBean), "layoutData" to nearShopBean.layout))
                // commitAllowingStateLoss lets the replace go through even after state was saved,
                // for example when the reply arrives with the page in the background; the change
                // is then not kept on restore.
                childFragmentManager.beginTransaction().replace(R.id.childFrameLayout, shopFragment).commitAllowingStateLoss()
            }
        })
    }
}

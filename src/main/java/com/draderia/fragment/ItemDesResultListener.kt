/*
 * Receives the commodity detail response and, on errcode 200, fills the detail screen from a
 * NearShopItemDesBean and copies shop id, collect state and quantity into the fragment. It
 * rebuilds the fragment's dataList with one cart entry for the item and loads the server cart into
 * cartDataList. It then binds every click listener on the screen, passing itself so they can reach
 * the fragment. The quantity, cart and pay listeners all read and rewrite the shared lists and
 * counters set here, so they only see valid data after this handler has run.
 */
package com.draderia.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.im.R
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.draderia.bean.NearShopItemDesBean
import com.draderia.bean.NearShopShopCartBean
import com.utils.GlideHelper
import com.utils.LogHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper

/**
 * Every view lookup uses fragment.view!!, so the fragment's view must exist when the response
 * arrives or this throws.
 */
internal class ItemDesResultListener<T : IBaseModel>(val fragment: NearShopCommodityDetailRootFragment) : INetListener<IBaseModel> {
    override fun onResult(model: IBaseModel?) {
        // An unchecked cast; a model that is not an HttpResult throws ClassCastException before
        // the dialog is cancelled.
        val httpResult = model as HttpResult<*>

        //取消等待框
        ProgressDialogHelper.cancelProgressDialog()

        if (httpResult.errcode == 200) {

            val data = httpResult.data as NearShopItemDesBean

            // Stored before any listener is bound, because the collect and merchant-details
            // listeners read getShopId when tapped.
            fragment.getShopId = data.shop.id


            GlideHelper.loadImage(fragment.mBaseActivity(), fragment.view!!.findViewById(R.id.commodityImageView), data.img)

            var tempTextView = fragment.view!!.findViewById<TextView>(R.id.commodityTitleText)
            tempTextView?.text = data.title
            tempTextView = fragment.view!!.findViewById(R.id.typeText)
            // For example spec "500g", stock 12 and sales 3 give "500g  库存12  销量3".
            tempTextView?.text = data.spec + "  库存" + data.stock + "  销量" + data.sales
            tempTextView = fragment.view!!.findViewById(R.id.commodityPriceText)
            tempTextView?.text = "¥" + data.price

            fragment.getDedTitle = data.ded_title

            // Only the exact string "1" counts as collected; any other value, including null,
            // means not collected.
            fragment.isCollection = data.is_collect == "1"

            fragment.refreshCollectionState()


            if (!TextUtils.isEmpty(data.detail)) {
                fragment.initWeb(data.detail!!)
            }
            // The share text view is shown only for non-empty text and hidden otherwise, so text
            // from an earlier response does not stay visible.
            if (data.share_string != null && !TextUtils.isEmpty(data.share_string)) {
                tempTextView = fragment.view!!.findViewById(R.id.shareStringText)
                tempTextView?.text = data.share_string
                tempTextView = fragment.view!!.findViewById(R.id.shareStringText)
                tempTextView?.visibility = View.VISIBLE
            } else {
                tempTextView = fragment.view!!.findViewById<TextView>(R.id.shareStringText)
                tempTextView?.visibility = View.GONE
            }

            // 头像
            GlideHelper.loadImage(fragment.mBaseActivity(), fragment.view!!.findViewById(R.id.shopImageView), data.shop.ico)
            //商家名字
            tempTextView = fragment.view!!.findViewById(R.id.shopNameText)
            tempTextView?.text = data.shop.name

            tempTextView = fragment.view!!.findViewById(R.id.hotNumberText)
            tempTextView?.text = data.shop.popularity

            tempTextView = fragment.view!!.findViewById(R.id.addressTextView)
            tempTextView?.text = data.shop.address


            var tempLayout = fragment.view!!.findViewById<LinearLayout>(R.id.shopLeftLayout)
            tempLayout?.setOnClickListener(OpenMerchantDetailsListener(this))
            tempTextView = fragment.view!!.findViewById(R.id.toShopLayout)
            tempTextView?.setOnClickListener(ToShopClickListener(this))

            tempLayout = fragment.view!!.findViewById(R.id.contactMerchantsLayout)
            tempLayout?.setOnClickListener(CallMerchantListener(this, data))

            // Both lists are cleared before refilling, so a repeated response replaces the cart
            // instead of appending duplicates.
            fragment.cartDataList.clear()
            fragment.dataList.clear()

            val cartData = NearShopShopCartBean()
            cartData.id = data.id
            cartData.item_id = data.item_id
            cartData.title = data.title
            cartData.ico = data.ico
            cartData.spec = data.spec
            cartData.price = data.price
            cartData.ded_price = data.ded_price
            cartData.stock = data.stock
            cartData.sales = data.sales
            // The local item starts at quantity "0"; AddNumberListener copies this list into
            // cartDataList when the count rises from zero.
            cartData.num = "0"
            cartData.share_string = data.share_string
            fragment.dataList.add(cartData)
            // Any exception while copying the server cart is printed and leaves cartDataList
            // without the server entries, so the loop below finds no match.
            try {
                if (!data.shopcart_data.isEmpty()) {
                    fragment.cartDataList.addAll(data.shopcart_data)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            LogHelper.i("data===", "===cartDataList.size===" + fragment.cartDataList.size)

            // Scans the server cart for the item being shown; if several entries match, the last
            // one wins, and with no match getCurrentPosition and getCurrentNumber keep their
            // earlier values.
            for (i in 0 until fragment.cartDataList.size) {
                if (fragment.getItemId == fragment.cartDataList[i].item_id) {
                    fragment.getCurrentPosition = i
                    // num must be a decimal integer string, otherwise toInt throws
                    // NumberFormatException out of onResult.
                    fragment.getCurrentNumber = fragment.cartDataList[i].num.toInt()
                }
            }

            LogHelper.i("data===", "===getCurrentPosition===" + fragment.getCurrentPosition)
            LogHelper.i("data===", "===getCurrentNumber===" + fragment.getCurrentNumber)
            // Applied after the scan so the screen shows the quantity already in the cart for this
            // item.
            fragment.setCurrentNumber(fragment.getCurrentNumber)

            tempTextView = fragment.view!!.findViewById(R.id.commodityDiscountPriceText)
            // For example ded_title "积分" and ded_price 5 give "积分可抵5元".
            tempTextView?.text = fragment.getDedTitle + "可抵" + data.ded_price + "元"

            tempLayout = fragment.view!!.findViewById(R.id.collectionLayout)
            tempLayout?.setOnClickListener(CollectClickListener(this))

            var tempImageView = fragment.view!!.findViewById<ImageView>(R.id.reduceImage)
            tempImageView?.setOnClickListener(ReduceNumberListener(this))
            tempImageView = fragment.view!!.findViewById(R.id.addImage)
            tempImageView?.setOnClickListener(AddNumberListener(this))

            tempLayout = fragment.view!!.findViewById(R.id.showCarLayout)
            tempLayout?.setOnClickListener(ShowCartListener(this))

            tempTextView = fragment.view!!.findViewById(R.id.confirmBtn)
            tempTextView?.setOnClickListener(PayClickListener(this))

        } else {
            ToastHelper.shortToast(fragment.mBaseActivity(), httpResult.errmsg)
        }
    }


}

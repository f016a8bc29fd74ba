/*
 * Shows a nearby shop's product detail page and keeps a small cart in step with the server. The
 * view is set up first, then initData posts the detail request; each later resume posts it again.
 * setCurrentNumber writes a quantity into cartDataList, and setBottomData then totals the list,
 * encodes it as "item_id^num" pairs joined by "|", sends it to upshopcart and fills the bottom
 * bar. carShopDialog opens a bottom sheet over a given list; its plus, minus and clear buttons
 * update the sheet's totals through setDialogData, send the cart again, and copy this product's
 * quantity back to the page. Confirm starts the order screen with the same encoded string.
 */
package com.draderia.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.draderia.activity.NearShopConfirmOrderActivity
import com.draderia.adapter.NearShopCartAdapter
import com.draderia.bean.NearShopCollectBean
import com.draderia.bean.NearShopItemDesBean
import com.draderia.bean.NearShopShopCartBean
import com.draderia.bean.UpShopCartBean
import com.tencent.smtt.sdk.WebSettings
import com.utils.ColorHelper
import com.utils.GlobalData
import com.utils.LogHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.view.CustomDialog
import com.webview.view.X5WebView

class NearShopCommodityDetailRootFragment : BaseFragment() {
    /**
     * Set from the shopcollect response, where only is_collect equal to "1" counts as collected;
     * read by refreshCollectionState.
     */
    var isCollection: Boolean = false
    /**
     * Sent as shop_id with every cart update; it stays empty until something outside this class
     * assigns it.
     */
    var getShopId: String? = ""//商店id
    /**
     * Prefix of the discount label: with a title of "X" and a discount of 12.5, the label reads
     * "X可抵12.50元".
     */
    var getDedTitle: String? = ""

    /**
     * Index in cartDataList that setCurrentNumber overwrites; it must be in range whenever that
     * list is not empty.
     */
    var getCurrentPosition: Int = 0
    var getCurrentNumber: Int = 0

    var dataList = arrayListOf<NearShopShopCartBean>()
    /**
     * The page's own cart, which setCurrentNumber passes to setBottomData; the dialog's clear
     * button empties it.
     */
    var cartDataList = arrayListOf<NearShopShopCartBean>()
    /**
     * The fields from here to clearCarLayout are bound each time carShopDialog opens. Until then
     * they are null, and setDialogData's safe calls skip the dialog update.
     */
    private var carShopDialog: CustomDialog? = null
    private var mRecyclerView: RecyclerView? = null
    private var cartAdapter: NearShopCartAdapter? = null
    private var mCarImageView: ImageView? = null
    private var mShopNumberText: TextView? = null
    private var mAllMoneyText: TextView? = null
    private var mDiscountPriceText: TextView? = null
    private var numberText: TextView? = null
    private var mConfirmBtn: TextView? = null
    private var clearCarLayout: LinearLayout? = null
    /**
     * Read once from the arguments, and a missing value becomes "hide". Only "show" makes the
     * title white, shows the back layout and lets it finish the activity.
     */
    private val getShowBack by lazy {
        arguments().getString("showBack") ?: "hide"
    }

    /**
     * Used as the detail request id and to match dialog rows to this product by comparing
     * item_id.toString(); a missing value becomes "".
     */
    val getItemId by lazy {
        arguments().getString("item_id") ?: ""
    }

    /**
     * Registers this instance in mFragment before any request can answer, then sizes the product
     * image.
     */
    override fun initView() {
        mFragment = this
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
        val commodityImageView = view!!.findViewById<ImageView>(R.id.commodityImageView)
        val layoutParams = commodityImageView.layoutParams
        // The copy constructor keeps the original width and height, and only the height is then
        // set to the screen width. For example, a 1080 px wide screen gives a 1080 px tall image.
        val linearParams = FrameLayout.LayoutParams(layoutParams)
        linearParams.height = GlobalData.getInstance().screenData.screenWidth
        view!!.findViewById<ImageView>(R.id.commodityImageView)?.layoutParams = linearParams
    }

    /**
     * The click does nothing unless showBack is "show"; in the other cases initData hides the
     * layout anyway.
     */
    override fun setListener() {
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                when (getShowBack) {
                    "show" -> mBaseActivity().finish()
                }
            }
        })
    }

    override fun initData() {

        when (getShowBack) {
            "show" -> view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility =
                View.VISIBLE
            else -> view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility =
                View.GONE
        }

        // The first detail request comes from here, which is why onResume skips its first call.
        requestItemDes(getItemId)
    }

    /**
     * Reset on every view creation, so a recreated view again gets exactly one request from
     * initData and none from the resume that follows.
     */
    private var firstVisit = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        firstVisit = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // 首次显示时 initData 已请求过，之后返回页面时再刷新
        if (firstVisit) {
            firstVisit = false
        } else {
            requestItemDes(getItemId)
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_near_shop_commodity_detail
    }

    override fun onDestroy() {
        // Cleared only while it still points here, so destroying an older instance does not erase
        // a newer one.
        if (mFragment === this) mFragment = null
        super.onDestroy()
    }

    /**
     * 商品详情
     */
    private fun requestItemDes(itemId: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String>()
        map["item_id"] = itemId
        // Posts item_id to home_url plus the detail path. The response is parsed as
        // NearShopItemDesBean and handed to an ItemDesResultListener that holds this fragment.
        HttpHelper.post(
            mBaseActivity(),
            getString(R.string.home_url) + "api/aroundshop/itemdesv2",
            map,
            NearShopItemDesBean::class.java, ItemDesResultListener<IBaseModel>(this)
        )
    }


    /**
     *
     * 显示html在网页展示处
     */
    fun initWeb(html: String?) {
        LogHelper.i("data===", "===initWeb======$html")
        // Loads the string itself as the page, with the charset given in the MIME type.
        view!!.findViewById<X5WebView>(R.id.webView)?.loadData(
            html,
            "text/html; charset=UTF-8",
            null
        )
        val settings: WebSettings? = view!!.findViewById<X5WebView>(R.id.webView)?.settings
        settings?.javaScriptEnabled = true //设置可用JavaScript等
        settings?.defaultTextEncodingName = "UTF-8"
        //自适应
        settings?.setUseWideViewPort(true)
        settings?.setLoadWithOverviewMode(true)
        settings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        //支持JS打开新窗口
        settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        //不使用缓存
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        view!!.findViewById<X5WebView>(R.id.webView)
            ?.setWebViewClient(
                InitWebViewClient(

                )
            )
        view!!.findViewById<X5WebView>(R.id.webView)
            ?.setWebChromeClient(
                InitWebChromeClient()
            )
    }

    /**
     * 用于记录当前是否被收藏
     */
    fun requestShopCollect(shopId: String?) {
        // Shows a progress dialog, posts shop_id and cancels the dialog in the callback. On
        // errcode 200 it stores the collect flag and redraws the icon; any other code shows errmsg
        // as a toast.
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map = HashMap<String, String?>()
        map["shop_id"] = shopId
        HttpHelper.post(
            mBaseActivity(),
            getString(R.string.home_url) + "api/aroundshop/shopcollect",
            map,
            NearShopCollectBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val httpResult = model as HttpResult<*>
                    ProgressDialogHelper.cancelProgressDialog()
                    if (httpResult.errcode == 200) {
                        isCollection = (httpResult.data as NearShopCollectBean).is_collect == "1"
                        refreshCollectionState()
                    } else {
                        ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                    }
                }
            }
        )
    }

    /**
     * Picks the checked or unchecked collect icon from isCollection.
     */
    fun refreshCollectionState(){
        if (isCollection){
            view!!.findViewById<ImageView>(R.id.collectionImage)?.setImageResource(R.mipmap.near_shop_merchant_details_collection_image_checked)
        }else{
            view!!.findViewById<ImageView>(R.id.collectionImage)?.setImageResource(R.mipmap.near_shop_merchant_details_collection_image)
        }
    }

    /**
     * 更改购物车
     */
    private fun requestUpShopCart(shopId: String?, cartData: String?) {
        // Sends the whole encoded cart each time, not only the change, and an empty string is sent
        // when the cart is cleared. No progress dialog is shown, and errcode 200 gives no
        // feedback.
        val map = HashMap<String, String?>()
        map["shop_id"] = shopId
        map["cart_data"] = cartData
        HttpHelper.post(
            mBaseActivity(),
            getString(R.string.home_url) + "api/aroundshop/upshopcart",
            map,
            UpShopCartBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val httpResult = model as HttpResult<*>
                    if (httpResult.errcode == 200) {
                    } else {
                        ToastHelper.shortToast(mBaseActivity(), httpResult.errmsg)
                    }
                }
            }
        )
    }

    /**
     * 设置底部的界面显示
     */
    fun setBottomData(list: ArrayList<NearShopShopCartBean>) {
        // Recomputes everything from the list on each call. It is reached through setCurrentNumber
        // with cartDataList.
        var getAllNumber = 0
        var getAllMoney = 0.0
        var getDiscountPrice = 0.0
        var getListString = ""

        if (list.isNotEmpty()) {
            for (i in 0 until list.size) {
                // Only rows with a positive quantity are encoded. For example, (5, 2), (7, 0) and
                // (9, 1) give "|5^2|9^1".
                if (list[i].num.toInt() > 0) {
                    getListString += "|${list[i].item_id}^${list[i].num}"
                }
            }
        }

        // replaceFirst removes the leading pipe, so the example above becomes "5^2|9^1", and an
        // empty cart gives "". The request goes out on every call, even when nothing changed.
        requestUpShopCart(getShopId, getListString.replaceFirst("|", ""))


        if (list.isNotEmpty()) {
            for (i in 0 until list.size) {
                // Money and discount add up every row, so rows at 0 add nothing. For example,
                // "3.5"×2 plus "10"×1 gives 17.0, shown as "¥17.00". A quantity that is not a
                // number throws here.
                getAllMoney += list[i].price.toDouble() * list[i].num.toInt()
                getDiscountPrice += list[i].ded_price.toDouble() * list[i].num.toInt()
                if (list[i].num.toInt() > 0) {
                    getAllNumber += list[i].num.toInt()
                }
            }
        }

        // The empty state depends on money, not on count. A cart that holds only zero-priced items
        // also lands here and hides its count.
        if (0.0 >= getAllMoney) {
            view!!.findViewById<ImageView>(R.id.carImageView)
                ?.setBackgroundResource(R.mipmap.near_shop_car_normal)
            view!!.findViewById<TextView>(R.id.shopNumberText)?.text = ""
            view!!.findViewById<TextView>(R.id.shopNumberText)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.allMoneyText)?.text = "¥0.00"
            view!!.findViewById<TextView>(R.id.discountPriceText)?.text =
                "$getDedTitle" + "可抵0元"
        } else {
            view!!.findViewById<ImageView>(R.id.carImageView)
                ?.setBackgroundResource(R.mipmap.near_shop_car_checked)
            view!!.findViewById<TextView>(R.id.shopNumberText)?.text =
                "$getAllNumber"
            view!!.findViewById<TextView>(R.id.shopNumberText)?.visibility =
                View.VISIBLE
            view!!.findViewById<TextView>(R.id.allMoneyText)?.text =
                "¥" + "%.2f".format(getAllMoney)
            view!!.findViewById<TextView>(R.id.discountPriceText)?.text =
                "$getDedTitle" + "可抵" + "%.2f".format(getDiscountPrice) + "元"
        }

    }


    /**
     * 底部的小车点击弹框
     */
    fun carShopDialog(context: Context?, dialogDataList: ArrayList<NearShopShopCartBean>) {

        // A new dialog is built on every call, and all dialog fields are bound again to its views.
        carShopDialog = CustomDialog(context, R.layout.dialog_car_shop)
        carShopDialog?.setGravity(Gravity.BOTTOM)
        // Not cancelable, so it closes only through cancelBtn or a successful confirm.
        carShopDialog?.setCancelable(false)
        carShopDialog?.show()
        numberText = carShopDialog?.getView(com.rm2020.sssc.R.id.numberText) as TextView
        clearCarLayout = carShopDialog?.getView(R.id.clearCarLayout) as LinearLayout
        mRecyclerView = carShopDialog?.getView(com.rm2020.sssc.R.id.recyclerView) as RecyclerView
        // A grid with one span acts as a single-column list.
        mRecyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
        mRecyclerView?.isFocusable = false
        // The adapter gets dialogDataList itself, so later changes to num and the clear() call
        // show up after notifyDataSetChanged.
        cartAdapter = NearShopCartAdapter(dialogDataList)
        mRecyclerView?.adapter = cartAdapter
        cartAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                var getListString = ""
                // Adds one to the row's quantity, stored as a string, with no upper limit.
                if (view!!.id == com.rm2020.sssc.R.id.addImage) {
                    var getListNumber = dialogDataList[position].num.toInt()
                    LogHelper.i("data===", "===getListNumber1===$getListNumber")
                    getListNumber++
                    dialogDataList[position].num = getListNumber.toString()
                    LogHelper.i("data===", "===getListNumber2===$getListNumber")
                    cartAdapter?.notifyDataSetChanged()

                    // For this page's product, the page count and cartDataList are updated too.
                    // Through setBottomData this sends its own upshopcart request, so one tap can
                    // send two.
                    if (dialogDataList[position].item_id.toString() == getItemId) {
                        setCurrentNumber(dialogDataList[position].num.toInt())
                    }

                    if (dialogDataList.isNotEmpty()) {
                        for (i in 0 until dialogDataList.size) {
                            if (dialogDataList[i].num.toInt() > 0) {
                                dialogDataList[i].num.toInt()
                                dialogDataList[i].price.toDouble() * dialogDataList[i].num.toInt()
                                dialogDataList[i].ded_price.toDouble() * dialogDataList[i].num.toInt()
                            }
                        }
                    }
                    // Refreshes the dialog's totals before the cart is encoded and sent.
                    setDialogData(dialogDataList)

                    // Encodes the rows the same way setBottomData does, skipping zero quantities.
                    if (dialogDataList.isNotEmpty()) {
                        for (i in 0 until dialogDataList.size) {
                            if (dialogDataList[i].num.toInt() > 0) {
                                getListString += "|${dialogDataList[i].item_id}^${dialogDataList[i].num}"
                            }
                        }
                    }

                    requestUpShopCart(getShopId, getListString.replaceFirst("|", ""))
                }
                if (view.id == com.rm2020.sssc.R.id.reduceImage) {
                    var getListNumber = dialogDataList[position].num.toInt()
                    LogHelper.i("data===", "===getListNumber1===$getListNumber")
                    // Quantities never go below 0. A row at 0 stays in the list but is left out of
                    // the encoded cart.
                    if (getListNumber == 0) {
                        ToastHelper.shortToast(mBaseActivity(), "数量不能为0！")
                    } else {
                        getListNumber--
                        LogHelper.i("data===", "===getListNumber1===$getListNumber")
                        dialogDataList[position].num = getListNumber.toString()
                        cartAdapter?.notifyDataSetChanged()
                        if (dialogDataList[position].item_id.toString() == getItemId) {
                            setCurrentNumber(dialogDataList[position].num.toInt())
                        }

                        setDialogData(dialogDataList)

                        if (dialogDataList.isNotEmpty()) {
                            for (i in 0 until dialogDataList.size) {
                                if (dialogDataList[i].num.toInt() > 0) {
                                    getListString += "|${dialogDataList[i].item_id}^${dialogDataList[i].num}"
                                }
                            }
                        }

                        requestUpShopCart(getShopId, getListString.replaceFirst("|", ""))
                    }
                }
            }

        })

        // Bound after the click listener is set; the setDialogData call that follows fills the
        // initial totals.
        mCarImageView = carShopDialog?.getView(com.rm2020.sssc.R.id.carImageView) as ImageView
        mShopNumberText = carShopDialog?.getView(com.rm2020.sssc.R.id.shopNumberText) as TextView
        mAllMoneyText = carShopDialog?.getView(com.rm2020.sssc.R.id.allMoneyText) as TextView
        mDiscountPriceText = carShopDialog?.getView(com.rm2020.sssc.R.id.discountPriceText) as TextView
        mConfirmBtn = carShopDialog?.getView(com.rm2020.sssc.R.id.confirmBtn) as TextView
        setDialogData(dialogDataList)

        // Empties the dialog list, which may be the very list object the caller passed in, and
        // sends an empty cart. It then clears cartDataList and resets the page count. Because
        // cartDataList is now empty, setCurrentNumber writes nothing and setBottomData sends
        // another empty cart.
        clearCarLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogDataList.clear()
                cartAdapter?.notifyDataSetChanged()
                setDialogData(dialogDataList)
                requestUpShopCart(getShopId, "")
                cartDataList.clear()
                getCurrentNumber = 0
                setCurrentNumber(getCurrentNumber)
            }

        })

        mConfirmBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only checks that the list has rows, so rows all at 0 still lead to an empty
                // cartData extra.
                if (dialogDataList.isNotEmpty()) {
                    toPayMoney(dialogDataList)
                    carShopDialog?.dismiss()
                } else {
                    ToastHelper.shortToast(mBaseActivity(), "请选择商品")
                }

            }

        })

        // The only button that closes the dialog without ordering.
        carShopDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            carShopDialog?.dismiss()
        })
    }


    /**
     * 根据数据设置应该变化的数字
     */
    private fun setDialogData(list: ArrayList<NearShopShopCartBean>) {
        var getAllNumber = 0
        var getAllMoney = 0.0
        var getDiscountPrice = 0.0

        if (list.isNotEmpty()) {
            for (i in 0 until list.size) {
                if (list[i].num.toInt() > 0) {
                    getAllNumber += list[i].num.toInt()
                    getAllMoney += list[i].price.toDouble() * list[i].num.toInt()
                    getDiscountPrice += list[i].ded_price.toDouble() * list[i].num.toInt()
                }
            }
        }

        // For example, quantities 2 and 1 give "已选择：3件".
        numberText?.text = "已选择：${getAllNumber}件"

        if (getAllNumber == 0) {
            mCarImageView?.setBackgroundResource(R.mipmap.near_shop_car_normal)
            mShopNumberText?.text = ""
            mShopNumberText?.visibility = View.GONE
            mAllMoneyText?.text = "¥0.00"
            mDiscountPriceText?.text = "$getDedTitle" + "可抵0元"
        } else {
            mCarImageView?.setBackgroundResource(R.mipmap.near_shop_car_checked)
            mShopNumberText?.text = "$getAllNumber"
            mShopNumberText?.visibility = View.VISIBLE
            mAllMoneyText?.text = "¥" + "%.2f".format(getAllMoney)
            mDiscountPriceText?.text = "$getDedTitle" + "可抵" + "%.2f".format(getDiscountPrice) + "元"
        }
    }


    /**
     * 根据数量显示或隐藏数量和减号，并更新当前商品数量及底部数据
     */
    fun setCurrentNumber(number: Int) {
        // A bad index or a quantity that is not a number prints a stack trace instead of crashing.
        // Steps that ran before the failure stay applied.
        try {
            if (number > 0) {
                view!!.findViewById<TextView>(R.id.commodityNumberText)?.visibility =
                    View.VISIBLE
                view!!.findViewById<ImageView>(R.id.reduceImage)?.visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.commodityNumberText)?.visibility =
                    View.GONE
                view!!.findViewById<ImageView>(R.id.reduceImage)?.visibility = View.GONE
            }

            if (cartDataList.isNotEmpty()) {
                cartDataList[getCurrentPosition].num = number.toString()
            }

            view!!.findViewById<TextView>(R.id.commodityNumberText)?.text = "$number"
            setBottomData(cartDataList)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * 结算
     */
    fun toPayMoney(list: ArrayList<NearShopShopCartBean>) {
        if (list.isNotEmpty()) {
            var getListString = ""

            for (i in 0 until list.size) {
                if (list[i].num.toInt() > 0) {
                    getListString += "|${list[i].item_id}^${list[i].num}"
                }
            }
            var intent = Intent(mBaseActivity(), NearShopConfirmOrderActivity::class.java)
            intent.putExtra("cartData", getListString.replaceFirst("|", ""))
            startActivity(intent)
        } else {
            ToastHelper.shortToast(mBaseActivity(), "请选择商品")
        }
    }

    /**
     * mFragment points to the last instance that ran initView.
     */
    companion object {
        /**
         * 最近一次初始化界面的实例
         */
        var mFragment: NearShopCommodityDetailRootFragment? = null

        /**
         * showBack 为 "show" 时显示返回布局
         * itemId 商品id
         */
        fun newInstance(showBack: String, itemId: String): NearShopCommodityDetailRootFragment {
            val commodityDetailFragment = NearShopCommodityDetailRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("item_id", itemId)
            commodityDetailFragment.arguments = bundle
            return commodityDetailFragment
        }
    }
}

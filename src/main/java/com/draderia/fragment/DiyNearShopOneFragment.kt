/*
 * Renders a shop's decorated home page as one vertical RecyclerView. transmitData stores the shop
 * id, the shop info list and the layout blocks. initData turns each LayoutBean into a typed
 * AllFragmentMultipleItem, and DiyLayoutAdapter.convert binds each type to its layout: banners,
 * paged button grids, marquees, image strips, product lists and a tab pager of child fragments.
 * The product block caches the sort-bar views and commodityDataList, which setChoiceState and
 * setRefreshCommodity share to reorder and redraw the goods. The bottom cart bar and a
 * bottom-sheet cart dialog both work on cartDataList, which setBottomData fills and the dialog
 * edits in place before posting the cart to the server.
 */
package com.draderia.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.iwgang.countdownview.CountdownView
import cn.rongcloud.im.R

import com.base.adapter.CommonTabLayoutAdapter
import com.base.bean.CommonTabLayoutTitleBean
import com.base.bean.ControlBean
import com.base.bean.DataSourceBean
import com.base.bean.DiyCommodityBean
import com.base.bean.DiyCommodityItemsBean
import com.base.bean.LayoutBean
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.http.HttpHelper
import com.draderia.activity.NearShopCommodityDetailActivity
import com.draderia.activity.NearShopConfirmOrderActivity
import com.draderia.adapter.NearShopCartAdapter
import com.draderia.adapter.NearShopDiyCommodityGridAdapter
import com.draderia.adapter.NearShopDiyCommodityHorizontalAdapter
import com.draderia.bean.DiyOrder
import com.draderia.bean.DiyPriceOrder
import com.draderia.bean.NearShopBean
import com.draderia.bean.NearShopShopCartBean
import com.draderia.bean.UpShopCartBean
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.stx.xmarqueeview.XMarqueeView
import com.stx.xmarqueeview.XMarqueeViewAdapter
import com.telrozo.adapter.AllBtnGroupGridViewAdapter
import com.telrozo.adapter.BtnGroupAdapter
import com.telrozo.adapter.LimitItemAdapter
import com.telrozo.adapter.RecommendItemAdapter
import com.telrozo.adapter.TaoCommodityGridAdapter
import com.telrozo.adapter.TaoCommodityHorizontalAdapter
import com.telrozo.adapter.TaoShopCommodityGridAdapter
import com.telrozo.adapter.TikTokVideoAdapter
import com.telrozo.adapter.ViewPagerAdapter
import com.telrozo.bean.AllFragmentMultipleItem
import com.utils.ColorHelper
import com.utils.CommonClickHelper
import com.utils.DensityHelper
import com.utils.GaoDeMapHelper
import com.utils.GlideHelper
import com.utils.GlideImageLoader
import com.utils.GlobalData
import com.utils.LogHelper
import com.utils.MapHelper
import com.utils.PreferenceHelper
import com.utils.ToastHelper
import com.view.CustomDialog
import com.view.MyTextView
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import java.util.Calendar
import java.util.Collections
import java.util.Objects

/*
    说明：店铺装修中的第一个Fragment
 */
class DiyNearShopOneFragment : BaseFragment() {
    //使用了顶部轮播广告
    private var topBannerView: Banner? = null
    //顶部轮播广告布局
    internal var topBannerBg: LinearLayout? = null
    //顶部轮播广告数据
    private val topBannerDataList = ArrayList<ControlBean>()
    //LED(led垂直显示)
    private var xMarqueeView: XMarqueeView? = null
    //LED Adapter(led垂直显示)
    private var ledAdapter: LedAdapter? = null
    //中部轮播广告数据
    private val centerBannerDataList = ArrayList<ControlBean>()
    //layoutManager的类型（控制recyclerView中各个item显示的布局--网格布局or线性布局）
    var getIsGrid = true
    //排序依据
    private var getSort = "compre"
    //排序依据
    private var getSortType = "desc"
    //排序方向(true为升序)
    var getIsUpOne = false
    /**
     * Ascending flags for the distance, popularity and recommendation options. This class only
     * reads them, in setChoiceState, to pick the up or down arrow, getSortType and the comparator
     * direction, so they must already hold the wanted direction when setChoiceState runs.
     */
    var getIsUpTwo = false
    var getIsUpThree = false
    var getIsUpFour = false
    //综合排序布局
    private var layoutOne: LinearLayout? = null
    //距离排序布局
    private var layoutTwo: LinearLayout? = null
    //人气排序布局
    private var layoutThree: LinearLayout? = null
    //推荐排序布局
    private var layoutFour: LinearLayout? = null
    //商品展示形式切换布局
    private var layoutFive: LinearLayout? = null
    //综合排序TextView
    internal var textViewOne: TextView? = null
    //距离排序TextView
    internal var textViewTwo: TextView? = null
    //人气排序TextView
    internal var textViewThree: TextView? = null
    //推荐排序TextView
    internal var textViewFour: TextView? = null
    //综合排序ImageView
    internal var imageViewOne: ImageView? = null
    //距离排序ImageView
    internal var imageViewTwo: ImageView? = null
    //人气排序ImageView
    internal var imageViewThree: ImageView? = null
    //推荐排序ImageView
    internal var imageViewFour: ImageView? = null
    //商品展示形式ImageView
    var imageViewFive: ImageView? = null
    //标题List
    private var titleDataList = ArrayList<CommonTabLayoutTitleBean>()
    //Adapter
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    //Fragment集合
    private val fragmentsList = ArrayList<Fragment>()
    //店铺id
    internal var getShopId = ""
    //附近的门店数据
    internal var nearShopDataList = ArrayList<NearShopBean>()
    //自定义商家布局数据列表
    private var layoutDataList = ArrayList<LayoutBean>()
    //最后添加的数据[主要用于RecyclerView的刷新]
    private var dataList = ArrayList<AllFragmentMultipleItem>()
    //顶部RecyclerView的Adapter
    private var mAdapter: DiyLayoutAdapter? = null
    //网格布局下在GridView的Adapter
    private var gridAdapter: NearShopDiyCommodityGridAdapter? = null
    //横向的話数据的Adapter[使用在横向的话显示布局中]
    private var horizontalAdapter: NearShopDiyCommodityHorizontalAdapter? = null
    //Grid每个页面显示的个数【初始为10】
    private var gridPageSize = 10
    //Grid LayoutInflater[主要用于实例化各个Item]
    private var gridLayoutInflater: LayoutInflater? = null
    //Grid GridView显示的页码
    private var gridPageCount: Int = 0
    //Grid GridView当前显示的索引
    private var gridCurIndex: Int = 0
    //分页数据网格
    private var gridPagerList: ArrayList<View>? = null
    //Grid 网格布局
    private var gridViewPager: ViewPager? = null
    //Grid ovalLayout小圆点
    private var gridDotLayout: LinearLayout? = null
    //全部的商品数据列表
    val allCommodityDataList = ArrayList<DiyCommodityBean>()
    //tab标题数据列表
    private val commodityTitleDataList = ArrayList<CommonTabLayoutTitleBean>()
    //商品数据列表
    val commodityDataList = ArrayList<DiyCommodityItemsBean>()
    //商品RecyclerView
    internal var commodityRecyclerView: RecyclerView? = null
    //获取当前的Position(tab的位置信息,主要用于控制显示正确的fragment)
    internal var getCurrentPosition = 0
    //标题集合
    internal var getTitles = ArrayList<String>()
    //商品总数
    internal var getItemNum = ""
    //评论总数
    internal var getEvalNum = ""
    //优惠金额名称
    private var getDedTitle = ""
    //是否显示“商品”/“优惠券”/“动态”/“评论”/“商家信息”
    private var isShowGood = false
    //购物车数据
    internal var cartDataList = ArrayList<NearShopShopCartBean>()
    //购物车Dialog
    internal var carShopDialog: CustomDialog? = null
    //商品默认选择[xx件]
    private var numberText: TextView? = null
    //商品全部清空
    private var clearCarLayout: LinearLayout? = null
    //购物车显示商品的RecyclerView
    private var mRecyclerView: RecyclerView? = null
    //购物车显示商品的Adapter
    internal var cartAdapter: NearShopCartAdapter? = null
    //购物车Image
    private var mCarImageView: ImageView? = null
    //购物车商品数量
    private var mShopNumberText: TextView? = null
    //购物车商品总金额
    private var mAllMoneyText: TextView? = null
    //购物车商品优惠汇总
    private var mDiscountPriceText: TextView? = null
    //购物车确认按钮
    private var mConfirmBtn: TextView? = null
    //距离提示的Dialog
    internal var distancePromptDialog: CustomDialog? = null
    //首次进入页面标志位，防止onResume()时执行一次
    private var firstVisit = true

    /**
     * Holds the most recently initialised instance, so listener objects and other fragments can
     * reach it without being handed a reference. initView assigns it. Because it is lateinit,
     * reading it before any instance has run initView throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var mFragment: DiyNearShopOneFragment
    }

    /**
     * Takes the page's input and must run before initData, which reads all three fields. "shopId"
     * goes through Kotlin's toString, so a missing key stores the text "null" rather than failing.
     * The two list casts are unchecked: if one value is null or not a list, the exception is
     * printed and every assignment after it is skipped. For example, a bad "nearShopData" leaves
     * layoutDataList at its previous value.
     */
    override fun transmitData(map: Map<*, *>?) {
        // A null map leaves getShopId, nearShopDataList and layoutDataList exactly as they were.
        if (map == null) {
            return
        }
        try {
            getShopId = map["shopId"].toString()
            nearShopDataList = map["nearShopData"] as ArrayList<NearShopBean>
            layoutDataList = map["layoutData"] as ArrayList<LayoutBean>
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun initView() {
        // Publishes this instance through the companion before anything else. It then gives the
        // top RecyclerView a one-column grid, so the decoration blocks stack vertically in layout
        // order.
        mFragment = this@DiyNearShopOneFragment
        val mGridLayoutManager = GridLayoutManager(mBaseActivity(), 1)
        // requireView throws IllegalStateException when no view exists yet, so this runs only
        // after BaseFragment has inflated getLayout.
        requireView().findViewById<RecyclerView>(R.id.topRecyclerView)?.layoutManager = mGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.topRecyclerView)?.isFocusable = false
    }

    override fun setListener() {
        // Bottom cart bar. It opens the cart dialog on cartDataList itself, not a copy, so the
        // dialog's quantity edits and its clear-all change this fragment's cart lines directly. An
        // empty cart only shows a toast.
        requireView().findViewById<LinearLayout>(R.id.showCarLayout)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (cartDataList.isNotEmpty()){
                    carShopDialog(mBaseActivity(),cartDataList)
                }else{
                    ToastHelper.shortToast(mBaseActivity(),"请选择商品")
                }
            }
        })
        requireView().findViewById<TextView>(R.id.confirmBtn)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                //购物车数据   item_id^num|item_id^num
                LogHelper.i("data===","===confirmBtn1===cartDataList.size==="+cartDataList.size)
                // Serialises the cart as item_id^num pairs joined by "|". For example, lines (12,
                // 3), (15, 0) and (20, 1) build "|12^3|20^1" in the loop, because zero-quantity
                // lines are left out.
                if (cartDataList.isNotEmpty()){
                    var cartData = ""
                    val cartDataSize = cartDataList.size
                    for (i in 0 until cartDataSize){
                        // Integer.parseInt throws NumberFormatException when num is not a whole
                        // number, and nothing in this listener catches it.
                        if (Integer.parseInt(cartDataList[i].num) > 0){
                            cartData = cartData + "|" + cartDataList[i].item_id + "^" + cartDataList[i].num
                        }
                    }
                    // Kotlin's replaceFirst with string arguments matches literally, so this
                    // strips only the leading separator: "|12^3|20^1" becomes "12^3|20^1". If
                    // every line is zero the string stays empty, and the confirm page still opens
                    // with it.
                    cartData = cartData.replaceFirst("|","")
                    val intent = Intent(mBaseActivity(), NearShopConfirmOrderActivity::class.java)
                    intent.putExtra("cartData",cartData)
                    startActivity(intent)
                }else{
                    ToastHelper.shortToast(mBaseActivity(),"请选择商品")
                }
            }
        })
    }

    /**
     * 商家信息接口
     */
    private fun requestShop(lng:String,lat:String,shopId:String){
        // Posts the current longitude, latitude and shop id to the shop endpoint. The response is
        // parsed as NearShopBean and delivered to DiyNearShopOneShopResultListener, so this method
        // neither waits for nor reads the result.
        val params: MutableMap<String, String> = HashMap()
        params["lng"] = lng
        params["lat"] = lat
        params["shop_id"] = shopId
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/aroundshop/shop", params, NearShopBean::class.java,DiyNearShopOneShopResultListener)
    }

    override fun initData() {
        // initAdapter runs first, so mAdapter is a fresh adapter over dataList. dataList is then
        // emptied and refilled in place, and the adapter is notified once more after the loop.
        initAdapter()
        dataList.clear()
        mAdapter?.notifyDataSetChanged()
            //重置索引
            gridCurIndex = 0
            // Only the first shop entry feeds the goods count, the comment count and the deduction
            // title. These are used later in the tab titles and in the cart texts. With an empty
            // list they keep their previous values.
            if (nearShopDataList.isNotEmpty()){
                //商品总数
                getItemNum = nearShopDataList[0].item_num
                //评论总数
                getEvalNum = nearShopDataList[0].eval_num
                //优惠金额名称
                getDedTitle = nearShopDataList[0].ded_title
            }
            if (layoutDataList.isNotEmpty()){
                val dataSize = layoutDataList.size
                for (i in 0 until dataSize){
                    // Maps each block's type string to an item type code, keeping the server's
                    // layout order. Unknown types are dropped without notice. Most types are
                    // skipped when their control list is empty, so convert never binds an empty
                    // banner or grid. ct_center_banner, ct_free_jigsaw_7 and the four
                    // ct_aroundshop_* types are added without any check.
                    when(layoutDataList[i].type){
                        "ct_top_banner" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(1,layoutDataList[i]))
                            }
                        }
                        "ct_btn_group" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(2,layoutDataList[i]))
                            }
                        }
                        "ct_btn_group_slide" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(3,layoutDataList[i]))
                            }
                        }
                        "ct_led_vertical" -> {
                            // The vertical LED is the one type checked on data_source rather than
                            // control, because its marquee adapter is fed from data_source.
                            if (layoutDataList[i].type_arg.data_source.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(4,layoutDataList[i]))
                            }
                        }
                        "ct_led_horizontal" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(5,layoutDataList[i]))
                            }
                        }
                        "ct_center_banner" -> {
                            dataList.add(AllFragmentMultipleItem(6,layoutDataList[i]))
                        }
                        "ct_free_jigsaw_1" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(7,layoutDataList[i]))
                            }
                        }
                        "ct_free_jigsaw_2" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(8,layoutDataList[i]))
                            }
                        }
                        "ct_free_jigsaw_3" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(9,layoutDataList[i]))
                            }
                        }
                        "ct_free_jigsaw_4" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(10,layoutDataList[i]))
                            }
                        }
                        "ct_free_jigsaw_5" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(11,layoutDataList[i]))
                            }
                        }
                        "ct_free_jigsaw_6" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(12,layoutDataList[i]))
                            }
                        }
                        "ct_free_jigsaw_7" -> {
                            dataList.add(AllFragmentMultipleItem(13,layoutDataList[i]))
                        }
                        "ct_free_jigsaw_8" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                // ct_free_jigsaw_8 maps to code 19, not to the next number in
                                // sequence. Keep it matched to the TYPE_NINETEEN branch in
                                // convert.
                                dataList.add(AllFragmentMultipleItem(19,layoutDataList[i]))
                            }
                        }
                        "ct_tiktok_video" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(14,layoutDataList[i]))
                            }
                        }
                        "ct_tbkpro_limit" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(15,layoutDataList[i]))
                            }
                        }
                        "ct_tbkpro_line" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(16,layoutDataList[i]))
                            }
                        }
                        "ct_tbk_items_1" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(17,layoutDataList[i]))
                            }
                        }
                        "ct_tbk_items_2" -> {
                            if (layoutDataList[i].type_arg.control.isNotEmpty()){
                                dataList.add(AllFragmentMultipleItem(18,layoutDataList[i]))
                            }
                        }
                        "ct_aroundshop_items_1" -> {
                            // The four shop blocks (product list, function tabs, news, info card)
                            // are always added; their convert branches read type_arg.list, the
                            // show_* flags or type_arg.info instead of control.
                            dataList.add(AllFragmentMultipleItem(21,layoutDataList[i]))
                        }
                        "ct_aroundshop_function_block" -> {
                            dataList.add(AllFragmentMultipleItem(22,layoutDataList[i]))
                        }
                        "ct_aroundshop_dynamic" -> {
                            dataList.add(AllFragmentMultipleItem(23,layoutDataList[i]))
                        }
                        "ct_aroundshop_info_1" -> {
                            dataList.add(AllFragmentMultipleItem(24,layoutDataList[i]))
                        }
                    }
                }
                // A single notify after the loop redraws every block at once. When layoutDataList
                // is empty, the notify right after clear has already shown an empty page.
                mAdapter?.notifyDataSetChanged()
            }
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        // A new adapter replaces the previous one on every initData call and is built on dataList,
        // the list initData fills. The RecyclerView is then pointed at it, dropping whatever the
        // old adapter had bound.
        mAdapter = DiyLayoutAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.topRecyclerView)?.adapter = mAdapter
    }

    /**
     * Activity的生命周期逻辑
     */
    override fun onStart() {
        // The vertical LED marquee only exists after convert has bound a ct_led_vertical block.
        // Until then xMarqueeView is null and these start and stop calls do nothing.
        super.onStart()
        //开始轮播
        xMarqueeView?.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        //结束轮播
        xMarqueeView?.stopFlipping()
    }

    /**
     * Only the top banner is controlled here; the center banner is not cached in a field, so
     * lifecycle changes do not start or stop it.
     */
    override fun onResume() {
        super.onResume()
        topBannerView?.startAutoPlay()
        // The first onResume after onCreateView only restarts the banner. Later resumes, such as
        // coming back from the confirm-order page, re-request the shop data with the latest
        // GaoDeMapHelper coordinates. They do so only when a function block has enabled the goods
        // tab.
        if (firstVisit) {
            firstVisit = false
        } else if (isShowGood){
            //firstVisit为false的时候表示不是第一次进入整体的Fragment
            //获取商家信息
            requestShop(GaoDeMapHelper.getInstance().getLongitude.toString(),GaoDeMapHelper.getInstance().getLatitude.toString(),getShopId)
        }
    }

    /**
     * Stops the top banner's auto-play while the fragment is not in the foreground; onResume
     * starts it again.
     */
    override fun onPause() {
        super.onPause()
        topBannerView?.stopAutoPlay()
    }

    //----------------------------------------------RecyclerView展示的数据集合---------------------------------

    inner class DiyLayoutAdapter(data: List<AllFragmentMultipleItem>): BaseMultiItemQuickAdapter<AllFragmentMultipleItem, BaseViewHolder>(data){

        /**
         * Exposes the outer fragment, so listener classes that receive this adapter can reach
         * fragment state such as the sort flags and the cached views.
         */
        val fragment: DiyNearShopOneFragment
            get() = this@DiyNearShopOneFragment

        /**
         * Delegates to the fragment, so code holding only the adapter can get the activity and
         * start screens without a second reference.
         */
        fun mBaseActivity() = fragment.mBaseActivity()

        fun startActivity(intent: Intent) = fragment.startActivity(intent)

        /**
         * Registers one layout per item type code. TYPE_EIGHTEEN and TYPE_TWENTY share
         * layout_all_commodity_grid and differ only in the data they bind. A code with no
         * registration here has no layout to inflate.
         */
        init {
            //不同的viewType绑定不同的布局
            addItemType(AllFragmentMultipleItem.TYPE_ONE, R.layout.layout_all_top_banner)
            addItemType(AllFragmentMultipleItem.TYPE_TWO, R.layout.layout_all_btn_group)
            addItemType(AllFragmentMultipleItem.TYPE_THREE, R.layout.layout_all_btn_group_slide)
            addItemType(AllFragmentMultipleItem.TYPE_FOUR, R.layout.layout_all_led_vertical)
            addItemType(AllFragmentMultipleItem.TYPE_FIVE, R.layout.layout_all_led_horizontal)
            addItemType(AllFragmentMultipleItem.TYPE_SIX, R.layout.layout_all_center_banner)
            addItemType(AllFragmentMultipleItem.TYPE_SEVEN, R.layout.layout_all_image_list_1)
            addItemType(AllFragmentMultipleItem.TYPE_EIGHT, R.layout.layout_all_image_list_2)
            addItemType(AllFragmentMultipleItem.TYPE_NINE, R.layout.layout_all_image_list_3)
            addItemType(AllFragmentMultipleItem.TYPE_TEN, R.layout.layout_all_image_list_4)
            addItemType(AllFragmentMultipleItem.TYPE_ELEVEN, R.layout.layout_all_image_list_5)
            addItemType(AllFragmentMultipleItem.TYPE_TWELVE, R.layout.layout_all_image_list_6)
            addItemType(AllFragmentMultipleItem.TYPE_THIRTEEN, R.layout.layout_all_image_list_7)
            addItemType(AllFragmentMultipleItem.TYPE_FOURTEEN, R.layout.layout_all_tiktok_video)
            addItemType(AllFragmentMultipleItem.TYPE_FIFTEEN, R.layout.layout_all_limit_item)
            addItemType(AllFragmentMultipleItem.TYPE_SIXTEEN, R.layout.layout_all_recommend_item)
            addItemType(AllFragmentMultipleItem.TYPE_SEVENTEEN, R.layout.layout_all_commodity_horizontal)
            addItemType(AllFragmentMultipleItem.TYPE_EIGHTEEN, R.layout.layout_all_commodity_grid)
            addItemType(AllFragmentMultipleItem.TYPE_NINETEEN, R.layout.layout_all_image_list_8)
            addItemType(AllFragmentMultipleItem.TYPE_TWENTY, R.layout.layout_all_commodity_grid)
            addItemType(AllFragmentMultipleItem.TYPE_TWENTY_ONE, R.layout.layout_around_shop_items)
            addItemType(AllFragmentMultipleItem.TYPE_TWENTY_TWO, R.layout.layout_around_shop_function_block)
            addItemType(AllFragmentMultipleItem.TYPE_TWENTY_THREE, R.layout.layout_around_shop_dynamic_root)
            addItemType(AllFragmentMultipleItem.TYPE_TWENTY_FOUR, R.layout.layout_around_shop_info)
        }

        /**
         * Binds one block per call, chosen by view type. Several branches store views into
         * fragment fields: the top banner, the LED marquee, the grid pager and its dots, the sort
         * bar and the product list. Those fields always point at the most recently bound instance
         * of that block, and the fragment's lifecycle and sort methods act on it afterwards.
         */
        override fun convert(helper: BaseViewHolder, item: AllFragmentMultipleItem) {
            when(helper.itemViewType) {
                //ct_top_banner
                AllFragmentMultipleItem.TYPE_ONE -> {
                    try {
                        topBannerBg = helper.getView(R.id.topBannerBg)
                        topBannerView = helper.getView(R.id.topBannerView)
                        val linearLayoutParams = LinearLayout.LayoutParams(topBannerView?.layoutParams)
                        // Height is 17/50 of the screen width in integer math. For example, a 1080
                        // px wide screen gives 18360 / 50 = 367 px, which keeps a fixed aspect
                        // ratio whatever the image size.
                        linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 17 / 50
                        topBannerView?.setLayoutParams(linearLayoutParams)
                        // The field list is refilled, not replaced, because setTopBannerData's
                        // page listener indexes into this same list to find each page's background
                        // color.
                        topBannerDataList.clear()
                        topBannerDataList.addAll(item.bean.type_arg.control)
                        val imageList = ArrayList<String>()
                        if (topBannerDataList.isNotEmpty()){
                            for (data in topBannerDataList){
                                imageList.add(data.type_arg.ico)
                            }
                        }
                        // setTopBannerData reads dataList[0], so it runs only when at least one
                        // image exists. With no images the banner is left unconfigured.
                        if (imageList.size > 0){
                            setTopBannerData(imageList,topBannerDataList,item.bean)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                //ct_btn_group
                AllFragmentMultipleItem.TYPE_TWO -> {
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView?.isFocusable = false
                    //每行多少个数据
                    val lineBtn = item.bean.type_arg.line_btn
                    // line_btn is the column count. parseInt throws NumberFormatException on
                    // non-numeric text, and nothing in this branch catches it. A value of 0 or
                    // below leaves the list with no layout manager and no adapter.
                    if (Integer.parseInt(lineBtn) > 0){
                        recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), Integer.parseInt(item.bean.type_arg.line_btn))
                        val nearShopBtnGroupAdapter = BtnGroupAdapter(item.bean.type_arg.control)
                        recyclerView?.adapter = nearShopBtnGroupAdapter
                        nearShopBtnGroupAdapter.notifyDataSetChanged()
                        // The listener receives the adapter and the whole item, so a tap can be
                        // resolved against this block's controls.
                        nearShopBtnGroupAdapter.setOnItemClickListener(DiyNearShopOneBtnGroupListener(this, item))
                    }
                }
                //ct_btn_group_slide
                AllFragmentMultipleItem.TYPE_THREE -> {
                    // These are fields because setGridViewPager and setGridOvalLayout read them
                    // instead of taking parameters, so they must be assigned before those calls.
                    gridViewPager = helper.getView(R.id.gridViewPager)
                    gridDotLayout = helper.getView(R.id.gridDotLayout)
                    try {
                        // return leaves convert entirely, not just this branch, so the pager stays
                        // unsized and empty when line is missing.
                        if (item.bean.type_arg.line == null){
                            return
                        }
                        val linearLayoutParams = LinearLayout.LayoutParams(gridViewPager?.layoutParams)
                        // Each button row is 75 dp tall, so line "2" gives a 150 dp pager.
                        linearLayoutParams.height = DensityHelper.dp2px(75) * Integer.parseInt(item.bean.type_arg.line)
                        gridViewPager?.setLayoutParams(linearLayoutParams)
                        // The dots follow the row count, not the page count, so a one-row grid
                        // that spills onto several pages shows no dots.
                        if (1 < Integer.parseInt(item.bean.type_arg.line)){
                            gridDotLayout?.visibility = View.VISIBLE
                        }else{
                            gridDotLayout?.visibility = View.GONE
                        }
                        gridPageSize = Integer.parseInt(item.bean.type_arg.line_btn) * Integer.parseInt(item.bean.type_arg.line)
                        setGridViewPager(item.bean.type_arg.control, Integer.parseInt(item.bean.type_arg.line_btn), item.bean)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                //ct_led_vertical
                AllFragmentMultipleItem.TYPE_FOUR -> {
                    val imageView = helper.getView<ImageView>(R.id.imageView)
                    GlideHelper.loadImage(mBaseActivity(),imageView,item.bean.type_arg.left_ico)
                    xMarqueeView = helper.getView(R.id.xMarqueeView)
                    try {
                        // The marquee adapter is created once per fragment. Later binds call
                        // setData on that same adapter instead of attaching a new one, so the
                        // marquee keeps its adapter while the text list is swapped.
                        if (ledAdapter == null) {
                            ledAdapter = LedAdapter(item.bean.type_arg.data_source)
                            xMarqueeView?.setAdapter(ledAdapter)
                        } else {
                            ledAdapter?.setData(item.bean.type_arg.data_source)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                //ct_led_horizontal
                AllFragmentMultipleItem.TYPE_FIVE -> {
                    val imageView = helper.getView<ImageView>(R.id.imageView)
                    GlideHelper.loadImage(mBaseActivity(),imageView,item.bean.type_arg.left_ico)
                    val ledTextView = helper.getView<MyTextView>(R.id.ledTextView)
                    ledTextView?.text = item.bean.type_arg.title
                    // The text is set first, then init with the activity's window manager, then
                    // startScroll. Objects.requireNonNull throws NullPointerException when the
                    // fragment has no activity, and this branch has no catch.
                    ledTextView?.init(Objects.requireNonNull(mBaseActivity()).windowManager)
                    ledTextView?.startScroll()
                }
                //ct_center_banner
                AllFragmentMultipleItem.TYPE_SIX -> {
                    val centerBannerView = helper.getView<Banner>(R.id.centerBannerView)
                    val linearLayoutParams = LinearLayout.LayoutParams(centerBannerView?.layoutParams)
                    // Same 17/50 width ratio as the top banner. This banner is local to the bind,
                    // so onResume and onPause, which only touch topBannerView, never start or stop
                    // it.
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 17 / 50
                    centerBannerView?.setLayoutParams(linearLayoutParams)
                    centerBannerDataList.clear()
                    centerBannerDataList.addAll(item.bean.type_arg.control)
                    val imageList = ArrayList<String>()
                    if (centerBannerDataList.isNotEmpty()){
                        for (data in centerBannerDataList){
                            imageList.add(data.type_arg.ico)
                        }
                    }
                    // Configuration happens only when there are images. start() comes last, after
                    // every setter, as with the top banner.
                    if (imageList.size > 0){
                        //设置内置样式
                        centerBannerView?.setImageLoader(GlideImageLoader())
                        centerBannerView?.setBannerStyle(1)
                        //传入的图片集合
                        centerBannerView?.setImages(imageList)
                        //底部指示器显示的位置
                        centerBannerView?.setIndicatorGravity(6)
                        //设置点击事件
                        centerBannerView?.setOnBannerListener(DiyNearShopOneCenterBannerListener(this, item))
                        //開始輪播
                        centerBannerView?.start()
                    }
                }
                //ct_free_jigsaw_1
                AllFragmentMultipleItem.TYPE_SEVEN -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    // Single-image strip at 3/10 of the screen width, so 1080 px gives 324 px. It
                    // reads control[0], which initData guarantees by skipping empty control lists
                    // for this type.
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 10
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageView =  helper.getView<ImageView>(R.id.imageView)
                    GlideHelper.loadImage(mBaseActivity(),imageView,item.bean.type_arg.control[0].type_arg.ico)
                    imageView?.setOnClickListener(DiyNearShopOneJigsaw1ImageListener(this, item))
                }
                //ct_free_jigsaw_2
                AllFragmentMultipleItem.TYPE_EIGHT -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    // Two images side by side. control needs at least two entries, because
                    // initData only checks that the list is not empty and control[1] is read
                    // without a size check.
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 10
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageViewOne =  helper.getView<ImageView>(R.id.imageViewOne)
                    GlideHelper.loadImage(mBaseActivity(),imageViewOne,item.bean.type_arg.control[0].type_arg.ico)
                    imageViewOne?.setOnClickListener(DiyNearShopOneJigsaw2ImageOneListener(this, item))
                    val imageViewTwo =  helper.getView<ImageView>(R.id.imageViewTwo)
                    GlideHelper.loadImage(mBaseActivity(),imageViewTwo,item.bean.type_arg.control[1].type_arg.ico)
                    imageViewTwo?.setOnClickListener(DiyNearShopOneJigsaw2ImageTwoListener(this, item))
                }
                //ct_free_jigsaw_3
                AllFragmentMultipleItem.TYPE_NINE -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    // The three-image jigsaw 3, the four-image jigsaw 4 and jigsaw 8 use 3/5 of
                    // the width (648 px at 1080). Jigsaws 1, 2, 5, 6 and 7 use 3/10.
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 5
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageViewOne =  helper.getView<ImageView>(R.id.imageViewOne)
                    GlideHelper.loadImage(mBaseActivity(),imageViewOne,item.bean.type_arg.control[0].type_arg.ico)
                    imageViewOne?.setOnClickListener(DiyNearShopOneJigsaw3ImageOneListener(this, item))
                    val imageViewTwo =  helper.getView<ImageView>(R.id.imageViewTwo)
                    GlideHelper.loadImage(mBaseActivity(),imageViewTwo,item.bean.type_arg.control[1].type_arg.ico)
                    imageViewTwo?.setOnClickListener(DiyNearShopOneJigsaw3ImageTwoListener(this, item))
                    val imageViewThree =  helper.getView<ImageView>(R.id.imageViewThree)
                    GlideHelper.loadImage(mBaseActivity(),imageViewThree,item.bean.type_arg.control[2].type_arg.ico)
                    imageViewThree?.setOnClickListener(DiyNearShopOneJigsaw3ImageThreeListener(this, item))
                }
                //ct_free_jigsaw_4
                AllFragmentMultipleItem.TYPE_TEN -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 5
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageViewOne =  helper.getView<ImageView>(R.id.imageViewOne)
                    GlideHelper.loadImage(mBaseActivity(),imageViewOne,item.bean.type_arg.control[0].type_arg.ico)
                    // Every image gets its own listener class with the whole item; each class
                    // stands for one fixed slot, so reordering the views means swapping listeners
                    // too.
                    imageViewOne?.setOnClickListener(DiyNearShopOneJigsaw4ImageOneListener(this, item))
                    val imageViewTwo =  helper.getView<ImageView>(R.id.imageViewTwo)
                    GlideHelper.loadImage(mBaseActivity(),imageViewTwo,item.bean.type_arg.control[1].type_arg.ico)
                    imageViewTwo?.setOnClickListener(DiyNearShopOneJigsaw4ImageTwoListener(this, item))
                    val imageViewThree =  helper.getView<ImageView>(R.id.imageViewThree)
                    GlideHelper.loadImage(mBaseActivity(),imageViewThree,item.bean.type_arg.control[2].type_arg.ico)
                    imageViewThree?.setOnClickListener(DiyNearShopOneJigsaw4ImageThreeListener(this, item))
                    val imageViewFour =  helper.getView<ImageView>(R.id.imageViewFour)
                    GlideHelper.loadImage(mBaseActivity(),imageViewFour,item.bean.type_arg.control[3].type_arg.ico)
                    imageViewFour?.setOnClickListener(DiyNearShopOneJigsaw4ImageFourListener(this, item))
                }
                //ct_free_jigsaw_5
                AllFragmentMultipleItem.TYPE_ELEVEN -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 10
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageViewOne =  helper.getView<ImageView>(R.id.imageViewOne)
                    GlideHelper.loadImage(mBaseActivity(),imageViewOne,item.bean.type_arg.control[0].type_arg.ico)
                    imageViewOne?.setOnClickListener(DiyNearShopOneJigsaw5ImageOneListener(this, item))
                    val imageViewTwo =  helper.getView<ImageView>(R.id.imageViewTwo)
                    GlideHelper.loadImage(mBaseActivity(),imageViewTwo,item.bean.type_arg.control[1].type_arg.ico)
                    imageViewTwo?.setOnClickListener(DiyNearShopOneJigsaw5ImageTwoListener(this, item))
                    val imageViewThree =  helper.getView<ImageView>(R.id.imageViewThree)
                    GlideHelper.loadImage(mBaseActivity(),imageViewThree,item.bean.type_arg.control[2].type_arg.ico)
                    imageViewThree?.setOnClickListener(DiyNearShopOneJigsaw5ImageThreeListener(this, item))
                }
                //ct_free_jigsaw_6
                AllFragmentMultipleItem.TYPE_TWELVE -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 10
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageViewOne =  helper.getView<ImageView>(R.id.imageViewOne)
                    GlideHelper.loadImage(mBaseActivity(),imageViewOne,item.bean.type_arg.control[0].type_arg.ico)
                    imageViewOne?.setOnClickListener(DiyNearShopOneJigsaw6ImageOneListener(this, item))
                    val imageViewTwo =  helper.getView<ImageView>(R.id.imageViewTwo)
                    GlideHelper.loadImage(mBaseActivity(),imageViewTwo,item.bean.type_arg.control[1].type_arg.ico)
                    imageViewTwo?.setOnClickListener(DiyNearShopOneJigsaw6ImageTwoListener(this, item))
                    val imageViewThree =  helper.getView<ImageView>(R.id.imageViewThree)
                    GlideHelper.loadImage(mBaseActivity(),imageViewThree,item.bean.type_arg.control[2].type_arg.ico)
                    imageViewThree?.setOnClickListener(DiyNearShopOneJigsaw6ImageThreeListener(this, item))
                    val imageViewFour =  helper.getView<ImageView>(R.id.imageViewFour)
                    //判断文档的数据
                    if (item.bean.type_arg.control.size >= 4){
                        GlideHelper.loadImage(mBaseActivity(),imageViewFour,item.bean.type_arg.control[3].type_arg.ico)
                        imageViewFour?.setOnClickListener(DiyNearShopOneJigsaw6ImageFourListener(this, item))
                    }
                }
                //ct_free_jigsaw_7
                AllFragmentMultipleItem.TYPE_THIRTEEN -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 10
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageViewOne =  helper.getView<ImageView>(R.id.imageViewOne)
                    GlideHelper.loadImage(mBaseActivity(),imageViewOne,item.bean.type_arg.control[0].type_arg.ico)
                    imageViewOne?.setOnClickListener(DiyNearShopOneJigsaw7ImageOneListener(this, item))
                    val imageViewTwo =  helper.getView<ImageView>(R.id.imageViewTwo)
                    GlideHelper.loadImage(mBaseActivity(),imageViewTwo,item.bean.type_arg.control[1].type_arg.ico)
                    imageViewTwo?.setOnClickListener(DiyNearShopOneJigsaw7ImageTwoListener(this, item))
                    val imageViewThree =  helper.getView<ImageView>(R.id.imageViewThree)
                    GlideHelper.loadImage(mBaseActivity(),imageViewThree,item.bean.type_arg.control[2].type_arg.ico)
                    imageViewThree?.setOnClickListener(DiyNearShopOneJigsaw7ImageThreeListener(this, item))
                    val imageViewFour =  helper.getView<ImageView>(R.id.imageViewFour)
                    // Five images, read from control[0] through control[4], so this block needs
                    // five entries.
                    GlideHelper.loadImage(mBaseActivity(),imageViewFour,item.bean.type_arg.control[3].type_arg.ico)
                    imageViewFour?.setOnClickListener(DiyNearShopOneJigsaw7ImageFourListener(this, item))
                    val imageViewFive =  helper.getView<ImageView>(R.id.imageViewFive)
                    GlideHelper.loadImage(mBaseActivity(),imageViewFive,item.bean.type_arg.control[4].type_arg.ico)
                    imageViewFive?.setOnClickListener(DiyNearShopOneJigsaw7ImageFiveListener(this, item))
                }
                //ct_free_jigsaw_8
                AllFragmentMultipleItem.TYPE_NINETEEN -> {
                    val linearLayout = helper.getView<LinearLayout>(R.id.rootLayout)
                    val linearLayoutParams = LinearLayout.LayoutParams(linearLayout?.layoutParams)
                    linearLayoutParams.height = GlobalData.getInstance().screenData.getScreenWidth() * 3 / 5
                    linearLayout?.layoutParams = linearLayoutParams
                    val imageViewOne =  helper.getView<ImageView>(R.id.imageViewOne)
                    GlideHelper.loadImage(mBaseActivity(),imageViewOne,item.bean.type_arg.control[0].type_arg.ico)
                    imageViewOne?.setOnClickListener(DiyNearShopOneJigsaw8ImageOneListener(this, item))
                    val imageViewTwo =  helper.getView<ImageView>(R.id.imageViewTwo)
                    GlideHelper.loadImage(mBaseActivity(),imageViewTwo,item.bean.type_arg.control[1].type_arg.ico)
                    imageViewTwo?.setOnClickListener(DiyNearShopOneJigsaw8ImageTwoListener(this, item))
                    val imageViewThree =  helper.getView<ImageView>(R.id.imageViewThree)
                    GlideHelper.loadImage(mBaseActivity(),imageViewThree,item.bean.type_arg.control[2].type_arg.ico)
                    imageViewThree?.setOnClickListener(DiyNearShopOneJigsaw8ImageThreeListener(this, item))
                    val imageViewFour =  helper.getView<ImageView>(R.id.imageViewFour)
                    GlideHelper.loadImage(mBaseActivity(),imageViewFour,item.bean.type_arg.control[3].type_arg.ico)
                    imageViewFour?.setOnClickListener(DiyNearShopOneJigsaw8ImageFourListener(this, item))
                }
                //ct_tiktok_video
                AllFragmentMultipleItem.TYPE_FOURTEEN -> {
                    val iconImageView = helper.getView<ImageView>(R.id.imageView)
                    GlideHelper.loadImage(mBaseActivity(), iconImageView,item.bean.type_arg.left_ico)
                    val tipsText = helper.getView<TextView>(R.id.tipsText)
                    tipsText?.text = item.bean.type_arg.center_tips
                    val rightLayout = helper.getView<LinearLayout>(R.id.rightLayout)
                    //1:显示    其它值：隐藏
                    if (1 == item.bean.type_arg.show_more){
                        rightLayout?.visibility = View.VISIBLE
                        rightLayout.setOnClickListener(DiyNearShopOneTikTokMoreListener(this))
                    }else{
                        rightLayout?.visibility = View.GONE
                    }
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView?.isFocusable = false
                    // Horizontal single-row scroller. A new adapter is attached on each bind, so
                    // no adapter state carries between binds.
                    recyclerView?.layoutManager = LinearLayoutManager(mBaseActivity(), LinearLayoutManager.HORIZONTAL, false)
                    val adapter = TikTokVideoAdapter(item.bean.type_arg.control)
                    recyclerView?.adapter = adapter
                    adapter.notifyDataSetChanged()
                    adapter.setOnItemClickListener(DiyNearShopOneTikTokVideoListener(this, item))
                }
                //ct_tbkpro_limit
                AllFragmentMultipleItem.TYPE_FIFTEEN -> {
                    val leftImageView = helper.getView<ImageView>(R.id.imageView)
                    GlideHelper.loadImage(mBaseActivity(), leftImageView,item.bean.type_arg.left_ico)
                    val countdownView = helper.getView<CountdownView>(R.id.countdownView)
                    // The countdown runs to the next local midnight and is recomputed on every
                    // bind (see getCountDownNum).
                    countdownView?.start(getCountDownNum())
                    val rightLayout = helper.getView<LinearLayout>(R.id.rightLayout)
                    rightLayout.setOnClickListener(DiyNearShopOneLimitSaleMoreListener(this))
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView?.isFocusable = false
                    recyclerView?.layoutManager = LinearLayoutManager(mBaseActivity(), LinearLayoutManager.HORIZONTAL, false)
                    val adapter = LimitItemAdapter(item.bean.type_arg.control)
                    recyclerView?.adapter = adapter
                    adapter.notifyDataSetChanged()
                    adapter.setOnItemClickListener(DiyNearShopOneLimitItemListener(this, item))
                }
                //ct_tbkpro_line
                AllFragmentMultipleItem.TYPE_SIXTEEN -> {
                    val rightLayout = helper.getView<LinearLayout>(R.id.rightLayout)
                    val leftImageView = helper.getView<ImageView>(R.id.leftImageView)
                    val centerImageView = helper.getView<ImageView>(R.id.centerImageView)
                    val rightImageView = helper.getView<ImageView>(R.id.rightImageView)
                    // ico_location "left" or "center" shows that icon and the more link. Any other
                    // value, including null, shows the right-hand icon and hides the more link.
                    when(item.bean.type_arg.ico_location){
                        "left" -> {
                            leftImageView?.visibility = View.VISIBLE
                            centerImageView?.visibility = View.GONE
                            rightImageView?.visibility = View.GONE
                            GlideHelper.loadImage(mBaseActivity(), leftImageView,item.bean.type_arg.ico)
                            rightLayout?.visibility = View.VISIBLE
                        }
                        "center" -> {
                            leftImageView?.visibility = View.GONE
                            centerImageView?.visibility = View.VISIBLE
                            rightImageView?.visibility = View.GONE
                            GlideHelper.loadImage(mBaseActivity(), centerImageView,item.bean.type_arg.ico)
                            rightLayout?.visibility = View.VISIBLE
                        }
                        else -> {
                            leftImageView?.visibility = View.GONE
                            centerImageView?.visibility = View.GONE
                            rightImageView?.visibility = View.VISIBLE
                            GlideHelper.loadImage(mBaseActivity(), rightImageView,item.bean.type_arg.ico)
                            rightLayout?.visibility = View.GONE
                        }
                    }
                    if (rightLayout != null) {
                        // The more-link listener is attached even when the else branch has hidden
                        // rightLayout. It is a single shared object, so it gets no item data.
                        rightLayout?.setOnClickListener(DiyNearShopOneRecommendMoreListener)
                    }
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView?.isFocusable = false
                    recyclerView?.layoutManager = LinearLayoutManager(mBaseActivity(), LinearLayoutManager.HORIZONTAL, false)
                    val adapter = RecommendItemAdapter(item.bean.type_arg.control)
                    recyclerView?.adapter = adapter
                    adapter.notifyDataSetChanged()
                    adapter.setOnItemClickListener(DiyNearShopOneRecommendItemListener(this, item))
                }
                //ct_tbk_items_1
                AllFragmentMultipleItem.TYPE_SEVENTEEN -> {
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView?.isFocusable = false
                    // One column for the horizontal-card product list, against two columns in the
                    // next branch; both bind type_arg.control.
                    recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
                    val adapter = TaoCommodityHorizontalAdapter(item.bean.type_arg.control)
                    recyclerView?.adapter = adapter
                    adapter.notifyDataSetChanged()
                    adapter.setOnItemClickListener(DiyNearShopOneTaoHorizontalItemListener(this, item))
                }
                //ct_tbk_items_2
                AllFragmentMultipleItem.TYPE_EIGHTEEN -> {
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView?.isFocusable = false
                    recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 2)
                    val adapter = TaoCommodityGridAdapter(item.bean.type_arg.control)
                    recyclerView?.adapter = adapter
                    adapter.notifyDataSetChanged()
                    adapter.setOnItemClickListener(DiyNearShopOneTaoGridItemListener(this, item))
                }
                AllFragmentMultipleItem.TYPE_TWENTY -> {
                    val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    recyclerView?.isFocusable = false
                    recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 2)
                    // This type binds item.list instead of the bean's controls. initData never
                    // creates this code from a layout type string.
                    val adapter = TaoShopCommodityGridAdapter(item.list)
                    recyclerView?.adapter = adapter
                    adapter.notifyDataSetChanged()
                    adapter.setOnItemClickListener(DiyNearShopOneCommodityGridItemListener(this, item))
                }
                //ct_aroundshop_items_1
                AllFragmentMultipleItem.TYPE_TWENTY_ONE -> {
                    // Grid versus list mode is re-read from preferences under "nearShopDiyIsGrid"
                    // on every bind, defaulting to grid, so a stored choice outlives the fragment.
                    getIsGrid = PreferenceHelper.getInstance(mBaseActivity()).getBoolean("nearShopDiyIsGrid",true)
                    val commodityClassificationTabLayout = helper.getView<QMUITabSegment>(R.id.classificationTabLayout)
                    //顶部菜单商品列表
                    allCommodityDataList.clear()
                    // commodityTitleDataList is rebuilt here, but commodityDataList is not
                    // cleared. The first category's items are appended to whatever it already
                    // holds.
                    if (item.bean.type_arg != null && item.bean.type_arg.list != null){
                        val commodityList = item.bean.type_arg.list
                        if (commodityList.isNotEmpty()){
                            allCommodityDataList.addAll(item.bean.type_arg.list)
                            commodityTitleDataList.clear()
                            //初始化商品数据
                            for (i in 0 until allCommodityDataList.size){
                                if (i == 0){
                                    commodityDataList.addAll(allCommodityDataList[i].items)
                                }
                                val titleBean = CommonTabLayoutTitleBean()
                                titleBean.id = allCommodityDataList[i].id
                                titleBean.titleName = allCommodityDataList[i].name
                                commodityTitleDataList.add(titleBean)
                            }
                            // reset() removes tabs from a previous bind before they are re-added,
                            // so a rebind does not duplicate them.
                            commodityClassificationTabLayout?.reset()
                            // More than seven categories switch the strip to scrolling mode, so
                            // eight tabs scroll while seven stay fixed.
                            if (commodityTitleDataList.size > 7){
                                commodityClassificationTabLayout?.setMode(QMUITabSegment.MODE_SCROLLABLE)
                            }else{
                                commodityClassificationTabLayout?.setMode(QMUITabSegment.MODE_FIXED)
                            }
                            commodityClassificationTabLayout?.setHasIndicator(true)
                            commodityClassificationTabLayout?.setIndicatorWidthAdjustContent(true)
                            commodityClassificationTabLayout?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
                            commodityClassificationTabLayout?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                            commodityClassificationTabLayout?.addOnTabSelectedListener(DiyNearShopOneCategoryTabListener(this))
                            for (i in 0 until commodityTitleDataList.size){
                                commodityClassificationTabLayout.addTab(QMUITabSegment.Tab(commodityTitleDataList[i].titleName))
                            }
                            // Tab titles are added in category order, so tab i matches
                            // allCommodityDataList[i]. The first tab is selected to match the
                            // items loaded above.
                            commodityClassificationTabLayout.selectTab(0)
                            commodityClassificationTabLayout.notifyDataChanged()
                        }
                    }
                    //选择数据
                    layoutOne = helper.getView<LinearLayout>(R.id.layoutOne)
                    // The sort-bar views are cached in fields because setChoiceState and
                    // setRefreshCommodity update them after binding, including when the sort
                    // listeners call back into the fragment.
                    layoutTwo = helper.getView<LinearLayout>(R.id.layoutTwo)
                    layoutThree = helper.getView<LinearLayout>(R.id.layoutThree)
                    layoutFour = helper.getView<LinearLayout>(R.id.layoutFour)
                    layoutFive = helper.getView<LinearLayout>(R.id.layoutFive)
                    textViewOne = helper.getView<TextView>(R.id.textViewOne)
                    textViewTwo = helper.getView<TextView>(R.id.textViewTwo)
                    textViewThree = helper.getView<TextView>(R.id.textViewThree)
                    textViewFour = helper.getView<TextView>(R.id.textViewFour)
                    imageViewOne = helper.getView<ImageView>(R.id.imageViewOne)
                    imageViewTwo = helper.getView<ImageView>(R.id.imageViewTwo)
                    imageViewThree = helper.getView<ImageView>(R.id.imageViewThree)
                    imageViewFour = helper.getView<ImageView>(R.id.imageViewFour)
                    imageViewFive = helper.getView<ImageView>(R.id.imageViewFive)
                    commodityRecyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    //显示位置的样式
                    layoutFive?.visibility = View.VISIBLE
                    //综合排序
                    layoutOne?.setOnClickListener(DiyNearShopOneComprehensiveSortListener(this))
                    //距离排序
                    layoutTwo?.setOnClickListener(DiyNearShopOneDistanceSortListener(this))
                    //人气排序
                    layoutThree?.setOnClickListener(DiyNearShopOnePopularitySortListener(this))
                    //推荐排序
                    layoutFour?.setOnClickListener(DiyNearShopOneRecommendSortListener(this))
                    //商品展示形式
                    layoutFive?.setOnClickListener(DiyNearShopOneDisplayModeListener(this))
                    // The mode icon mirrors getIsGrid as read from preferences just above, so it
                    // matches the adapter that setRefreshCommodity will pick.
                    if (getIsGrid){
                        imageViewFive?.setBackgroundResource(R.mipmap.commodity_show_grid)
                    }else{
                        imageViewFive?.setBackgroundResource(R.mipmap.commodity_show_horizontal)
                    }
                    // Applies the comprehensive option on every bind. That reverses
                    // commodityDataList and builds the product adapter, so the bar always starts
                    // on the first option, with its arrow taken from getIsUpOne.
                    setChoiceState(0)
                }
                //ct_aroundshop_function_block
                AllFragmentMultipleItem.TYPE_TWENTY_TWO -> {
                    //“商品”/“优惠券”/“动态”/“评论”/“商家信息”开关
                    getTitles.clear()
                    //商品
                    if ("1" == item.bean.type_arg.show_good){
                        //是否显示“商品”/“优惠券”/“动态”/“评论”/“商家信息”
                        isShowGood = true
                        // The count comes from initData's first shop entry: item_num "36" makes
                        // the title 商品(36). initTabLayout matches this tab by its prefix because
                        // the count varies. isShowGood is only ever set to true, never back to
                        // false.
                        getTitles.add("商品($getItemNum)")
                    }
                    //优惠券
                    if ("1" == item.bean.type_arg.show_coupon){
                        getTitles.add("优惠券")
                    }
                    //动态
                    if ("1" == item.bean.type_arg.show_dynamic){
                        getTitles.add("动态")
                    }
                    //评论
                    if ("1" == item.bean.type_arg.show_comment){
                        getTitles.add("评论($getEvalNum)")
                    }
                    //商家信息
                    if ("1" == item.bean.type_arg.show_about){
                        getTitles.add("商家信息")
                    }
                    // Titles are built in a fixed order with goods first, so when goods are shown
                    // they are tab 0. initTabLayout's bottom-bar toggle depends on that.
                    initTabLayout(nearShopDataList)
                }
                //ct_aroundshop_dynamic
                AllFragmentMultipleItem.TYPE_TWENTY_THREE -> {
                    val ledTextView = helper.getView<MyTextView>(R.id.ledTextView)
                    val businessDetailsLayout = helper.getView<TextView>(R.id.businessDetailsLayout)
                    try {
                        // Scrolling starts only for a non-empty title. The details click is
                        // attached either way, and any exception here, including a null activity
                        // hitting !!, is printed and ignored.
                        if (item.bean.type_arg.info != null) {
                            if (!TextUtils.isEmpty(item.bean.type_arg.info.title)) {
                                ledTextView?.text = item.bean.type_arg.info.title
                                ledTextView?.init(mBaseActivity()!!.windowManager)
                                ledTextView?.startScroll()
                            }
                        }
                        businessDetailsLayout?.setOnClickListener(DiyNearShopOneMerchantNewsListener(this, item))
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                //ct_aroundshop_info_1
                AllFragmentMultipleItem.TYPE_TWENTY_FOUR -> {
                    //商家Title
                    val merchantTitleText = helper.getView<TextView>(R.id.merchantTitleText)
                    // Reads type_arg.info without a null check. Each text is a label followed by
                    // the raw server value, so popularity 120 shows as 人气 120.
                    merchantTitleText?.text = item.bean.type_arg.info.name
                    //人气hotNumberText
                    val hotNumberText = helper.getView<TextView>(R.id.hotNumberText)
                    hotNumberText.text = "人气 "+item.bean.type_arg.info.popularity
                    //距离
                    val distanceText = helper.getView<TextView>(R.id.distanceText)
                    distanceText.text = "距离 "+item.bean.type_arg.info.distance
                    //营业时间
                    val timeText = helper.getView<TextView>(R.id.timeText)
                    timeText.text = "营业时间 "+item.bean.type_arg.info.business_time
                    //商家图像
                    val icoImageView = helper.getView<ImageView>(R.id.icoImageView)
                    GlideHelper.loadImage(mBaseActivity(), icoImageView,item.bean.type_arg.info.ico_url)
                    //商家地址
                    val addressText = helper.getView<TextView>(R.id.addressText)
                    addressText?.text = item.bean.type_arg.info.address
                    // The address and call taps hand the whole item to their listeners, so these
                    // listeners need no fragment fields.
                    addressText?.setOnClickListener(DiyNearShopOneAddressListener(this, item))
                    val callMerchantLayout = helper.getView<LinearLayout>(R.id.callMerchantLayout)
                    callMerchantLayout?.setOnClickListener(DiyNearShopOneCallMerchantListener(this, item))
                }
            }
        }
    }

    /**
     * LED滚动Adapter
     */
    class LedAdapter : XMarqueeViewAdapter<DataSourceBean> {

        /**
         * Holds the vertical marquee's rows. mDatas is the base class's list, which setData
         * replaces when the block is rebound.
         */
        constructor(mDatas: List<DataSourceBean>):super(mDatas){

        }

        override fun onCreateView(parent: XMarqueeView): View {
            // Inflated without a parent, so layout params on item_led's root are not applied; this
            // follows the standard LayoutInflater behaviour for a null root.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_led, null)
            return view
        }

        override fun onBindView(parent: View, view: View, position: Int) {
            //根据数据和view设置界面
            val textView = view.findViewById<TextView>(R.id.ledText)
            //广告实体
            val banner = mDatas[position]
            // Each row shows its DataSourceBean's string. Every row shares the single
            // DiyNearShopOneLedItemListener object.
            textView.text = banner?.string
            view.setOnClickListener(DiyNearShopOneLedItemListener)
        }

    }

    //开始轮播
    fun startAutoPlay() {
        // Public so the hosting screen can control the top banner. It does nothing until convert
        // has bound a top-banner block.
        topBannerView?.startAutoPlay()
    }

    //停止轮播
    fun stopAutoPlay(){
        topBannerView?.stopAutoPlay()
    }

    /**
     * 设置Banner数据
     */
    private fun setTopBannerData(imageList: List<String>,dataList:ArrayList<ControlBean>,bean:LayoutBean) {
        //设置内置样式
        topBannerView?.setImageLoader(GlideImageLoader())
        // Configures the banner that convert has just cached in topBannerView. start() must follow
        // all the setters.
        topBannerView?.setBannerStyle(1)
        //传入的图片集合
        topBannerView?.setImages(imageList)
        //底部指示器显示的位置
        topBannerView?.setIndicatorGravity(6)
        //设置点击事件
        topBannerView?.setOnBannerListener(object:OnBannerListener{
            override fun OnBannerClick(position: Int) {
                // Forwards the tapped position with the "top_banner" tag and the whole layout
                // bean, leaving the resulting action to CommonClickHelper.
                CommonClickHelper.commonClickListener(mBaseActivity(),"top_banner",position,bean)
            }
        })
        //设置监听事件(动态切换颜色)
        topBannerView?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The position indexes dataList, the same list the images were taken from, so
                // image i and color i always correspond. This path accepts any non-empty color,
                // and parse failures are caught in setTopColor.
                val topbgcolor = dataList[position].type_arg.top_bgcolor
                if (!TextUtils.isEmpty(topbgcolor)){
                    setTopColor(topbgcolor)
                }
            }

        })
        //banner設置方法全部調用完畢時最後調用
        topBannerView?.start()
        //第一次进入界面时，获取相关信息
        val topbgcolor = dataList[0].type_arg.top_bgcolor
        // The first page gets its color only when the text is exactly seven characters long, such
        // as "#FF6600". onPageSelected applies the same field without that length check.
        if (!TextUtils.isEmpty(topbgcolor) && topbgcolor.length == 7){
            setTopColor(topbgcolor)
        }
    }

    private fun setTopColor(color:String){
        // Color.parseColor throws IllegalArgumentException for text it cannot parse. The catch
        // leaves the previous background in place.
        try {
            topBannerBg?.setBackgroundColor(Color.parseColor(color))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 获取倒计时的毫秒数
     */
    private fun getCountDownNum():Long{
        //获取当前时间
        val currentCalendar = Calendar.getInstance()
        //获取第二天的数据(在原日期基础上增加一天)
        currentCalendar.add(Calendar.DAY_OF_YEAR,1)
        //生效
        currentCalendar.set(Calendar.HOUR_OF_DAY,0)
        // The date moves forward one day first, then the time fields are zeroed, which gives the
        // start of tomorrow. At 22:30:00 the result is 90 minutes, or 5,400,000 ms.
        // Calendar.getInstance uses the device's default time zone.
        currentCalendar.set(Calendar.SECOND,0)
        currentCalendar.set(Calendar.MINUTE,0)
        currentCalendar.set(Calendar.MILLISECOND,0)
        //相差时间
        val countDownNum = currentCalendar.timeInMillis - System.currentTimeMillis()
        return countDownNum
    }

    //---------------------------------------------设置网格布局的Banner----------------------------------------------------

    /**
     * 设置网格下的ViewPager
     */
    private fun setGridViewPager(dataList:List<ControlBean>,spanCount:Int,bean:LayoutBean){
        // Builds one GridView page per gridPageSize buttons. For example, 13 controls with a page
        // size of 10 give ceil(1.3) = 2 pages. Each page's adapter receives the whole list plus
        // its page index and the page size.
        gridLayoutInflater = LayoutInflater.from(mBaseActivity())
        //这里按照既定的取整方式向上取整
        gridPageCount = Math.ceil((dataList.size * 1.0 / gridPageSize).toDouble()).toInt()
        //region 初始化ViewPager
        gridPagerList = ArrayList()
        for (i in 0 until gridPageCount) {
            //实例化Item的布局
            val itemView = gridLayoutInflater!!.inflate(R.layout.item_all_btn_group_slide_grid_view, gridViewPager, false) as GridView

            // 设置列数
            itemView.numColumns = spanCount
            //连接Adapter
            itemView.adapter = AllBtnGroupGridViewAdapter(mBaseActivity(), dataList,i,gridPageSize)
            //添加数据
            gridPagerList?.add(itemView)
            itemView.onItemClickListener = object:AdapterView.OnItemClickListener{
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    //根据position 重新计算具体在集合中的位置
                    val index = position + gridCurIndex * gridPageSize
                    CommonClickHelper.commonClickListener(mBaseActivity()!!,"btn_group",index,bean)
                }

            }
        }
        //实例化ViewPagerAdapter
        val viewPagerAdapter = ViewPagerAdapter(gridPagerList)
        //设置适配器
        gridViewPager?.adapter = viewPagerAdapter
        //endregion

        //设置小圆点图标显示
        setGridOvalLayout()
    }

    /**
     * 设置小圆点
     */
    private fun setGridOvalLayout() {
        //清空View中的Item
        gridDotLayout?.removeAllViews()
        // 添加页码小圆点
        for (i in 0 until gridPageCount) {
            // One dot view per page, so the dot count always equals gridPageCount. removeAllViews
            // above clears the dots of any earlier bind.
            gridDotLayout!!.addView(if (gridLayoutInflater != null) gridLayoutInflater!!.inflate(R.layout.layout_grid_dot, null) else null)
        }
        // 默认显示第一页
        gridDotLayout?.getChildAt(0)?.findViewById<View>(R.id.dotView)?.setBackgroundResource(R.drawable.dot_selected)
        // 添加滑动监听
        gridViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {

            }

            // Clears the dot of the page being left, found through gridCurIndex, before marking
            // the new one, so exactly one dot is selected. Updating gridCurIndex here also feeds
            // the click-index calculation in setGridViewPager.
            override fun onPageSelected(position: Int) {
                // 取消圆点选中
                gridDotLayout?.getChildAt(gridCurIndex)?.findViewById<View>(R.id.dotView)?.setBackgroundResource(R
                        .drawable.dot_normal)
                // 圆点选中
                gridDotLayout?.getChildAt(position)?.findViewById<View>(R.id.dotView)?.setBackgroundResource(R.drawable.dot_selected)
                gridCurIndex = position
            }
        })
    }

    /**
     * 选择状态
     */
    fun setChoiceState(type:Int){
        // Colors the chosen option's text in the main color and the rest black, sets its arrow
        // from the matching getIsUp flag, and stores getSort and getSortType. It then reorders
        // commodityDataList in place and rebuilds the product list. Type 0 reverses the list, 1
        // sorts with DiyOrder on "view", 2 with DiyPriceOrder, and any other value with DiyOrder
        // on "number".
        when(type){
            0 ->{
                //综合排序选择状态
                textViewOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                textViewTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                getSort = "compre"
                // For option 0, getIsUpOne only picks the arrow and getSortType; the reordering
                // below does not use it.
                if (getIsUpOne){
                    imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSortType = "asc"
                }else{
                    imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSortType = "desc"
                }
                imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_normal)

                val list = ArrayList<DiyCommodityItemsBean>()
                list.clear()
                val listSize = commodityDataList.size
                var i = listSize
                // Copies from the end, starting at listSize - 1, so [A, B, C] becomes [C, B, A].
                // Each call flips the previous order rather than restoring one fixed order, and an
                // empty list stays empty.
                while (--i >= 0){
                    list.add(commodityDataList[i])
                }
                commodityDataList.clear()
                commodityDataList.addAll(list)
                setRefreshCommodity()
            }
            1 ->{
                //距离排序选择状态
                textViewOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                textViewThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                getSort = "distance"
                if (getIsUpTwo){
                    imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSortType = "asc"
                }else{
                    imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSortType = "desc"
                }
                imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_normal)

                // Collections.sort is stable and sorts commodityDataList in place. The adapter
                // built next on the same list shows the new order, and ties keep their previous
                // relative order.
                Collections.sort(commodityDataList,DiyOrder(getIsUpTwo,"view"))
                setRefreshCommodity()
            }
            2 ->{
                //人气排序选择状态
                textViewOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                textViewFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                getSort = "pop"
                if (getIsUpThree){
                    imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSortType = "asc"
                }else{
                    imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSortType = "desc"
                }
                imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_normal)

                // The popularity option sorts with the price comparator, with the direction taken
                // from getIsUpThree.
                Collections.sort(commodityDataList,DiyPriceOrder(getIsUpThree))
                setRefreshCommodity()
            }
            else ->{
                //推荐排序选择状态
                textViewOne?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewTwo?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewThree?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.black_3))
                textViewFour?.setTextColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
                imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                getSort = "recom"
                if (getIsUpFour){
                    imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSortType = "asc"
                }else{
                    imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSortType = "desc"
                }

                // The recommendation option uses DiyOrder keyed on "number", with the direction
                // taken from getIsUpFour.
                Collections.sort(commodityDataList,DiyOrder(getIsUpFour,"number"))
                setRefreshCommodity()
            }
        }
    }

    /**
     * 设置商品展示数据(网格or横向)
     */
    fun setRefreshCommodity(){
        // Attaches a new adapter and layout manager on every call instead of updating the old one.
        // Nothing appears until the product block has been bound, because commodityRecyclerView is
        // null before that.
        if (getIsGrid){
            initGridAdapter()
            gridAdapter?.notifyDataSetChanged()
        }else{
            initHorizontalAdapter()
            horizontalAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Grid Adapter
     */
    private fun initGridAdapter() {
        // Two columns in grid mode. The adapter is built on commodityDataList, and a tap reads
        // item_id from that same list at the tapped position to open the detail page.
        gridAdapter = NearShopDiyCommodityGridAdapter(commodityDataList)
        commodityRecyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 2)
        commodityRecyclerView?.adapter = gridAdapter
        gridAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mBaseActivity(), NearShopCommodityDetailActivity::class.java)
                intent.putExtra("item_id",commodityDataList[position].item_id)
                startActivity(intent)
            }
        })
    }

    /**
     * Horizontal Adapter
     */
    private fun initHorizontalAdapter() {
        // One column in list mode, with the same tap handling as the grid adapter.
        horizontalAdapter = NearShopDiyCommodityHorizontalAdapter(commodityDataList)
        commodityRecyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
        commodityRecyclerView?.adapter = horizontalAdapter
        horizontalAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mBaseActivity(), NearShopCommodityDetailActivity::class.java)
                intent.putExtra("item_id",commodityDataList[position].item_id)
                startActivity(intent)
            }
        })
    }

    /**
     * 初始化TabLayout
     */
    private fun initTabLayout(list:ArrayList<NearShopBean>){
        // Rebuilds titles and child fragments together in getTitles order, so titleDataList[i]
        // always matches fragmentsList[i] for CommonTabLayoutAdapter.
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.reset()
        titleDataList.clear()
        fragmentsList.clear()
        for (i in 0 until getTitles.size){
            val titleData = CommonTabLayoutTitleBean()
            titleData.titleName = getTitles[i]
            titleDataList.add(titleData)
            // The goods and comment titles carry counts, such as 商品(36), so they are matched by
            // prefix; the other three are matched exactly.
            if (getTitles[i].startsWith("商品")){
                //设置商品列表数据
                val mFragment = NearShopCommodityListsFragment()
                val map = HashMap<String, Any>()
                if (list.isNotEmpty()){
                    val data = list[0]
                    map["data"] = data
                }
                // The goods list always receives the deduction title and the "from" tag. The first
                // shop entry is added only when shop data exists.
                map["title"] = getDedTitle
                map["from"] = "iyNearShop"
                mFragment.transmitData(map)
                fragmentsList.add(mFragment)
            }else if (getTitles[i] == "优惠券"){
                //优惠券
                val mFragment = NearShopMerchantDetailsCouponFragment()
                val map = HashMap<String, Any>()
                if (list.isNotEmpty()){
                    val data = list[0]
                    map["data"] = data
                }
                try {
                    mFragment.transmitData(map)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                fragmentsList.add(mFragment)
            }else if (getTitles[i] == "动态"){
                //动态
                val mFragment = NearShopMerchantDetailsNewsFragment()
                val map = HashMap<String, Any>()
                // The news tab receives only the shop id, not the shop entry.
                map["shopId"] = getShopId
                mFragment.transmitData(map)
                fragmentsList.add(mFragment)
            }else if (getTitles[i].startsWith("评论")){
                //设置评论列表数据
                val mFragment = NearShopCommodityCommentFragment()
                val map = HashMap<String, Any>()
                if (list.isNotEmpty()){
                    val data = list[0]
                    map["data"] = data
                }
                try {
                    mFragment.transmitData(map)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                fragmentsList.add(mFragment)
            }else if (getTitles[i] == "商家信息"){
                //商家信息Fragment
                val mFragment = NearShopMerchantMessageFragment()
                val map = HashMap<String, Any>()
                if (list.isNotEmpty()){
                    val data = list[0]
                    map["data"] = data
                }
                try {
                    mFragment.transmitData(map)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                fragmentsList.add(mFragment)
            }
        }
        //设置tabLayout
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.setMode(QMUITabSegment.MODE_FIXED)
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.setHasIndicator(true)
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.setIndicatorWidthAdjustContent(true)
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
        commonTabLayoutAdapter = CommonTabLayoutAdapter(childFragmentManager,titleDataList,fragmentsList)
        // Keeps two pages on each side alive, so moving between neighbouring tabs of the up to
        // five does not recreate their fragments.
        requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 2
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter = commonTabLayoutAdapter
        //tab_title与fragment联动
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        // Restores the last selected tab after a rebuild. getCurrentPosition changes only in the
        // listener below.
        requireView().findViewById<ViewPager>(R.id.viewPager)?.currentItem = getCurrentPosition
        requireView().findViewById<QMUITabSegment>(R.id.titleTabLayout)?.addOnTabSelectedListener(object:
            QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                getCurrentPosition = index
                //隐藏或者显示底部布局
                if (isShowGood){
                    // The cart bar shows only on tab 0, which is the goods tab whenever isShowGood
                    // is true. Without goods, this listener never changes the bar's visibility.
                    if (index == 0){
                        requireView().findViewById<LinearLayout>(R.id.bottomLayout)?.visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<LinearLayout>(R.id.bottomLayout)?.visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {

            }

        })
        commonTabLayoutAdapter?.notifyDataSetChanged()
    }

    /**
     * 确定购物车数量和价格等数据
     */
    fun setBottomData(list:List<NearShopShopCartBean>){
        //保存购物车数据
        cartDataList.clear()
        // Replaces the contents but keeps the same list object, so a cart dialog opened earlier on
        // cartDataList sees the new lines.
        cartDataList.addAll(list)
        //初始化金额和数量
        var allMoney = 0.0//总金额
        var discountPrice = 0.0 //商品优惠汇总
        var number = 0 //商品数量
        LogHelper.i("data===","===setBottomData===cartDataList.size==="+cartDataList.size)
        if (list.isNotEmpty()){
            //列表里面数据之和
            for (i in list.indices){
                //商品总金额
                allMoney += list[i].price.toDouble() * list[i].num.toInt()
                //商品优惠汇总
                discountPrice += list[i].ded_price.toDouble()* list[i].num.toInt()
                //商品数量
                if (Integer.parseInt(list[i].num) > 0){
                    number += Integer.parseInt(list[i].num)
                }
            }
        }
        //设置商品的数量
        if (allMoney <= 0.0){
            // The empty state is chosen by total money, not by count, so lines priced at zero show
            // the empty cart icon and hide the badge.
            requireView().findViewById<ImageView>(R.id.carImageView)?.setBackgroundResource(R.mipmap.near_shop_car_normal)
            requireView().findViewById<TextView>(R.id.shopNumberText)?.text = ""
            requireView().findViewById<TextView>(R.id.shopNumberText)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.allMoneyText)?.text = "¥0.00"
            requireView().findViewById<TextView>(R.id.discountPriceText)?.text = getDedTitle+"可抵0元"
        }else{
            requireView().findViewById<ImageView>(R.id.carImageView)?.setBackgroundResource(R.mipmap.near_shop_car_checked)
            requireView().findViewById<TextView>(R.id.shopNumberText)?.text = number.toString()
            requireView().findViewById<TextView>(R.id.shopNumberText)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.allMoneyText)?.text = "¥"+"%.2f".format(allMoney)
            requireView().findViewById<TextView>(R.id.discountPriceText)?.text = getDedTitle+"可抵"+"%.2f".format(discountPrice)+"元"
        }
    }

    /**
     * 购物车Dialog
     */
    private fun carShopDialog(context: Context,list:ArrayList<NearShopShopCartBean>) {
        // A new dialog is built each time the bar is tapped. It is made non-cancelable, leaving
        // its cancel and confirm buttons as the ways to close it.
        carShopDialog = CustomDialog(context, R.layout.dialog_car_shop)
        carShopDialog?.setGravity(Gravity.BOTTOM)
        carShopDialog?.setCancelable(false)
        carShopDialog?.show()
        //商品默认选择[xx件]
        numberText = carShopDialog?.getView(R.id.numberText) as TextView
        //商品全部清空
        clearCarLayout = carShopDialog?.getView(R.id.clearCarLayout) as LinearLayout
        //实例化RecyclerView
        mRecyclerView = carShopDialog?.getView(R.id.recyclerView) as RecyclerView
        val gridLayoutManager = GridLayoutManager(mBaseActivity(), 1)
        mRecyclerView?.layoutManager = gridLayoutManager
        mRecyclerView?.isFocusable = false
        // 设置适配器
        cartAdapter = NearShopCartAdapter(list)
        mRecyclerView?.adapter = cartAdapter
        //商品数量的多少的逻辑
        cartAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // Plus increments the line, redraws, passes the list to the goods tab's fragment,
                // refreshes the dialog totals and posts the whole cart. If that fragment's
                // companion has not been set, the exception is caught inside the try and only
                // printed.
                if (view.id == R.id.addImage) {
                    val getNumber = Integer.parseInt(list[position].num)
                    LogHelper.i("data===","===getListNumber1==="+getNumber)
                    //数量+1
                    list[position].num = (getNumber + 1).toString()
                    LogHelper.i("data===","===getListNumber2==="+(getNumber + 1))
                    //刷新数据
                    cartAdapter?.notifyDataSetChanged()

                    //当前位置数据
                    try {
                        NearShopCommodityListsFragment.mFragment.refreshListData(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (list.isNotEmpty()){
                        for (i in list.indices){
                            if (Integer.parseInt(list[i].num) > 0){
                                val num = Integer.parseInt(list[i].num)
                                val money = list[i].price.toDouble()
                                val discountPrice = list[i].ded_price.toDouble()
                                val classify = Integer.parseInt(list[i].num)
                            }
                        }
                    }
                    //页面内部的汇总数据(Dialog页面内的底部数据)
                    setDialogData(list)
                    //想数据库添加商品数据(触发的条件就是点击加和减)
                    var cartData = ""
                    // The server receives every positive line as item_id^num joined by "|", for
                    // example "12^3|15^1". A cart of all zeros posts an empty string, the same
                    // value clear-all sends.
                    if (list.isNotEmpty()){
                        for (i in list.indices){
                            if (Integer.parseInt(list[i].num) > 0){
                                cartData = cartData + "|" + list[i].item_id + "^" + list[i].num
                            }
                        }
                    }
                    //请求购物车接口(向服务器提交数据)
                    requestUpShopCart(getShopId,cartData.replaceFirst("|",""))
                }
                if (view.id == R.id.reduceImage) {
                    val getNumber = Integer.parseInt(list[position].num)
                    LogHelper.i("data===","===getListNumber1==="+getNumber)
                    // Zero is the floor: minus at 0 only shows a toast, so quantities never go
                    // negative here. A line that reaches 0 stays in the list but is left out of
                    // the posted cart string.
                    if (getNumber == 0){
                        ToastHelper.shortToast(mBaseActivity(), "数量不能为0！")
                    }else{
                        //数量-1
                        list[position].num = (getNumber - 1).toString()
                        LogHelper.i("data===","===getListNumber1===" + (getNumber - 1))
                        //刷新数据
                        cartAdapter?.notifyDataSetChanged()

                        //当前位置数据
                        try {
                            NearShopCommodityListsFragment.mFragment.refreshListData(list)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        //页面内部的汇总数据
                        setDialogData(list)
                        //减少数量想数据库添加商品数据(触发的条件就是点击加和减)
                        var cartData = ""
                        if (list.isNotEmpty()){
                            for (i in list.indices){
                                if (Integer.parseInt(list[i].num) > 0){
                                    cartData = cartData + "|" + list[i].item_id + "^" + list[i].num
                                }
                            }
                        }
                        //请求购物车接口(向服务器提交数据)
                        requestUpShopCart(getShopId,cartData.replaceFirst("|",""))
                    }
                }
            }
        })
        mCarImageView = carShopDialog?.getView(R.id.carImageView) as ImageView
        mShopNumberText = carShopDialog?.getView(R.id.shopNumberText) as TextView
        mAllMoneyText = carShopDialog?.getView(R.id.allMoneyText) as TextView
        mDiscountPriceText = carShopDialog?.getView(R.id.discountPriceText) as TextView
        mConfirmBtn = carShopDialog?.getView(R.id.confirmBtn) as TextView
        //设置Dialog数据
        setDialogData(list)
        //购物车全部清空
        clearCarLayout?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Empties list in place, which also empties cartDataList when the dialog came from
                // the bar. It then posts an empty cart and asks the goods fragment to reset its
                // counts.
                list.clear()
                cartAdapter?.notifyDataSetChanged()
                //页面内部的汇总数据
                setDialogData(list)
                //请求接口(重新加载数据)
                requestUpShopCart(getShopId, "")
                try {
                    NearShopCommodityListsFragment.mFragment.clearNumber()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
        //设置确定
        mConfirmBtn?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //购物车数据   item_id^num|item_id^num
                LogHelper.i("data===","===confirmBtn2===cartDataList.size==="+cartDataList.size)
                // Reads cartDataList rather than the dialog's list; they are the same object when
                // the dialog is opened from the bar. The dialog is dismissed only after the
                // confirm page starts, and an empty cart keeps it open with a toast.
                if (cartDataList.isNotEmpty()){
                    var cartData = ""
                    val cartDataSize = cartDataList.size
                    for (i in 0 until cartDataSize){
                        if (Integer.parseInt(cartDataList[i].num) > 0){
                            cartData = cartData + "|" + cartDataList[i].item_id + "^" + cartDataList[i].num
                        }
                    }
                    cartData = cartData.replaceFirst("|","")
                    val intent = Intent(mBaseActivity(), NearShopConfirmOrderActivity::class.java)
                    intent.putExtra("cartData",cartData)
                    startActivity(intent)
                    carShopDialog?.dismiss()
                }else{
                    ToastHelper.shortToast(mBaseActivity(),"请选择商品")
                }
            }
        })
        carShopDialog?.setOnItemClickListener(R.id.cancelBtn,object : View.OnClickListener {
            override fun onClick(v: View?) {
                carShopDialog?.dismiss()
            }
        })
    }

    /**
     * 设置Dialog中的底部相关的数据
     */
    private fun setDialogData(list:ArrayList<NearShopShopCartBean>){
        //商品的数量
        //初始化商品的金钱和优惠过后的金额
        var number = 0
        // Only positive quantities count toward the three totals. Lines (num 2, price 10, ded 1)
        // and (num 0, price 99) give 2 items, ¥20.00 and a 2.00 deduction. Here the empty state is
        // chosen by count, while setBottomData chooses it by money.
        var money = 0.0
        var discountPrice = 0.0
        if (list.isNotEmpty()){
            for (i in list.indices){
                if (Integer.parseInt(list[i].num) > 0){
                    number += Integer.parseInt(list[i].num)
                    money += list[i].price.toDouble()* Integer.parseInt(list[i].num)
                    discountPrice += list[i].ded_price.toDouble()*Integer.parseInt(list[i].num)
                }
            }
        }
        // The number of items selected is always written, including 已选择：0件 for an empty or
        // all-zero cart.
        numberText?.text = "已选择：" + number + "件"
        //设置商品的个数
        if (number == 0){
            mCarImageView?.setBackgroundResource(R.mipmap.near_shop_car_normal)
            mShopNumberText?.text = ""
            mShopNumberText?.visibility = View.GONE
            mAllMoneyText?.text = "¥0.00"
            mDiscountPriceText?.text = getDedTitle+"可抵0元"
        }else{
            mCarImageView?.setBackgroundResource(R.mipmap.near_shop_car_checked)
            mShopNumberText?.text = number.toString()
            mShopNumberText?.visibility = View.VISIBLE
            //确定金额
            mAllMoneyText?.text = "¥"+"%.2f".format(money)
            //商品优惠汇总
            mDiscountPriceText?.text = getDedTitle+"可抵"+"%.2f".format(discountPrice)+"元"
        }
    }

    /**
     * 想数据库提交购物车数据(增，删，减均调用)
     */
    private fun requestUpShopCart(shopId:String,cartData:String){
        // Posts the shop id and the serialised cart. The response goes to
        // DiyNearShopOneUpShopCartResultListener and is not awaited, so the dialog totals are
        // already updated locally before the server answers.
        val params: MutableMap<String, String> = HashMap()
        params["shop_id"] = shopId
        params["cart_data"] = cartData
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/aroundshop/upshopcart", params, UpShopCartBean::class.java,DiyNearShopOneUpShopCartResultListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The flag is reset whenever the view is recreated, so the first onResume after a
        // recreation skips the shop request, just like the first entry.
        firstVisit = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Dialog显示
     */
    fun distancePromptDialog(context: Context?,toLng:String,toLat:String,toName:String) {
        //上下文、布局文件ID
        distancePromptDialog = CustomDialog(context, R.layout.dialog_distance_prompt)
        distancePromptDialog?.setGravity(Gravity.BOTTOM)
        distancePromptDialog?.show()
        //设置监听
        distancePromptDialog?.setOnItemClickListener(R.id.gaoDeMapBtn, object : View.OnClickListener {
            override fun onClick(view: View) {
                distancePromptDialog?.dismiss()
                //打开高德地图
                MapHelper.openGaoDeMap(mBaseActivity(),
                        getString(R.string.app_name), "我的位置", toLat.toDouble(), toLng.toDouble(), toName)
            }
        })
        distancePromptDialog?.setOnItemClickListener(R.id.baiDuMapBtn, object : View.OnClickListener {
            override fun onClick(view: View) {
                distancePromptDialog?.dismiss()
                //高德经纬度转换
                val ds = MapHelper.gaoDeToBaidu(toLat.toDouble(), toLng.toDouble())
                MapHelper.openBaiDuMap(mBaseActivity(),
                        "我的位置", ds[1], ds[0], toName)
            }
        })
        distancePromptDialog?.setOnItemClickListener(R.id.tenCentMapBtn, object : View.OnClickListener {
            override fun onClick(view: View) {
                distancePromptDialog?.dismiss()
                // Receives the destination unconverted, in the same latitude-then-longitude order
                // as the openGaoDeMap button.
                MapHelper.openTenCentMap(mBaseActivity(),
                        "我的位置", toLat.toDouble(), toLng.toDouble(), toName)
            }
        })
        distancePromptDialog?.setOnItemClickListener(R.id.cancelBtn, object : View.OnClickListener {
            override fun onClick(view: View) {
                distancePromptDialog?.dismiss()
            }
        })
    }

    override fun getLayout(): Int {
        // Root layout for requireView lookups in initView, setListener, initTabLayout and
        // setBottomData; the ids those methods search for must exist in it.
        return R.layout.activity_diy_near_shop_one
    }
}

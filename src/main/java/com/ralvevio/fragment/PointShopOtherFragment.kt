/*
 * Shows a paged, sortable and filterable list of point-shop items for one class id. Tapping a
 * header tab stores a code in getSort and asks refreshLayout to refresh. The refresh listener
 * resets paging and clears dataList, then calls requestItems, which posts the query and appends
 * the returned items to the dataList the adapter was built on. Load-more moves to the next page,
 * with isLoadMore blocking overlapping page requests, and refreshTimes lets answers sent before
 * the latest refresh be dropped. initAdapter runs first in initData because every response
 * notifies mAdapter and every tap indexes dataList.
 */
package com.ralvevio.fragment

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.ralvevio.activity.PointShopCommodityDetailActivity
import com.ralvevio.adapter.PointShopCommodityHorizontalAdapter
import com.ralvevio.bean.PointShopItemBean
import com.ralvevio.bean.PointShopItemsBean
import com.utils.ColorHelper
import com.utils.StringHelper
import com.utils.ToastHelper
import com.view.CustomDialog

import kotlinx.android.synthetic.main.fragment_point_shop_orther.*

import java.util.ArrayList
import java.util.HashMap

class PointShopOtherFragment : BaseFragment() {
    private var mAdapter: PointShopCommodityHorizontalAdapter? = null
    /**
     * Filled by transmitData and sent as class_id in every request; it stays empty until
     * transmitData supplies a map.
     */
    private var getCid="" //传递的参数
    /**
     * The adapter is built on this list and item taps read dataList[position], so the list is
     * cleared and appended in place rather than reassigned.
     */
    private var dataList=ArrayList<PointShopItemBean>()
    /**
     * Page numbers start at 1: a refresh sets it back to 1, load-more adds one, and a failed
     * response takes one back off if it is above 1.
     */
    private var pageIndex=1
    private var isLoadMore=true  //当前是否允许加载更多，请求返回前为false
    private var refreshTimes=0  //刷新次数, 刷新前发出的请求结果不再加入列表
    /**
     * Codes used here: 0 overall, 1/2 exchange amount down/up, 3/4 price down/up, 5/6/7
     * exchange-type filters chosen in the dialog.
     */
    private var getSort="0"  //排序/筛选方式，随请求提交

    //判断排序是上升还是下降
    private var getIsUpTwo=false
    /**
     * Each tap on layoutThree flips this flag before setChoiceState(2) reads it. Starting from
     * false, the first tap gives ascending "4", the second descending "3".
     */
    private var getIsUpThree=false

    /**
     * A new dialog is created on every tap of layoutFour and replaces the previous reference.
     */
    private var exchangeTypeChoiceDialog: CustomDialog?=null  //兑换方式选择

    override fun getLayout(): Int {
        return R.layout.fragment_point_shop_orther
    }

    /**
     * The value is turned into text by a string template, so a map without a "cid" key stores the
     * text "null". A null map leaves getCid unchanged.
     */
    override fun transmitData(map: Map<*, *>?) {
        map?.apply {
            try {
                getCid ="${map["cid"]}"
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun initView() {
        recyclerView?.layoutManager=GridLayoutManager(mContext(),1)
    }

    override fun setListener() {
        layoutOne?.setOnClickListener {
            setChoiceState(0)
        }
        layoutTwo?.setOnClickListener {
            // As with getIsUpThree, the flip happens before the state is applied, so the first tap
            // on this tab sends ascending "2".
            getIsUpTwo=!getIsUpTwo
            setChoiceState(1)
        }
        layoutThree?.setOnClickListener {
            getIsUpThree=!getIsUpThree
            setChoiceState(2)
        }
        layoutFour?.setOnClickListener {
            // The fourth tab only restyles the headers here. getSort changes and the list
            // refreshes only when an option in the dialog is picked.
            setChoiceState(3)
            exchangeTypeChoiceDialog(mContext())
        }
    }

    override fun initData() {
        initAdapter()
        setChoiceState(0)
        initRefresh()
    }

    /**
     * Positions 0, 1 and 2 recolour the tabs, set getSort and start a refresh. Any other value
     * falls into the last branch, which only highlights the fourth tab and leaves getSort and the
     * list unchanged.
     */
    private fun setChoiceState(position: Int) {
            when(position){
                0->{
                    textViewOne?.setTextColor(ColorHelper.getColor(mContext(),R.color.main_color))
                    textViewTwo?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewThree?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewFour?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    //先去掉其他的置灰色 然后设置当前要启用的
                    imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_checked)
                    imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    //综合排序
                    getSort="0"
                    //刷新列表
                    refreshLayout?.autoRefresh()
                }
                1->{
                    textViewOne?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewTwo?.setTextColor(ColorHelper.getColor(mContext(),R.color.main_color))//主体色
                    textViewThree?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewFour?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    //先去掉其他的置灰色 然后设置当前要启用的
                    imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    //切换图片
                    if (getIsUpTwo){  //上升排序
                        imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                        getSort="2"  //兑换额升序
                    }else{
                        imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                        getSort="1"  //兑换额降序
                    }
                    imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    //刷新列表
                    refreshLayout?.autoRefresh()
                }
                2->{
                    //价格排序
                    textViewOne?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewTwo?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewThree?.setTextColor(ColorHelper.getColor(mContext(),R.color.main_color))
                    textViewFour?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    //切换图片
                    if (getIsUpThree){  //上升排序
                        imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                        getSort="4"  //价格升序
                    }else{
                        imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                        getSort="3"  //价格降序
                    }
                    imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    //刷新列表
                    refreshLayout?.autoRefresh()
                }
                else->{
                    //兑换方式
                    textViewOne?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewTwo?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewThree?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                    textViewFour?.setTextColor(ColorHelper.getColor(mContext(),R.color.main_color))
                    imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                    imageViewFour?.setBackgroundResource(R.mipmap.shop_choice_checked)
                }
            }
    }

    /**
     * Shows a bottom dialog whose first and third options are labelled through
     * StringHelper.getBalanceName. Each option dismisses the dialog, sets the filter code 5, 6 or
     * 7 and refreshes the list. Cancel only dismisses it, so the previous getSort stays in effect.
     */
    private fun exchangeTypeChoiceDialog(context: Context){
        exchangeTypeChoiceDialog = CustomDialog(context, R.layout.dialog_exchange_type_choice)
        exchangeTypeChoiceDialog?.setGravity(Gravity.BOTTOM)  //底部
        exchangeTypeChoiceDialog?.show()
        (exchangeTypeChoiceDialog?.getView(com.rm2020.sssc.R.id.textViewOne) as TextView).setText(StringHelper.getBalanceName(context,"1"))
        (exchangeTypeChoiceDialog?.getView(com.rm2020.sssc.R.id.textViewThree) as TextView).setText("折扣价+${StringHelper.getBalanceName(context,"1")}")
        exchangeTypeChoiceDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.textViewOne) {//仅兑换额
            exchangeTypeChoiceDialog?.dismiss()
            //根据兑换方式筛选数据
            getSort="5"
            refreshLayout?.autoRefresh()
        }
        exchangeTypeChoiceDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.textViewTwo) {//仅余额
            exchangeTypeChoiceDialog?.dismiss()
            //根据兑换方式筛选数据
            getSort="6"
            refreshLayout?.autoRefresh()
        }
        exchangeTypeChoiceDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.textViewThree) {//兑换额+余额
            exchangeTypeChoiceDialog?.dismiss()
            //根据兑换方式筛选数据
            getSort="7"
            refreshLayout?.autoRefresh()
        }
        exchangeTypeChoiceDialog?.setOnItemClickListener(R.id.cancelBtn) {//取消
            exchangeTypeChoiceDialog?.dismiss()
        }
    }

    private fun initRefresh() {
        // The listeners are registered after this call. Lists are loaded through the refresh
        // listener, which clears the data and requests page 1.
        refreshLayout?.autoRefresh()
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshListener { refreshLayout->
            pageIndex=1
            // Raising the counter makes every request already in flight stale, so its late
            // response cannot mix old items into the new list.
            refreshTimes++
            dataList.clear()
            // The adapter is told at once so the cleared list shows while page 1 loads.
            mAdapter?.notifyDataSetChanged()
            requestItems(getSort,getCid)
        }
        refreshLayout?.setOnLoadMoreListener { refreshLayout->
            if (isLoadMore){
                // The flag stays false until a response arrives, so repeated load-more gestures
                // during a request do not skip pages.
                pageIndex++
                isLoadMore=false
                requestItems(getSort,getCid)
            }
        }
    }

    //初始化商品列表
    private fun initAdapter() {
        mAdapter= PointShopCommodityHorizontalAdapter(dataList)
        // A tap opens the detail screen with the id of the dataList entry at the tapped position.
        recyclerView?.adapter=mAdapter
        //记录item的点击
        mAdapter?.setOnItemClickListener{adapter, view, position->
            startActivity(Intent(mContext(),PointShopCommodityDetailActivity::class.java).putExtra("item_id",dataList[position].id))
        }
    }

    /**
     * Posts the current page, page size, sort code and class id. The callback appends successful
     * results to dataList and rolls the page back on an error code.
     */
    private fun requestItems(sort:String,classId:String) {
        //创建集合
        var map=HashMap<String,String>()
        map["q"]="" //搜索关键字
        map["page"]="${pageIndex}"
        map["pagesize"]="10" //每页的记录数
        map["sort"]=sort
        map["class_id"]=classId
        // Snapshot of the refresh counter. For example, a load-more is sent with times=1, the user
        // changes sort and refreshTimes becomes 2, and the late reply then fails the check below
        // and is ignored.
        val times=refreshTimes
        HttpHelper.post(mContext(),getString(R.string.home_url)+"api/ralvevio/items",map,
            PointShopItemsBean::class.java, INetListener<IBaseModel> {
                it as HttpResult<*>
                // Both indicators are finished and load-more is re-enabled before the staleness
                // check, so even a dropped response releases the UI.
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                isLoadMore=true
                if (times!=refreshTimes) return@INetListener
                when(it.errcode){
                    200->{
                        val mBean=it.getData() as PointShopItemsBean
                        // An empty page adds nothing, but the adapter is still notified.
                        if (mBean.items.isNotEmpty()){
                            dataList.addAll(mBean.items)
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                    else->{
                        // Undoes the increment from load-more so the next attempt asks for the
                        // same page again. A failed refresh stays on page 1.
                        if (pageIndex>1) pageIndex--
                        ToastHelper.shortToast(mContext(),it.errmsg)
                    }
                }
            })
    }
}

/*
 * Shows a product list for the category passed in as "cid", with a horizontal strip of
 * subcategories above it and four header buttons that choose default, sales or price ordering or
 * switch between a two-column grid and a one-column list. Every header tap ends in
 * refreshLayout.autoRefresh(). The refresh listener resets paging, clears dataList, rebuilds the
 * adapter for the current layout and re-requests both the items and the subcategory list.
 * Load-more increments pageIndex and appends the next page to the same dataList, which both
 * product adapters share. Each items request captures refreshTimes so that answers to requests
 * sent before the latest refresh are ignored.
 */
package com.telrozo.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.im.R
import com.base.bean.TypeArgBean
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.telrozo.activity.TaoShopCommodityDetailActivity
import com.telrozo.activity.TaoShopSearchResultActivity
import com.telrozo.adapter.TaoShopClassAdapter
import com.telrozo.adapter.TaoShopCommodityGridAdapter
import com.telrozo.adapter.TaoShopCommodityHorizontalAdapter
import com.telrozo.bean.TaoShopClassListBean
import com.utils.ColorHelper
import com.utils.PreferenceHelper
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.fragment_tao_shop_orther.*

class TaoShopOtherFragment : BaseFragment() {

    // Backs the subcategory strip together with classDataList, which is replaced only when the
    // class-list request returns a non-empty result.
    private var classAdapter: TaoShopClassAdapter? = null
    private var gridAdapter: TaoShopCommodityGridAdapter? = null         //商品网格adapter
    private var horizontalAdapter: TaoShopCommodityHorizontalAdapter? = null   //商品水平显示adapter
    // Loaded from preferences in initData and flipped by the fourth header button. It chooses
    // which adapter the refresh listener builds and which adapter is notified after a page
    // arrives.
    private var getIsGrid = true                //判断商品是否为网格显示
    // Direction toggles for the sales and price buttons, flipped on each click before
    // setChoiceState reads them. Starting from false, the first tap on either button sorts "asc"
    // and the second sorts "desc". Each button keeps its own flag.
    private var getIsUpTwo = false
    private var getIsUpThree = false
    // Set by setChoiceState and sent with each items request; empty strings ask for the default
    // order.
    private var getSortField = ""
    private var getSortDirection = ""
    private var getCid = ""
    private var getTag = ""
    private var getKeyWord = ""
    private var getItemType = ""
    private var classDataList = ArrayList<TaoShopClassListBean>()
    private var dataList = ArrayList<TypeArgBean>()
    // Starts at 1 and is reset to 1 by every refresh.
    private var pageIndex = 1
    // Blocks a second load-more until the pending request answers, since onResult sets it back to
    // true.
    private var isLoadMore = true
    private var refreshTimes = 0    //刷新次数, 刷新前发出的请求结果不再加入列表
    override fun getLayout() = R.layout.fragment_tao_shop_orther

    // A map without "cid" gives the string "null" from toString(), not an empty string. A null map
    // leaves getCid unchanged.
    override fun transmitData(map: MutableMap<*, *>?) {
        try {
            map?.let {
                getCid = it["cid"].toString()
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {

    }

    // Only the sales and price buttons flip a direction flag before delegating; the default and
    // layout buttons pass straight through. Each tap causes a refresh.
    override fun setListener() {
        layoutOne?.setOnClickListener {
            setChoiceState(0)
        }
        layoutTwo?.setOnClickListener {
            getIsUpTwo = !getIsUpTwo
            setChoiceState(1)
        }
        layoutThree?.setOnClickListener {
            getIsUpThree = !getIsUpThree
            setChoiceState(2)
        }
        layoutFour?.setOnClickListener {
            setChoiceState(3)
        }
    }

    override fun initData() {
        setChoiceState(0)
        // The stored layout flag defaults to true, so the first launch shows a grid.
        // setChoiceState(0) above does not touch this flag.
        getIsGrid = PreferenceHelper.getInstance(mContext()).getBoolean("telroZoIsGrid", true)

        if(getIsGrid) {
            imageViewFour?.setBackgroundResource(R.mipmap.commodity_show_grid)
        } else {
            imageViewFour?.setBackgroundResource(R.mipmap.commodity_show_horizontal)
        }

        initClassAdapter()
        initRefresh()
    }


    // Positions 0 to 2 highlight one of three sort headers and set the sort field and direction.
    // Any other position toggles grid or list and stores the choice under "telroZoIsGrid". For
    // example, tapping sales twice from the start gives sort_field "sales" with "asc", then
    // "desc". Every branch ends with autoRefresh, so the list is fetched again in the new order or
    // layout.
    private fun setChoiceState (position: Int) {
        when(position) {
            0 -> {                     //综合排序
                textViewOne?.setTextColor(ColorHelper.getColor(mContext(),R.color.main_color))
                textViewTwo?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                textViewThree?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))

                imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_checked)
                imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                getSortField = ""
                getSortDirection = ""

                //刷新数据
                refreshLayout?.autoRefresh()
            }
            1 -> {                     //销量排序
                textViewOne?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                textViewTwo?.setTextColor(ColorHelper.getColor(mContext(),R.color.main_color))
                textViewThree?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))

                imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                if(getIsUpTwo) {
                    imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSortDirection = "asc"
                } else {
                    imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSortDirection = "desc"
                }
                imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_normal)
                getSortField = "sales"

                //刷新数据
                refreshLayout?.autoRefresh()
            }
            2 -> {                     //价格排序
                textViewOne?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                textViewTwo?.setTextColor(ColorHelper.getColor(mContext(),R.color.black_3))
                textViewThree?.setTextColor(ColorHelper.getColor(mContext(),R.color.main_color))

                imageViewOne?.setBackgroundResource(R.mipmap.shop_choice_normal)
                imageViewTwo?.setBackgroundResource(R.mipmap.shop_choice_normal)
                if(getIsUpThree) {
                    imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSortDirection = "asc"
                } else {
                    imageViewThree?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSortDirection = "desc"
                }
                getSortField = "price"

                //刷新数据
                refreshLayout?.autoRefresh()
            }
            else -> {                     //是否为网格样式显示
                getIsGrid = !getIsGrid
                // Stored at once so that initData restores this layout the next time.
                PreferenceHelper.getInstance(mContext()).put("telroZoIsGrid", getIsGrid)

                if(getIsGrid) {
                    imageViewFour?.setBackgroundResource(R.mipmap.commodity_show_grid)
                } else {
                    imageViewFour?.setBackgroundResource(R.mipmap.commodity_show_horizontal)
                }

                //刷新数据
                refreshLayout?.autoRefresh()
            }
        }
    }

    private fun initRefresh() {
        refreshLayout?.autoRefresh()
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshListener {
            // Bumping refreshTimes makes any items request still in flight from before this
            // refresh discard its result, so stale pages are not appended to the cleared list.
            pageIndex = 1
            refreshTimes++
            dataList.clear()
            // A new adapter and layout manager are built on every refresh, which is how a grid or
            // list toggle takes effect. Both adapters wrap the same dataList.
            if(getIsGrid) {
                initGridAdapter()
                gridAdapter?.notifyDataSetChanged()
            } else {
                initHorizontalAdapter()
                horizontalAdapter?.notifyDataSetChanged()
            }
            // Both requests use the current sort and category, so the subcategory strip is also
            // reloaded on every refresh.
            requestItems(getKeyWord,getSortField,getSortDirection,getCid,getTag,getItemType)
            requestClassList(getCid,getItemType)
        }
        refreshLayout?.setOnLoadMoreListener {
            // The flag is cleared before the request so that repeated pull-ups do not skip pages.
            if(isLoadMore) {
                pageIndex++
                isLoadMore = false
                requestItems(getKeyWord, getSortField, getSortDirection, getCid, getTag, getItemType)
            }
        }
    }

    private fun initClassAdapter() {
        classAdapter = TaoShopClassAdapter(classDataList)
        classRecyclerView?.layoutManager = LinearLayoutManager(mContext(),LinearLayoutManager.HORIZONTAL,false)
        classRecyclerView?.adapter = classAdapter
        classAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext(), TaoShopSearchResultActivity::class.java)
            // Opens a search result screen for the tapped subcategory's cid.
            intent.putExtra("cid",classDataList[position].cid)
            startActivity(intent)
        }
    }

    private fun initGridAdapter() {
        gridAdapter = TaoShopCommodityGridAdapter(dataList)
        // Two columns for the grid; the list layout in initHorizontalAdapter uses a single column.
        recyclerView?.layoutManager = GridLayoutManager(mContext(),2)
        recyclerView?.adapter = gridAdapter
        gridAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext(),TaoShopCommodityDetailActivity::class.java)
            // position indexes dataList directly because the adapter was built on that same list.
            intent.putExtra("item_id",dataList[position].item_id)
            startActivity(intent)
        }
    }

    private fun initHorizontalAdapter () {
        horizontalAdapter = TaoShopCommodityHorizontalAdapter(dataList)
        recyclerView?.layoutManager = GridLayoutManager(mContext(),1)
        recyclerView?.adapter = horizontalAdapter
        horizontalAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext(),TaoShopCommodityDetailActivity::class.java)
            intent.putExtra("item_id",dataList[position].item_id)
            startActivity(intent)
        }
    }

    //请求商品列表
    private fun requestItems(
        keyWord: String,
        sortField: String,
        sortDirection: String,
        cid: String,
        tag: String,
        itemType: String
    ) {
        // Page size is fixed at 10. The page number is read from pageIndex at call time rather
        // than passed in.
        val map = HashMap<String, String>()
        map.put("q",keyWord)
        map.put("sort_field",sortField)
        map.put("sort_direction",sortDirection)
        map.put("cid",cid)
        map.put("tag",tag)
        map.put("page",pageIndex.toString())
        map.put("pagesize","10")
        map.put("item_type",itemType)
        // Snapshot of refreshTimes at send time, used for the staleness check.
        val times = refreshTimes
        HttpHelper.post(mContext(),getString(R.string.home_url)+"api/tbk/items",map,TypeArgBean::class.java, object : INetListener<IBaseModel>{
            override fun onResult(model: IBaseModel?) {
                val bean = model as HttpResult<*>
                // The spinners are stopped and isLoadMore re-enabled before the staleness check,
                // so even a discarded response ends the loading state.
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                isLoadMore = true
                // Example: a request is sent with times 3, and the user refreshes (refreshTimes
                // becomes 4) before it answers, so the result is dropped.
                if(times != refreshTimes) return
                if(bean.errcode==200) {
                    val datas = bean.data as ArrayList<TypeArgBean>
                    if(datas.isNotEmpty()) {
                        dataList.addAll(datas)
                    }
                    // Only the adapter that matches the current layout flag is notified.
                    if(getIsGrid) {
                        gridAdapter?.notifyDataSetChanged()
                    } else {
                        horizontalAdapter?.notifyDataSetChanged()
                    }
                } else {
                    // On error, a load-more's increment is undone so the next pull-up asks for the
                    // same page again. Page 1 stays 1.
                    if(pageIndex > 1) pageIndex--
                    ToastHelper.shortToast(mContext(),bean.errmsg)
                }
            }
        })
    }

    //请求商品分类列表
    private fun requestClassList(cid: String, itemType: String) {
        val map = HashMap<String, String>()
        map.put("cid",cid)
        map.put("item_type",itemType)
        // Unlike requestItems, this request has no staleness check, so each successful answer
        // replaces the strip's contents.
        HttpHelper.post(mContext(),getString(R.string.home_url)+"api/tbk/classlist",map,TaoShopClassListBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val bean = model as HttpResult<*>
                if(bean.errcode==200) {
                    val datas = bean.data as ArrayList<TaoShopClassListBean>
                    if(datas.isNotEmpty()) {
                        classDataList.clear()
                        classDataList.addAll(datas)
                        classRecyclerView?.visibility = View.VISIBLE
                    } else {
                        // An empty answer hides the strip but leaves the earlier entries in
                        // classDataList.
                        classRecyclerView?.visibility = View.GONE
                    }
                    classAdapter?.notifyDataSetChanged()
                } else {
                    ToastHelper.shortToast(mContext(),bean.errmsg)
                }
            }
        })
    }
}

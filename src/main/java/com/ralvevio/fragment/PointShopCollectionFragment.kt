/*
 * Shows the user's collected shop items as a paged list with pull-to-refresh, and lets each item
 * be opened or removed from a bottom dialog. initData builds the adapter over dataList and then
 * starts a refresh. A refresh resets to page 1 and clears the list, load-more moves pageIndex
 * forward, and both call requestCollectionList, which adds the returned page to the list.
 * refreshTimes tags each request so replies that come back after a newer refresh are dropped. A
 * successful delete triggers another refresh from page 1.
 */
package com.ralvevio.fragment

import android.content.Context
import android.content.Intent
import android.view.Gravity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R

import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.ralvevio.activity.PointShopCommodityDetailActivity
import com.ralvevio.adapter.PointShopCollectionAdapter
import com.ralvevio.bean.PointShopCollectionListsBean
import com.ralvevio.bean.PointShopCommodityCollectionBean
import com.ralvevio.bean.PointShopItemBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import com.view.CustomDialog

import java.util.ArrayList
import java.util.HashMap

/**
 * 商品收藏Fragment
 */
class PointShopCollectionFragment : BaseFragment() {

    private var collectionChoiceDialog: CustomDialog? = null
    /**
     * Changed in place and followed by notifyDataSetChanged; item clicks index into it by adapter
     * position.
     */
    private var dataList = ArrayList<PointShopItemBean>()
    private var mAdapter: PointShopCollectionAdapter? = null

    /**
     * Cleared when a load-more request starts and set again when any reply arrives, so only one
     * load-more runs at a time.
     */
    private var isLoadMore = true
    private var pageIndex = 1
    private var refreshTimes = 0//刷新次数, 刷新前发出的请求结果不再加入列表

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let {
            // One column, so the grid shows items as a single vertical list.
            it.layoutManager = GridLayoutManager(this.mContext(), 1)
        }
    }

    override fun initData() {

        initAdapter()
        initRefresh()
    }

    /**
     * 下拉刷新、上拉加载
     */
    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)//启用上拉加载功能
        //单独设置
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            pageIndex = 1
            // Raising the counter marks earlier requests as stale. For example, a page-3 reply
            // captured with times 0 that arrives after this refresh sets refreshTimes to 1 is not
            // added to the list.
            refreshTimes++
            dataList.clear()
            mAdapter?.notifyDataSetChanged()
            requestCollectionList()
        }
        //单独设置
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            if (isLoadMore) {//上一页请求返回前不再发起新的加载请求
                // The page is moved forward before the request; an error reply moves it back so
                // the next load-more asks for the same page again.
                pageIndex += 1
                isLoadMore = false
                requestCollectionList()
            }
        }
    }

    private fun initAdapter() {

        mAdapter = PointShopCollectionAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

        mAdapter?.setOnItemClickListener { _, _, position ->
            collectionChoiceDialog(mContext(), dataList[position].id)
        }
    }


    /**
     * pagesize	分页条数
     * page	第几页
     */
    private fun requestCollectionList() {

        val param: MutableMap<String, String> = HashMap()
        param["page"] = pageIndex.toString()
        param["pagesize"] = "10"
        // Records the generation this request belongs to, so onResult can compare it with
        // refreshTimes.
        val times = refreshTimes
        HttpHelper.post(
            mContext(),
            getString(R.string.home_url) + "api/ralvevio/collectionlist",
            param,
            PointShopCollectionListsBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val httpResult = model as HttpResult<*>
                    // Reset before the view check, so load-more is not left blocked when the reply
                    // arrives after the view is gone.
                    isLoadMore = true
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    // The spinners are stopped even for stale replies, but their data is thrown
                    // away.
                    if (times != refreshTimes) return
                    if (httpResult.errcode == 200) {
                        val collectionListsBean: PointShopCollectionListsBean =
                            httpResult.data as PointShopCollectionListsBean
                        val items = collectionListsBean.items
                        // An empty page adds nothing, and pageIndex stays on the page just
                        // requested.
                        if (items.isNotEmpty()) {
                            dataList.addAll(items)
                        }
                        mAdapter?.notifyDataSetChanged()

                    } else {
                        // Only pages after the first are rolled back, so pageIndex never falls
                        // below 1.
                        if (pageIndex > 1) pageIndex--
                        ToastHelper.shortToast(mContext(), httpResult.errmsg)
                    }
                }
            })
    }

    /**
     * item_id	商品id
     */
    private fun requestCollection(id: String) {
        ProgressDialogHelper.showProgressDialog(mContext(), "")

        val param: MutableMap<String, String> = HashMap()
        param["item_id"] = id
        HttpHelper.post(
            mContext(),
            getString(R.string.home_url) + "api/ralvevio/collection",
            param,
            PointShopCommodityCollectionBean::class.java,
            object : INetListener<IBaseModel> {
                override fun onResult(model: IBaseModel?) {
                    val httpResult = model as HttpResult<*>
                    // Dismissed before the view check, so the progress dialog closes even if the
                    // fragment's view is already gone.
                    ProgressDialogHelper.cancelProgressDialog()
                    if (view == null) return
                    ToastHelper.shortToast(mContext(), httpResult.errmsg)
                    if (httpResult.errcode == 200) {
                        // A success reloads the list from page 1 through the refresh listener, so
                        // the change shows up in the list.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                    }
                }
            })
    }

    /**
     * 商品收藏弹窗 */
    private fun collectionChoiceDialog(context: Context, id: String) {
        // A new dialog is built on every item click and kept in the field; each listener below
        // dismisses whatever dialog the field holds when it runs.
        collectionChoiceDialog = CustomDialog(context, R.layout.dialog_collection_choice)
        collectionChoiceDialog?.setGravity(Gravity.BOTTOM)
        collectionChoiceDialog?.show()

        collectionChoiceDialog?.setText(R.id.typeTextOne, "查看该商品详情")
        collectionChoiceDialog?.setText(R.id.typeTextTwo, "删除该商品收藏")
        collectionChoiceDialog?.setOnItemClickListener(R.id.typeTextOne) {
            collectionChoiceDialog?.dismiss()
            val intent = Intent(mContext(), PointShopCommodityDetailActivity::class.java)
            intent.putExtra("item_id", id)
            startActivity(intent)

        }
        // The second option sends the id to the collection endpoint; the list updates only when
        // the reply succeeds.
        collectionChoiceDialog?.setOnItemClickListener(R.id.typeTextTwo) {
            collectionChoiceDialog?.dismiss()
            requestCollection(id)

        }
        collectionChoiceDialog?.setOnItemClickListener(R.id.cancelBtn) {
            collectionChoiceDialog?.dismiss()
        }

    }


    override fun setListener() {

    }

    override fun getLayout(): Int {

        return R.layout.fragment_near_shop_collection
    }


}

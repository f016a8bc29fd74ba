/*
 * Shows a points-shop product list that is fetched page by page from a POST endpoint, filtered by
 * a class id handed in through transmitData and ordered by a sort code. The sort code comes from a
 * four-tab bar or from a bottom dialog of exchange types. Each choice stores the code in getSort
 * and starts the pull-to-refresh. The refresh listener resets paging, clears dataList and requests
 * page 1, while load-more asks for the next page. Responses are appended to dataList, the same
 * list the adapter was built with, so clearing or appending and then calling notifyDataSetChanged
 * keeps the rows and the adapter in step.
 */
package com.calnevel.fragment

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.utils.ColorHelper
import com.utils.StringHelper
import com.utils.ToastHelper
import com.view.CustomDialog

class ScoreShopFragment : BaseFragment() {
    private var mAdapter: PointShopCommodityHorizontalAdapter? = null
    /**
     * Sent as class_id in every request. It stays empty unless transmitData supplies a "cid".
     */
    private var getCid = ""
    /**
     * Shared by reference with mAdapter, so it must be changed in place and never reassigned.
     */
    private var dataList: ArrayList<PointShopItemBean> = arrayListOf()
    /**
     * One-based page number: it is reset to 1 on refresh and incremented on each accepted
     * load-more.
     */
    private var pageIndex: Int = 1
    /**
     * Set false while a load-more request is pending and back to true in every response. This way
     * a second load-more gesture cannot bump pageIndex again before the first page arrives.
     */
    private var isLoadMore: Boolean = true
    /**
     * Sort code sent to the server, using the codes listed above requestItems. "0" is the default
     * order.
     */
    private var getSort: String = "0"
    /**
     * Direction flags for tabs two and three, flipped on every click of that tab. True selects the
     * ascending code (2 or 4) and false the descending one (1 or 3).
     */
    private var getIsUpTwo = false
    private var getIsUpThree = false
    /**
     * Kept so the dialog's own click handlers can dismiss it.
     */
    private var exchangeTypeChoiceDialog: CustomDialog? = null
    override fun transmitData(map: MutableMap<*, *>?) {
        try {
            if (map != null) {
                // A map without "cid" gives the text "null" here, because toString on a null value
                // returns that string.
                getCid = map["cid"].toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_score_shop
    }

    override fun initView() {
        // A one-column grid, so items lay out as a single vertical list.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(mContext(), 1)
    }

    /**
     * Tabs two and three flip their direction flag before setChoiceState reads it. Clicking the
     * same tab again therefore alternates the order: the first click turns false into true and
     * gives sort "2", the next gives "1".
     */
    override fun setListener() {
        view?.findViewById<LinearLayout>(R.id.layoutOne)?.setOnClickListener {
            setChoiceState(0)
        }
        view?.findViewById<LinearLayout>(R.id.layoutTwo)?.setOnClickListener {
            getIsUpTwo = !getIsUpTwo
            setChoiceState(1)
        }
        view?.findViewById<LinearLayout>(R.id.layoutThree)?.setOnClickListener {
            getIsUpThree = !getIsUpThree
            setChoiceState(2)
        }
        view?.findViewById<LinearLayout>(R.id.layoutFour)?.setOnClickListener {
            setChoiceState(3)
            // Tab four only highlights itself here, and its sort code is chosen later in the
            // dialog.
            exchangeTypeChoiceDialog(mContext())
        }
    }

    override fun initData() {
        // The adapter must exist before the first refresh notifies it.
        initAdapter()
        setChoiceState(0)
        initRefresh()
    }

    /**
     * Highlights the chosen tab's text and icon, resets the other three, stores the matching sort
     * code and starts a refresh. Positions 0 to 2 each set getSort. Any other position only
     * changes the highlight and leaves getSort and the list untouched.
     */
    private fun setChoiceState(position: Int) {
        when (position) {
            0 -> {
                view?.findViewById<TextView>(R.id.textViewOne)?.setTextColor(ColorHelper.getColor(mContext(), R.color.main_color))
                view?.findViewById<TextView>(R.id.textViewTwo)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewThree)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewFour)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<ImageView>(R.id.imageViewOne)?.setBackgroundResource(R.mipmap.shop_choice_checked)
                view?.findViewById<ImageView>(R.id.imageViewTwo)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<ImageView>(R.id.imageViewThree)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<ImageView>(R.id.imageViewFour)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                getSort = "0"
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
            1 -> {
                view?.findViewById<TextView>(R.id.textViewOne)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewTwo)?.setTextColor(ColorHelper.getColor(mContext(), R.color.main_color))
                view?.findViewById<TextView>(R.id.textViewThree)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewFour)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<ImageView>(R.id.imageViewOne)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                // The up icon pairs with the ascending code "2" and the down icon with the
                // descending code "1".
                if (getIsUpTwo) {
                    view?.findViewById<ImageView>(R.id.imageViewTwo)?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSort = "2"
                } else {
                    view?.findViewById<ImageView>(R.id.imageViewTwo)?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSort = "1"
                }
                view?.findViewById<ImageView>(R.id.imageViewThree)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<ImageView>(R.id.imageViewFour)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
            2 -> {
                view?.findViewById<TextView>(R.id.textViewOne)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewTwo)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewThree)?.setTextColor(ColorHelper.getColor(mContext(), R.color.main_color))
                view?.findViewById<TextView>(R.id.textViewFour)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<ImageView>(R.id.imageViewOne)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<ImageView>(R.id.imageViewTwo)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                // Same pattern as tab two, using the codes "4" (up) and "3" (down).
                if (getIsUpThree) {
                    view?.findViewById<ImageView>(R.id.imageViewThree)?.setBackgroundResource(R.mipmap.shop_choice_checked_up)
                    getSort = "4"
                } else {
                    view?.findViewById<ImageView>(R.id.imageViewThree)?.setBackgroundResource(R.mipmap.shop_choice_checked_down)
                    getSort = "3"
                }
                view?.findViewById<ImageView>(R.id.imageViewFour)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
            else -> {
                view?.findViewById<TextView>(R.id.textViewOne)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewTwo)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewThree)?.setTextColor(ColorHelper.getColor(mContext(), R.color.black_3))
                view?.findViewById<TextView>(R.id.textViewFour)?.setTextColor(ColorHelper.getColor(mContext(), R.color.main_color))
                view?.findViewById<ImageView>(R.id.imageViewOne)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<ImageView>(R.id.imageViewTwo)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<ImageView>(R.id.imageViewThree)?.setBackgroundResource(R.mipmap.shop_choice_normal)
                view?.findViewById<ImageView>(R.id.imageViewFour)?.setBackgroundResource(R.mipmap.shop_choice_checked)
            }
        }
    }

    //选择兑换方式
    private fun exchangeTypeChoiceDialog(context: Context) {
        // A new dialog is built on every call and replaces the stored reference, so the handlers
        // below dismiss the instance that is currently shown.
        exchangeTypeChoiceDialog = CustomDialog(context, R.layout.dialog_exchange_type_choice)
        exchangeTypeChoiceDialog?.setGravity(Gravity.BOTTOM)
        exchangeTypeChoiceDialog?.show()
        // The label views are force-cast, so a layout without these ids would throw at this point.
        val textViewOne = exchangeTypeChoiceDialog?.getView(com.rm2020.sssc.R.id.textViewOne) as TextView
        textViewOne.text = StringHelper.getBalanceName(context, "1")
        val textViewThree = exchangeTypeChoiceDialog?.getView(com.rm2020.sssc.R.id.textViewThree) as TextView
        // The third option's label is the discount-price prefix joined to the same balance name as
        // the first option.
        textViewThree.text = "折扣价+" + StringHelper.getBalanceName(context, "1")

        // Each option closes the dialog, sets sort code 5, 6 or 7 and refreshes the list from page
        // 1.
        exchangeTypeChoiceDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.textViewOne, View.OnClickListener {
            exchangeTypeChoiceDialog?.dismiss()
            getSort = "5"
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        })
        exchangeTypeChoiceDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.textViewTwo, View.OnClickListener {
            exchangeTypeChoiceDialog?.dismiss()
            getSort = "6"
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        })
        exchangeTypeChoiceDialog?.setOnItemClickListener(com.rm2020.sssc.R.id.textViewThree, View.OnClickListener {
            exchangeTypeChoiceDialog?.dismiss()
            getSort = "7"
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        })
        // Cancel only closes the dialog, so tab four stays highlighted while the list keeps its
        // earlier order.
        exchangeTypeChoiceDialog?.setOnItemClickListener(R.id.cancelBtn, View.OnClickListener {
            exchangeTypeChoiceDialog?.dismiss()
        })
    }

    private fun initRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        // Load-more is enabled once here and is never switched off, even when a page comes back
        // empty.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            // The list is cleared and the adapter notified before the request goes out, so rows
            // from the old sort order disappear at once.
            pageIndex = 1
            dataList.clear()
            mAdapter?.notifyDataSetChanged()
            requestItems(getSort, getCid)
        }
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            // Gestures that arrive while a page is still pending are ignored and do not advance
            // pageIndex.
            if (isLoadMore) {
                pageIndex++
                isLoadMore = false
                requestItems(getSort, getCid)
            }
        }
    }

    private fun initAdapter() {
        mAdapter = PointShopCommodityHorizontalAdapter(dataList)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
        // The click position indexes straight into dataList, which is valid because the adapter
        // shows that same list.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext(), PointShopCommodityDetailActivity::class.java)
            intent.putExtra("item_id", dataList[position].id)
            startActivity(intent)
        }
    }

    /**
     * sort：0 默认，1/2 第二列降/升，3/4 第三列降/升，5-7 兑换方式
     * */
    private fun requestItems(sort: String, classId: String) {
        val map = HashMap<String, String>()
        // The query is always empty, so results are narrowed only by class_id and ordered by sort.
        map["q"] = ""
        // With a page size of 10, a refresh followed by two load-mores requests page 3, which
        // holds items 21 to 30.
        map["page"] = "$pageIndex"
        map["pagesize"] = "10"
        map["sort"] = sort
        map["class_id"] = classId
        HttpHelper.post(mContext(), getString(R.string.home_url) + "api/ralvevio/items", map, PointShopItemsBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                val result = model as HttpResult<*>
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                isLoadMore = true
                // On 200 the new items are appended, and an empty page adds nothing. Any other
                // code shows errmsg and leaves dataList as it was.
                if (result.errcode == 200) {
                    val data = result.data as PointShopItemsBean
                    if (data.items.isNotEmpty()) {
                        dataList.addAll(data.items)
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    ToastHelper.shortToast(mContext(), result.errmsg)
                }
            }
        })
    }
}

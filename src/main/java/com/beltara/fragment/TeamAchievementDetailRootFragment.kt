/*
 * Shows team performance details. The top tab bar picks a period (today, this month or last
 * month), and each selection posts a request. A successful response fills two score totals and two
 * cached record lists. It then rebuilds a second tab bar that switches the single adapter-backed
 * list between those two caches. The arguments from newInstance set the back button, the title and
 * the starting period tab.
 */
package com.beltara.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.beltara.adapter.TeamAchievementDetailAdapter
import com.beltara.bean.TeamLogsBean
import com.beltara.bean.TeamLogsListItemBean
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.qmuiteam.qmui.widget.QMUITabSegment.OnTabSelectedListener
import com.utils.ColorHelper
import com.utils.ProgressDialogHelper
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_team_achievement_detail.*

/**
 * 团队业绩明细
 */
class TeamAchievementDetailRootFragment : BaseFragment() {

    //是否显示回退按钮
    private val showBack: String by lazy { arguments().getString("showBack") ?: "hide" }

    //标题
    private val title: String by lazy { arguments().getString("title") ?: "团队业绩明细" }

    //position
    private val lastPosition: Int by lazy { arguments().getInt("position") }

    //当前的position
    private var currentPosition = 0

    //第一次TabLayout集合
    private val titleListOne = arrayOf("今日业绩", "本月业绩", "上月业绩")
    private var mAdapter: TeamAchievementDetailAdapter? = null
    // The same list instance is handed to the adapter and is only changed in place with clear and
    // addAll, so notifyDataSetChanged is enough to refresh the view.
    private var dataList: ArrayList<TeamLogsListItemBean> = ArrayList()
//第二次TabLayout集合

    private val titleListTwo = arrayOf("A待释放积分", "兑换积分")

    // These caches hold the latest response's two record lists and are refilled on every
    // successful request.
    private var releaseScoreADataList:ArrayList<TeamLogsListItemBean> = ArrayList()
    private var exchangeScoreDataList: ArrayList<TeamLogsListItemBean> = ArrayList()



    override fun setListener() {
        // The listener is always attached, but it finishes the activity only in "show" mode, where
        // the layout is also visible.
        backLayout?.setOnClickListener {
            if ("show" == showBack) {
                mBaseActivity().finish()
            }
        }

    }

    override fun getLayout(): Int = R.layout.activity_team_achievement_detail

    override fun initView() {
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
        // With a span count of 1, the grid lays out as a single-column list.
        recyclerView?.layoutManager = GridLayoutManager(mBaseActivity(), 1)
    }


    override fun initData() {
        if ("show" == showBack) {
            backLayout?.visibility = View.VISIBLE
        } else {
            backLayout?.visibility = View.GONE
        }
        centerText?.text = title

        // currentPosition is read only by the initial selectTab on the first tab bar.
        currentPosition = lastPosition

        // The adapter must exist before the tab bar is built, because the selection there leads to
        // writes into dataList and calls to the adapter.
        initAdapter()

        initTabLayoutOne()

    }

    private fun initAdapter() {
        mAdapter = TeamAchievementDetailAdapter(dataList)
        recyclerView?.adapter = mAdapter
    }

    private fun requestTeamLogs(type: String) {
        ProgressDialogHelper.showProgressDialog(mBaseActivity(), "")
        val map: MutableMap<String, String> = HashMap()
        map["type"] = type
        // The period type is the only form field, and the response is parsed as TeamLogsBean.
        HttpHelper.post(mBaseActivity(), getString(R.string.home_url) + "api/member/teamlogs", map, TeamLogsBean::class.java, object : INetListener<IBaseModel> {
            override fun onResult(model: IBaseModel?) {
                val result = model as HttpResult<*>
                // The progress dialog is dismissed on both the success path and the error path.
                ProgressDialogHelper.cancelProgressDialog()
                // Any errcode other than 200 only shows errmsg, leaving the caches, totals and
                // visible list as they were.
                if (200 == result.errcode) {
                    val mData = result.data as TeamLogsBean
                    scoreAText?.text = mData.release_scorea
                    exchangeScoreText?.text = mData.exchange_score

                    // The caches are cleared first, so rows from a previously selected period do
                    // not accumulate.
                    releaseScoreADataList.clear()
                    exchangeScoreDataList.clear()
                    releaseScoreADataList.addAll(mData.list.release_scorea)
                    exchangeScoreDataList.addAll(mData.list.exchange_score)

                    // This rebuilds the second bar on its first tab, so the list below is refilled
                    // with the release list to match that selection.
                    initTabLayoutTwo()

                    dataList.clear()
                    mAdapter?.notifyDataSetChanged()
                    // When the release list is empty, dataList stays cleared and the list shows no
                    // rows.
                    if(releaseScoreADataList.isNotEmpty()){
                        dataList.clear()
                        dataList.addAll(releaseScoreADataList)
                    }
                    mAdapter?.notifyDataSetChanged()

                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    private fun initTabLayoutOne() {
        tabLayoutOne?.reset()
        // With three titles, the size check always takes the fixed mode.
        if (titleListOne.size > 7) {
            tabLayoutOne?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        } else {
            tabLayoutOne?.setMode(QMUITabSegment.MODE_FIXED)
        }
        tabLayoutOne?.setHasIndicator(true)
        tabLayoutOne?.setIndicatorWidthAdjustContent(true)
        tabLayoutOne?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.white))
        tabLayoutOne?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.white))
        tabLayoutOne?.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onDoubleTap(index: Int) {}
            override fun onTabSelected(index: Int) {
                when (index) {
                    0 -> {
                        requestTeamLogs("0")
                    }
                    1 -> {
                        requestTeamLogs("1")
                    }
                    else -> {
                        requestTeamLogs("2")
                    }
                }
            }

            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
        })
        // Tabs are added in array order, so each tab index lines up with the mapping in the
        // listener.
        for (i in titleListOne) {
            tabLayoutOne.addTab(QMUITabSegment.Tab(i))
        }
        // For example, position 1 selects the this-month tab, and the listener then requests type
        // "1".
        tabLayoutOne.selectTab(currentPosition)
        tabLayoutOne.notifyDataChanged()
    }

    private fun initTabLayoutTwo() {
        // This runs after every successful response, so the bar is reset before its tabs are added
        // again.
        tabLayoutTwo?.reset()
        if (titleListTwo.size > 7) {
            tabLayoutTwo?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        } else {
            tabLayoutTwo?.setMode(QMUITabSegment.MODE_FIXED)
        }
        tabLayoutTwo?.setHasIndicator(true)
        tabLayoutTwo?.setIndicatorWidthAdjustContent(true)
        // Unlike the all-white top bar, this bar uses gray_6 for normal tabs and main_color for
        // the selected one.
        tabLayoutTwo?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        tabLayoutTwo?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
        tabLayoutTwo?.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onDoubleTap(index: Int) {}
            override fun onTabSelected(index: Int) {
                // Index 0 shows the release-score cache and any other index shows the
                // exchange-score cache; an empty cache leaves the list empty.
                when (index) {
                    0 -> {
                        dataList.clear()
                        mAdapter?.notifyDataSetChanged()
                        if(releaseScoreADataList.isNotEmpty()){
                            dataList.clear()
                            dataList.addAll(releaseScoreADataList)
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                    else -> {
                        dataList.clear()
                        mAdapter?.notifyDataSetChanged()
                        if(exchangeScoreDataList.isNotEmpty()){
                            dataList.clear()
                            dataList.addAll(exchangeScoreDataList)
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
        })
        for (i in titleListTwo) {
            tabLayoutTwo.addTab(QMUITabSegment.Tab(i))
        }
        // The first tab is always reselected, so switching the period returns the list to the
        // release-score records.
        tabLayoutTwo.selectTab(0)
        tabLayoutTwo.notifyDataChanged()
    }

    companion object {
        /**
         * The bundle keys here must match the keys that the lazy properties read.
         */
        fun newInstance(showBack: String, title: String, position: Int): TeamAchievementDetailRootFragment {
            val fragment = TeamAchievementDetailRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}

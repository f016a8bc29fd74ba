/*
 * Shows score exchange details as six tabs, each backed by its own ScoreExchangeDetailFragment in
 * a ViewPager, under a date-range picker dialog. initData builds the picker first, then the tabs.
 * screenType decides whether a picked date goes into the start or the end field, and
 * setTimeCheckView switches it. On confirm, the range is shown and pushed to every tab through
 * refreshData.
 */
package com.calnevel.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.rongcloud.im.R
import com.base.adapter.CommonTabLayoutAdapter
import com.base.bean.CommonTabLayoutTitleBean
import com.base.fragment.BaseFragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.utils.ColorHelper
import com.utils.LogHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ScoreExchangeDetailRootFragment : BaseFragment() {

    /**
     * Internal so that click helpers in this package can dismiss it; it stays null until
     * initTimePickerView runs.
     */
    internal var timePickerView: TimePickerView? = null
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    private var currentFragment: BaseFragment? = null
    /**
     * Only the exact value "show" turns on the back button and the white title bar; a missing or
     * other value hides them.
     */
    private val showBack by lazy {
        arguments().getString("showBack") ?: "hide"
    }
    private val title by lazy {
        arguments().getString("title") ?: "兑换积分明细"
    }
    private var titleDataList = ArrayList<CommonTabLayoutTitleBean>()
    private val fragmentsList = ArrayList<Fragment>()
    /**
     * One detail fragment is created per entry, and each gets its title under the "name" key.
     */
    private val titles = arrayOf("支付", "购物", "推荐", "释放", "转赠", "分发")
    var screenBtn: Button? = null
    /**
     * None of these view fields is assigned in this class, and every use goes through ?. so that
     * calls are skipped while they are null.
     */
    internal var centerTextView: TextView? = null
    var rootLayout: LinearLayout? = null
    internal var startTimeImage: ImageView? = null
    var startTimeText: TextView? = null
    internal var startTimeLine: View? = null
    internal var endTimeImage: ImageView? = null
    var endTimeText: TextView? = null
    internal var endTimeLine: View? = null
    /**
     * Last confirmed range as yyyy-MM-dd strings; empty until the first confirm.
     */
    var getBeginDate: String = ""
    var getEndDate: String = ""
    /**
     * "1" means the picker writes into the start field; any other value means the end field.
     */
    internal var screenType = "1"
    var endTimeLayout: LinearLayout? = null
    var startTimeLayout: LinearLayout? = null
    var cancelChoiceBtn: LinearLayout? = null

    companion object {
        fun newInstance(showBack: String, title: String) = ScoreExchangeDetailRootFragment().also {
            it.arguments = Bundle().apply {
                putString("showBack", showBack)
                putString("title", title)
            }
        }
    }

    override fun getLayout(): Int = R.layout.activity_score_exchange_detail

    override fun initView() {
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
    }

    override fun setListener() {
        // With a hidden back button the click is ignored, so the host activity is never finished
        // from here.
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == showBack) {
                mBaseActivity().finish()
            }
        }

        // Before initData has built the picker this click does nothing.
        view!!.findViewById<LinearLayout>(R.id.timeChoiceLayout)?.setOnClickListener {
            timePickerView?.show()
        }
    }

    override fun initData() {
        if ("show" == showBack) {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility =
                View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.centerText)?.text = title

        // The picker is built before the tabs, but refreshData only reaches tabs once
        // fragmentsList is filled by initTabLayout.
        initTimePickerView()
        initTabLayout()
    }

    private fun initTimePickerView() {
        val selectedDate = Calendar.getInstance()

        // Calendar months are zero-based, so the selectable range runs from 30 January 2020 to 30
        // January 2127, keeping the current time of day.
        val startDate = Calendar.getInstance().apply {
            set(2020, 0, 30)
        }
        val endDate = Calendar.getInstance().apply {
            set(2127, 0, 30)
        }

        timePickerView = TimePickerBuilder(
            mBaseActivity(), OnTimeSelectListener { date, _ ->
                LogHelper.i("data===", "OnTimeSelectListener===getTime(date)===${getTime(date)}")
                if ("1" == screenType) {
                    startTimeText?.text = getTime(date)
                } else {
                    endTimeText?.text = getTime(date)
                }
                // While a field still shows its placeholder, the picked date fills that side as
                // well, e.g. picking 2024-05-10 for the end with the start unset gives 2024-05-10
                // to 2024-05-10.
                getBeginDate =
                    if ("开始时间" == startTimeText?.text.toString()) getTime(date)
                        .toString() else startTimeText?.text.toString()
                getEndDate =
                    if ("结束时间" == endTimeText?.text.toString()) getTime(date)
                        .toString() else endTimeText?.text.toString()

                LogHelper.i("data===", "===getStartTime===${getBeginDate}")
                LogHelper.i("data===", "===getEndTime===${getEndDate}")

                view!!.findViewById<TextView>(R.id.beginDataText)?.text = getBeginDate
                view!!.findViewById<TextView>(R.id.endDataText)?.text = getEndDate

                val map = HashMap<String, String>()
                map["beginDate"] = getBeginDate
                map["endDate"] = getEndDate
                // Every tab is refreshed, not only the visible one; the cast fails if a
                // non-BaseFragment is ever added to the list.
                fragmentsList.forEach { (it as BaseFragment).refreshData(map) }
            }).setTimeSelectChangeListener(
            OnTimeSelectChangeListener {
                LogHelper.i("data===", "setTimeSelectChangeListener===getTime(date)===${getTime(it)}")
                if ("1" == screenType) {
                    startTimeText?.text = getTime(it)
                } else {
                    endTimeText?.text = getTime(it)
                }
            }).setDate(selectedDate).setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.layout_time_picker_view,
                ScoreExchangeDetailTimePickerLayout(this)).setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false)).setLabel("年", "月", "日", "时", "分", "秒")
            .setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false).setLineSpacingMultiplier(2.0f)
            .setDividerColor(Color.GRAY).isDialog(true).build()

        // getDialog is valid here because the builder was set to isDialog(true).
        val mDialog: Dialog = timePickerView!!.getDialog()
        val params =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM).also {
                it.leftMargin = 0
                it.rightMargin = 0
            }

        // Fills the dialog with a bottom-gravity container so the picker sits at the screen's
        // bottom edge.
        timePickerView?.getDialogContainerLayout()?.layoutParams = params

        mDialog.window?.let {
            it.setWindowAnimations(R.style.picker_view_slide_anim)
            it.setGravity(Gravity.BOTTOM)
            it.setDimAmount(0.1f)
        }
        // Start date is the default target each time the picker is built.
        setTimeCheckView("1")
    }

    /**
     * Any type other than "1" selects the end field and stores "2", keeping screenType to those
     * two values.
     */
    fun setTimeCheckView(type: String) {
        if ("1" == type) {
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            startTimeLine?.setBackgroundColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.main_color
                )
            )
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            screenType = "1"
        } else {
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            startTimeLine?.setBackgroundColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.gray_79
                )
            )
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            screenType = "2"
        }
    }

    private fun getTime(date: Date): String {
        // Uses the default locale and builds a new formatter on each call.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initTabLayout() {
        titleDataList.clear()
        // Resetting the tab bar and clearing both lists lets this run again without duplicating
        // tabs or fragments.
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()
        for (i in titles.indices) {
            val bean = CommonTabLayoutTitleBean()
            bean.titleName = titles[i]
            titleDataList.add(bean)
        }

        fragmentsList.clear()
        for (i in titleDataList.indices) {
            val fragment = ScoreExchangeDetailFragment()
            val map = HashMap<String, String>()
            map["name"] = titleDataList[i].titleName
            fragment.transmitData(map)
            fragmentsList.add(fragment)
            if (i == 0) {
                currentFragment = fragment
            }
        }
        // With the six fixed titles this always takes the fixed branch.
        if (titleDataList.size > 6) {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(
                QMUITabSegment.MODE_SCROLLABLE)
        } else {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(
                QMUITabSegment.MODE_FIXED)
        }
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultNormalColor(
            ColorHelper.getColor(
                mBaseActivity(),
                R.color.gray_6
            )
        )
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(
            ColorHelper.getColor(
                mBaseActivity(), R.color.main_color
            )
        )

        commonTabLayoutAdapter =
            CommonTabLayoutAdapter(childFragmentManager, titleDataList, fragmentsList)
        // Keeps one page on each side of the current one alive.
        view!!.findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(R.id.viewPager)?.adapter =
            commonTabLayoutAdapter
        // Links the tab bar to the pager so that selecting a tab and swiping pages stay in step.
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)
            ?.setupWithViewPager(
                view!!.findViewById<ViewPager>(R.id.viewPager)
            )
        view!!.findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.addOnTabSelectedListener(object :
            QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Only records the selected tab's fragment; date refreshes ignore it and go to all
                // tabs.
                currentFragment = fragmentsList[index] as BaseFragment
            }

            override fun onDoubleTap(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onTabUnselected(index: Int) {

            }
        })

        commonTabLayoutAdapter?.notifyDataSetChanged()
    }
}

/*
 * Shows a four-tab pager of score withdrawal records, with a date-range picker that filters every
 * tab at once. initData sets the back button and title from the fragment arguments, builds the
 * picker, then builds the tabs. Each tab is a ScoreWithdrawalRecordFragment tied to a
 * QMUITabSegment and a ViewPager. A confirmed date goes into the start or end label, depending on
 * screenType, which setTimeCheckView switches. The two labels then give a begin/end range that
 * goes to every child through refreshData. Arguments come from newInstance; without them the back
 * button stays hidden and a default title is shown.
 */
package com.calnevel.fragment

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
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.utils.ColorHelper
import com.utils.LogHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class ScoreWithdrawalRecordRootFragment : BaseFragment() {
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    private var titleDataList = java.util.ArrayList<CommonTabLayoutTitleBean>()
    private val fragmentsList = java.util.ArrayList<Fragment>()
    private var currentFragment: BaseFragment? = null
    /**
     * The array order sets the tab order, and each title is also passed to its child fragment
     * under "name".
     */
    private val titles = arrayOf("全部", "提现中", "提现成功", "提现失败")
    /**
     * These views are not assigned by this class's own methods, so every use goes through a safe
     * call and does nothing while they are null.
     */
    var rootLayout: LinearLayout? = null
    var startTimeText: TextView? = null
    internal var startTimeImage: ImageView? = null
    var endTimeText: TextView? = null
    internal var endTimeImage: ImageView? = null
    var screenBtn: Button? = null
    var startTimeLayout: LinearLayout? = null
    var endTimeLayout: LinearLayout? = null
    internal var startTimeLine: View? = null
    internal var endTimeLine: View? = null
    var cancelChoiceBtn: LinearLayout? = null
    internal var timePickerView: TimePickerView? = null
    /**
     * The last range sent to the children, as "yyyy-MM-dd" strings; it stays empty until the first
     * confirmed pick.
     */
    var getBeginDate: String = ""
    var getEndDate: String = ""
    override fun getLayout(): Int {
        return R.layout.activity_score_withdrawal_record
    }

    override fun initView() {
        // The white title bar is applied only in "show" mode, the same mode in which initData
        // makes the back button visible.
        if ("show" == showBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
    }

    override fun setListener() {
        val backLayout = requireView().findViewById<LinearLayout>(R.id.backLayout)
        backLayout?.setOnClickListener {
            // Even if the layout were visible, a tap finishes the activity only in "show" mode.
            if ("show" == showBack) {
                mBaseActivity().finish()
            }
        }
        val timeChoiceLayout = requireView().findViewById<LinearLayout>(R.id.timeChoiceLayout)
        timeChoiceLayout?.setOnClickListener {
            // The picker exists only after initTimePickerView has run; taps before that do
            // nothing.
            if (timePickerView != null) {
                timePickerView!!.show()
            }
        }
    }

    /**
     * Read once, on first access; a missing "showBack" falls back to "hide", so any value other
     * than "show" hides the back button.
     */
    private val showBack: String by lazy {
        arguments().getString("showBack")
                ?: "hide"
    }

    /**
     * A missing "title" argument falls back to the built-in default heading.
     */
    private val title: String by lazy {
        arguments().getString("title")
                ?: "积分提现明细"
    }

    override fun initData() {

        if ("show" == showBack) {
            val backLayout = requireView().findViewById<LinearLayout>(R.id.backLayout)
            backLayout?.visibility = View.VISIBLE
        } else {
            val backLayout = requireView().findViewById<LinearLayout>(R.id.backLayout)
            backLayout?.visibility = View.GONE
        }
        val centerText = requireView().findViewById<TextView>(R.id.centerText)
        centerText?.text = title
        initTimePickerView()

        initTabLayout()
    }

    internal var centerTextView: TextView? = null
    /**
     * "1" means the start label is being edited and "2" the end label; every callback decides
     * which label to write by comparing against "1".
     */
    internal var screenType: String = "1"
    private fun initTimePickerView() {
        val selectedDate: Calendar = Calendar.getInstance()
        val startDate: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January; the picker range runs from 30 Jan 2020
        // to 30 Jan 2127.
        startDate.set(2020, 0, 30)
        val endDate: Calendar = Calendar.getInstance()
        endDate.set(2127, 0, 30)
        // Confirm callback: it writes the chosen day into the active label, then rebuilds the
        // whole range from both labels.
        timePickerView = TimePickerBuilder(mBaseActivity(), OnTimeSelectListener { date, v ->//选中事件回调
                    LogHelper.i("data===", "OnTimeSelectListener===getTime(date)===" + getTime(date))
                    if ("1" == screenType) {
                        startTimeText?.text = getTime(date)
                    } else {
                        endTimeText?.text = getTime(date)
                    }
                    // If the start label still shows its placeholder, the picked date is used as
                    // the begin date too. For example, with screenType "2" and only 2021-05-03
                    // picked, both begin and end become 2021-05-03, a single-day range.
                    getBeginDate = if ("开始时间" == startTimeText?.text.toString()) {
                        getTime(date)
                    } else {
                        startTimeText?.text.toString()
                    }
                    // The same placeholder rule applies to the end label, so picking only a start
                    // date also yields a one-day range.
                    getEndDate = if ("结束时间" == endTimeText?.text.toString()) {
                        getTime(date)
                    } else {
                        endTimeText?.text.toString()
                    }
                    LogHelper.i("data===", "===getStartTime===" + getBeginDate)
                    LogHelper.i("data===", "===getEndTime===" + getEndDate)
                    requireView().findViewById<TextView>(R.id.beginDataText)?.text = getBeginDate
                    requireView().findViewById<TextView>(R.id.endDataText)?.text = getEndDate
                    val map = HashMap<String, String>()
                    map["beginDate"] = getBeginDate
                    map["endDate"] = getEndDate
                    // Every child must be a BaseFragment or the cast throws; all tabs are
                    // refreshed, not only the visible one.
                    fragmentsList.forEach { (it as BaseFragment).refreshData(map) }
                }).setTimeSelectChangeListener { date ->//滑动过程中不停选中事件回调
                    LogHelper.i("data===", "setTimeSelectChangeListener===getTime(date)===" + getTime(date))
                    if ("1" == screenType) {
                        startTimeText?.text = getTime(date)
                    } else {
                        endTimeText?.text = getTime(date)
                    }
                }
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_time_picker_view, ScoreWithdrawalRecordTimePickerLayout(this@ScoreWithdrawalRecordRootFragment))
                .setContentTextSize(18)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.GRAY)
                .isDialog(true)
                .build()
        // The container fills the dialog, and the window is pinned to the bottom with a light dim,
        // so the picker shows as a bottom sheet.
        val dialog = timePickerView!!.dialog
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView?.dialogContainerLayout?.layoutParams = params
        dialog.window?.apply {
            setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
            setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            setDimAmount(0.1f)
        }
        // The start side is highlighted by default, so the first pick edits the start date.
        setTimeCheckView("1")
    }

    /**
     * Switches which side the picker edits and swaps the icon, text colour and underline between
     * the two sides; any type other than "1" selects the end side.
     */
    fun setTimeCheckView(type: String) {
        if ("1" == type) {
            screenType = type
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)

            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))

            startTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
        } else {
            screenType = "2"
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)

            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))

            startTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
        }
    }


    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        // A new formatter is made on each call, using the default locale; for example 3 May 2021
        // becomes "2021-05-03".
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initTabLayout() {
        // Clearing both lists and resetting the segment first lets a repeat call rebuild the tabs
        // without duplicating them.
        titleDataList.clear()
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()
        for (i in titles.indices) {
            val commonTabLayoutTitleBean = CommonTabLayoutTitleBean()
            commonTabLayoutTitleBean.titleName = titles[i]
            titleDataList.add(commonTabLayoutTitleBean)
        }
        fragmentsList.clear()
        for (i in titleDataList.indices) {
            val fragment = ScoreWithdrawalRecordFragment()
            val map = HashMap<String, String>()
            map["name"] = titleDataList[i].titleName
            // Each child gets its own map holding only its tab title.
            fragment.transmitData(map)
            fragmentsList.add(fragment)
            if (i == 0) {
                currentFragment = fragment
            }
        }
        // With more than six titles the tabs scroll; the four titles here give fixed, equal-width
        // tabs.
        if (titleDataList.size > 6) {
            requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        } else {
            requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_FIXED)
        }
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
        // The adapter shares the same list instances, so the clears above also affect any adapter
        // built earlier.
        commonTabLayoutAdapter = CommonTabLayoutAdapter(childFragmentManager, titleDataList, fragmentsList)
        requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter = commonTabLayoutAdapter
        // The segment is bound only after the adapter is set, so it can read the pager's pages.
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        requireView().findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            // Keeps currentFragment in step with the tab the user selects; the first tab is the
            // starting value.
            override fun onTabSelected(index: Int) {
                currentFragment = fragmentsList[index] as BaseFragment
            }

            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
        })
        commonTabLayoutAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Stores both strings in the arguments bundle, which the lazy properties read back later.
         */
        fun newInstance(showBack: String, title: String): ScoreWithdrawalRecordRootFragment {
            val fragment = ScoreWithdrawalRecordRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Shows a tabbed list screen with a bottom-sheet date picker that filters it by a begin and end
 * date. initData sets up the back button and title, builds the picker, then builds the tabs: one
 * child ScoreBDetailFragment per entry in titles. The selected child is tracked in
 * currentFragment. The picker writes into the start or end text field, whichever screenType
 * selects. On confirmation both dates go into a map that is passed to currentFragment.refreshData.
 * newInstance supplies the showBack and title arguments that the lazy getters read.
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
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.utils.ColorHelper
import com.utils.LogHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class ScoreBDetailRootFragment : BaseFragment() {

    @JvmField var rootLayout: LinearLayout? = null
    @JvmField internal var centerTextView: TextView? = null
    @JvmField var cancelChoiceBtn: LinearLayout? = null
    @JvmField internal var startTimeImage: ImageView? = null
    @JvmField var startTimeText: TextView? = null
    @JvmField internal var startTimeLine: View? = null
    @JvmField internal var endTimeImage: ImageView? = null
    @JvmField var endTimeText: TextView? = null
    @JvmField internal var endTimeLine: View? = null
    @JvmField var screenBtn: Button? = null
    @JvmField var startTimeLayout: LinearLayout? = null
    @JvmField var endTimeLayout: LinearLayout? = null
    /**
     * Built in initTimePickerView; the timeChoiceLayout click handler shows it only once it is
     * non-null.
     */
    @JvmField internal var timePickerView: TimePickerView? = null

    /**
     * Read once, on first use; any value other than "show" hides the back button and makes it do
     * nothing, and a null result falls back to "hide".
     */
    private val getShowBack by lazy {
        arguments().getString("showBack") ?: "hide"
    }

    private val getTitle by lazy {
        arguments().getString("title") ?: "B待释放积分明细"
    }

    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    private var titleDataList: ArrayList<CommonTabLayoutTitleBean> = ArrayList()
    private val fragmentsList: ArrayList<Fragment> = ArrayList()
    /**
     * Receives refreshData when a date is confirmed; it is set to the first tab in initTabLayout
     * and updated on each tab selection, so it stays null until initTabLayout runs.
     */
    private var currentFragment: BaseFragment? = null
    private val titles = arrayOf("后台充值")

    /**
     * Filled only by the picker's confirm callback, in yyyy-MM-dd form; empty until the first
     * confirmation.
     */
    @JvmField
    var getBeginDate = ""

    @JvmField
    var getEndDate = ""

    // "1" while the start date is being picked, "2" for the end date
    internal var screenType = "1"

    override fun initView() {
        // In "show" mode the title bar is recoloured white.
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }

        // Touching the date area opens the picker dialog; nothing happens if initTimePickerView
        // has not yet built it.
        requireView().findViewById<LinearLayout>(R.id.timeChoiceLayout)?.setOnClickListener {
            timePickerView?.show()
        }
    }

    override fun initData() {
        if ("show" == getShowBack) {
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.centerText)?.text = getTitle
        initTimePickerView()
        initTabLayout()
    }

    private fun initTimePickerView() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January: the selectable range runs from 30
        // January 2020 to 30 January 2127, and the picker opens on today.
        startDate.set(2020, 0, 30)
        val endDate = Calendar.getInstance()
        endDate.set(2127, 0, 30)

        timePickerView = TimePickerBuilder(mBaseActivity(),
            OnTimeSelectListener { date, v ->
                LogHelper.i("data===", "OnTimeSelectListener===getTime(date)===" + getTime(date))
                // Confirm callback: the chosen date goes to whichever text field screenType points
                // at.
                if ("1" == screenType) {
                    startTimeText?.text = getTime(date)
                } else {
                    endTimeText?.text = getTime(date)
                }
                // A side whose text still equals its initial literal takes the just-chosen date,
                // so both ends are always filled; e.g. confirming 2024-03-05 while picking the
                // start, with the end untouched, gives begin and end both "2024-03-05".
                getBeginDate = if ("开始时间" == startTimeText?.text.toString()) getTime(date) else startTimeText?.text.toString()
                getEndDate = if ("结束时间" == endTimeText?.text.toString()) getTime(date) else endTimeText?.text.toString()
                LogHelper.i("data===", "===getStartTime===$getBeginDate")
                LogHelper.i("data===", "===getEndTime===$getEndDate")
                requireView().findViewById<TextView>(R.id.beginDataText)?.text = getBeginDate
                requireView().findViewById<TextView>(R.id.endDataText)?.text = getEndDate
                val hashMap = HashMap<String, String>()
                hashMap["beginDate"] = getBeginDate
                hashMap["endDate"] = getEndDate
                // Only the fragment of the selected tab is refreshed; any other tab keeps its
                // earlier data.
                currentFragment?.refreshData(hashMap)
            })
            .setTimeSelectChangeListener { date ->
                LogHelper.i("data===", "setTimeSelectChangeListener===getTime(date)===" + getTime(date))
                // Scrolling the wheels updates the active text live, before confirmation, so the
                // text fields can differ from getBeginDate and getEndDate until the user confirms.
                if ("1" == screenType) {
                    startTimeText?.text = getTime(date)
                } else {
                    endTimeText?.text = getTime(date)
                }
            }
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.layout_time_picker_view, ScoreBDetailTimePickerLayout(this@ScoreBDetailRootFragment))
            .setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTextXOffset(0, 0, 0, 40, 0, -40)
            .isCenterLabel(false)
            .setLineSpacingMultiplier(2f)
            .setDividerColor(Color.GRAY)
            .isDialog(true)
            .build()

        // build() has just returned, so the !! cannot fail here; with isDialog(true) the picker is
        // hosted in this dialog.
        val mDialog: Dialog = timePickerView!!.dialog
        // The container fills the dialog with bottom gravity and no side margins, and the window
        // slides in from the bottom with a light 0.1 dim.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView?.dialogContainerLayout?.layoutParams = params
        mDialog.window?.apply {
            setWindowAnimations(R.style.picker_view_slide_anim)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.1f)
        }
        // Each build starts with the start date active.
        setTimeCheckView("1")
    }

    /**
     * Highlights the start ("1") or end (any other value) icon, text and underline in main_color
     * and greys the other side; it also sets screenType so the picker callbacks write to that
     * side.
     */
    fun setTimeCheckView(type: String) {
        if ("1" == type) {
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            startTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            screenType = "1"
        } else {
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            startTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.main_color))
            screenType = "2"
        }
    }

    /**
     * Formats as yyyy-MM-dd in the default locale, e.g. 5 March 2024 gives "2024-03-05"; a new
     * formatter is made on each call, so no SimpleDateFormat instance is shared.
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initTabLayout() {
        // Both lists are cleared first, so calling this again rebuilds the tabs instead of
        // appending duplicates.
        titleDataList.clear()
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()
        for (title in titles) {
            val bean = CommonTabLayoutTitleBean()
            bean.titleName = title
            titleDataList.add(bean)
        }
        fragmentsList.clear()
        for ((index, bean) in titleDataList.withIndex()) {
            val fragment = ScoreBDetailFragment()
            val hashMap = HashMap<String, String>()
            hashMap["name"] = bean.titleName
            // Each child receives its tab title under the key "name".
            fragment.transmitData(hashMap)
            fragmentsList.add(fragment)
            if (index == 0) {
                currentFragment = fragment
            }
        }
        // With the single entry in titles, fixed mode is used; scrollable mode starts at six tabs.
        if (titleDataList.size > 5) {
            requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        } else {
            requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_FIXED)
        }
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultNormalColor(
            ColorHelper.getColor(mBaseActivity(), R.color.gray_6)
        )
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(
            ColorHelper.getColor(mBaseActivity(), R.color.main_color)
        )
        commonTabLayoutAdapter = CommonTabLayoutAdapter(childFragmentManager, titleDataList, fragmentsList)
        requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter = commonTabLayoutAdapter
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setupWithViewPager(requireView().findViewById(R.id.viewPager))
        requireView().findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(0)
        // Keeps currentFragment on the selected page so date confirmations reach the visible tab.
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                currentFragment = fragmentsList.get(index) as BaseFragment
            }

            override fun onTabUnselected(index: Int) {}

            override fun onTabReselected(index: Int) {}

            override fun onDoubleTap(index: Int) {}
        })
        commonTabLayoutAdapter?.notifyDataSetChanged()
    }

    override fun getLayout(): Int {
        return R.layout.activity_score_b_detail
    }

    companion object {
        /**
         * The keys match those read by getShowBack and getTitle; passing "show" displays the back
         * button and makes it finish the activity.
         */
        fun newInstance(showBack: String, title: String): ScoreBDetailRootFragment {
            val fragment = ScoreBDetailRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}

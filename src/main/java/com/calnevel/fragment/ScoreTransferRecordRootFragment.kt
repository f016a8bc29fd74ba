/*
 * Shows a score-transfer record list in a tabbed pager, with a date-only picker dialog that slides
 * up from the bottom for filtering by a begin and end date. initData sets the back button and
 * title from the arguments, builds the picker, then the tabs, in that order. Confirming a date
 * writes it to the start or end text according to screenType, which setTimeCheckView switches. It
 * then derives the begin and end dates, shows them and passes them to currentFragment.refreshData;
 * tab selection keeps currentFragment on the visible page. The view!! calls throw if they run
 * before the view exists or after it is destroyed.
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

class ScoreTransferRecordRootFragment : BaseFragment() {

    /**
     * Only the exact value "show" enables the back button and the title colouring; a missing
     * argument falls back to "hide".
     */
    private val getShowBack: String by lazy {
        arguments().getString("showBack") ?: "hide" }
    /**
     * Falls back to a fixed default title when the argument is absent.
     */
    private val getTitle: String by lazy {
        arguments().getString("title") ?: "转赠积分记录"  }

    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    private var titleDataList: ArrayList<CommonTabLayoutTitleBean> = ArrayList()
    private val fragmentsList: ArrayList<Fragment> = ArrayList()
    /**
     * A single title, so initTabLayout builds exactly one tab and one child fragment.
     */
    private val titles = arrayOf("全部")
    /**
     * Receives the date filter; null until initTabLayout assigns the first child, so confirmations
     * made before then refresh nothing.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Null until initTimePickerView runs in initData, so until then a tap on timeChoiceLayout does
     * nothing.
     */
    internal var timePickerView: TimePickerView? = null
    var startTimeLayout: LinearLayout? = null
    var endTimeLayout: LinearLayout? = null
    internal var startTimeImage: ImageView? = null
    /**
     * Not assigned in this class; while it is null, each ?. call on it is skipped.
     */
    var startTimeText: TextView? = null
    internal var startTimeLine: View? = null
    internal var endTimeImage: ImageView? = null
    var endTimeText: TextView? = null
    internal var endTimeLine: View? = null
    var cancelChoiceBtn: LinearLayout? = null
    var screenBtn: Button? = null
    internal var centerTextView: TextView? = null
    var rootLayout: LinearLayout? = null
    /**
     * Last begin and end dates sent to refreshData, as yyyy-MM-dd; both stay empty until a date is
     * confirmed.
     */
    var getBeginDate = ""
    var getEndDate = ""
    //判断点击的哪个时间,1:开始时间;2:结束时间
    internal var screenType = "1"

    companion object {
        /**
         * Stores both values as arguments, which the lazy getters read on first use.
         */
        fun newInstance(showBack: String, title: String): ScoreTransferRecordRootFragment {
            val fragment = ScoreTransferRecordRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_score_transfer_record
    }

    override fun initView() {
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
    }

    override fun setListener() {
        // Back closes the host activity only in "show" mode; in any other mode the click is
        // ignored.
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.timeChoiceLayout)?.setOnClickListener {
            timePickerView?.show()
        }
    }

    override fun initData() {
        if ("show" == getShowBack) {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.centerText)?.text = getTitle
        //时间选择器
        initTimePickerView()
        //tabLayout初始化
        initTabLayout()
    }

    private fun initTimePickerView() {
        //时间选择器 ，自定义布局
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January and the range opens on 30 January 2020;
        // the other fields keep the current time of day.
        startDate.set(2020, 0, 30)
        val endDate = Calendar.getInstance()
        // The upper end of the selectable range, also 30 January.
        endDate.set(2127, 0, 30)
        timePickerView = TimePickerBuilder(mBaseActivity(),
                OnTimeSelectListener { date: Date, v: View? ->
                    LogHelper.i("data===", "OnTimeSelectListener===getTime(date)===" + getTime(date))
                    // screenType selects which text receives the confirmed date; any value other
                    // than "1" targets the end text.
                    if ("1" == screenType) {
                        startTimeText?.text = getTime(date)
                    } else {
                        endTimeText?.text = getTime(date)
                    }
                    // A side still showing its fixed literal takes the confirmed date. If only the
                    // end was picked, begin and end both become that day, giving a one-day range.
                    // No check ensures begin precedes end.
                    getBeginDate = if ("开始时间" == startTimeText?.text.toString()) {  getTime(date) } else { startTimeText?.text.toString() }
                    getEndDate = if ("结束时间" == endTimeText?.text.toString()) { getTime(date) } else { endTimeText?.text.toString() }
                    LogHelper.i("data===", "===getStartTime===$getBeginDate")
                    LogHelper.i("data===", "===getEndTime===$getEndDate")
                    // The summary texts always show the derived pair, even when one side was
                    // filled in by default.
                    view!!.findViewById<TextView>(R.id.beginDataText)?.text = getBeginDate
                    view!!.findViewById<TextView>(R.id.endDataText)?.text = getEndDate
                    val map = HashMap<String, String>()
                    map["beginDate"] = getBeginDate
                    map["endDate"] = getEndDate
                    // Sends the filter as "beginDate" and "endDate"; if currentFragment is null,
                    // nothing is refreshed.
                    currentFragment?.refreshData(map)
                }).setTimeSelectChangeListener(OnTimeSelectChangeListener {
                    LogHelper.i("data===", "setTimeSelectChangeListener===getTime(date)===" + getTime(it))
                    if ("1" == screenType) {
                        startTimeText?.text = getTime(it)
                    } else {
                        endTimeText?.text = getTime(it)
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_time_picker_view,
                        ScoreTransferRecordTimePickerLayout(this))
                .setContentTextSize(18)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.GRAY)
                .isDialog(true)
                .build()
        // The window changes below use the dialog that exists because the picker was built with
        // isDialog(true).
        val dialog: Dialog = timePickerView!!.dialog
        // The container fills the width with no side margins and sits at the bottom.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = dialog.window
        dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
        dialogWindow?.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
        dialogWindow?.setDimAmount(0.1f) //背景变暗程度
        // Starts with the start date active, so the first confirmation fills the start text.
        setTimeCheckView("1")
    }

    /**
     * Any choiceType other than "1" selects the end date; the checked icon and main_color move to
     * the active side and gray_79 to the other.
     */
    fun setTimeCheckView(choiceType: String) {
        if ("1" == choiceType) {
            //1:开始时间;2:结束时间
            screenType = "1"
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

    private fun getTime(date: Date): String { //可根据需要自行截取数据显示、对应接口即可
        // A new formatter per call, using the default locale and time zone; the time of day is
        // dropped.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initTabLayout() {
        //tabLayout设置
        titleDataList.clear()
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()
        for (i in titles.indices) {
            val bean = CommonTabLayoutTitleBean()
            bean.titleName = titles[i]
            titleDataList.add(bean)
        } //设置Fragment
        fragmentsList.clear()
        for (i in titleDataList.indices) {
            // Each tab gets a new ScoreTransferRecordFragment whose "name" is its title.
            val fragment = ScoreTransferRecordFragment()
            val map = HashMap<String, String>()
            val title = titleDataList[i].titleName
            map["name"] = title
            fragment.transmitData(map)
            fragmentsList.add(fragment)
            if (i == 0) {
                currentFragment = fragment
            }
        }
        // More than six tabs scroll; with one title the fixed mode applies.
        if (titleDataList.size > 6) {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.mode = QMUITabSegment.MODE_SCROLLABLE
        } else {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.mode = QMUITabSegment.MODE_FIXED
        }
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
        commonTabLayoutAdapter = CommonTabLayoutAdapter(childFragmentManager, titleDataList, fragmentsList)
        view!!.findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(R.id.viewPager)?.adapter = commonTabLayoutAdapter
        // The tabs take their labels and selection from the pager's adapter set just above.
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setupWithViewPager(view!!.findViewById(R.id.viewPager))
        view!!.findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Keeps currentFragment on the selected page so that later date filters reach the
                // visible list.
                currentFragment = fragmentsList.get(index) as BaseFragment
            }

            override fun onDoubleTap(index: Int) {

            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

        })
        commonTabLayoutAdapter?.notifyDataSetChanged()
    }


}

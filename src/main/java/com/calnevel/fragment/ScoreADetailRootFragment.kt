/*
 * Shows a tabbed detail screen: a ViewPager holding one ScoreADetailFragment per entry in titles,
 * driven by a QMUITabSegment, plus a date picker dialog at the bottom of the screen that filters
 * every page by a begin and end date. The arguments decide whether the back button shows and which
 * title text appears. initData builds the picker first and then the tabs. When a date is
 * confirmed, it goes into the start or end label according to screenType, which setTimeCheckView
 * switches. The resulting range is then passed to refreshData on every page. timePickerView is
 * internal, and ScoreADetailTimePickerCancelClick reads it through the fragment held by the
 * picker's layout object.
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
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class ScoreADetailRootFragment : BaseFragment() {
    /**
     * None of the internal view fields in this class is assigned here, so every use goes through a
     * safe call and is skipped while the field is null.
     */
    internal var centerTextView: TextView? = null
    internal var rootLayout: LinearLayout? = null
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    private var currentFragment: BaseFragment? = null

    /**
     * A missing "showBack" argument falls back to "hide". Only the exact value "show" turns on the
     * back button and the white title color, so any other string behaves like "hide".
     */
    private val getShowBack: String by lazy {
        arguments().getString("showBack") ?: "hide"
    }

    /**
     * Read once, on first access; a missing "title" argument falls back to the built-in default
     * title.
     */
    private val getTitle: String by lazy {
        arguments().getString("title") ?: "A待释放积分明细"
    }

    private val titleDataList = ArrayList<CommonTabLayoutTitleBean>()
    private val fragmentsList = ArrayList<Fragment>()

    /**
     * Each title becomes one tab and one page. There are six, so the tab mode check in
     * initTabLayout picks fixed mode.
     */
    private val titles = arrayOf(
        "支付",
        "购物",
        "释放",
        "分发",
        "销售",
        "团队")

    companion object {
        // Both values travel in the arguments bundle, so the lazy getters above can read them
        // back.
        fun newInstance(showBack: String, title: String): ScoreADetailRootFragment {
            val frag = ScoreADetailRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            frag.arguments = bundle
            return frag
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_score_a_detail
    }

    override fun initView() {
        // Only the "show" mode recolors the host activity's title bar.
        if ("show" == getShowBack) {
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(), R.color.white))
        }
    }

    override fun setListener() {
        // The back layout finishes the host activity only in "show" mode. In any other mode
        // initData hides that layout anyway.
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            if ("show" == getShowBack) {
                mBaseActivity().finish()
            }
        }

        view!!.findViewById<LinearLayout>(R.id.timeChoiceLayout)?.setOnClickListener {
            // timePickerView stays null until initTimePickerView runs, so a tap before then does
            // nothing.
            timePickerView?.show()
        }
    }

    override fun initData() {
        // Back layout visibility follows the same "show" check as the click handler, so it is
        // visible exactly when it can act.
        if ("show" == getShowBack) {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.centerText)?.text = getTitle
        // The picker is built before the tabs. Its confirm callback loops over fragmentsList,
        // which is filled by initTabLayout.
        initTimePickerView()
        initTabLayout()
    }

    internal var startTimeLayout: LinearLayout? = null
    internal var endTimeLayout: LinearLayout? = null
    internal var startTimeLine: View? = null
    internal var endTimeLine: View? = null
    internal var startTimeImage: ImageView? = null
    internal var endTimeImage: ImageView? = null
    internal var startTimeText: TextView? = null
    internal var endTimeText: TextView? = null
    internal var cancelChoiceBtn: LinearLayout? = null
    internal var screenBtn: Button? = null


    /**
     * Builds the date-only picker, widens its dialog, and finally selects the start field as the
     * one being edited.
     */
    private fun initTimePickerView() {
        val selectedDate = Calendar.getInstance()
        val minDate = Calendar.getInstance()
        // Calendar months are zero-based, so MONTH 0 is January. Only year, month and day are set,
        // so the hour and minute keep the current time.
        minDate[Calendar.YEAR] = 2020
        minDate[Calendar.MONTH] = 0
        minDate[Calendar.DATE] = 30

        val maxDate = Calendar.getInstance()
        maxDate[Calendar.YEAR] = 2127
        maxDate[Calendar.MONTH] = 0
        maxDate[Calendar.DATE] = 30

        timePickerView = TimePickerBuilder(
            mBaseActivity(),
            object : OnTimeSelectListener {
                override fun onTimeSelect(
                    date: Date?,
                    v: View?
                ) {
                    // The picked date is written to the field that screenType marks as active: "1"
                    // means the start label, anything else the end label.
                    LogHelper.i("data===","OnTimeSelectListener===getTime(date)==="+getTime(date!!))
                    if("1" == screenType){
                        startTimeText?.text = getTime(date)
                    }else{
                        endTimeText?.text = getTime(date)
                    }

                    // If a label still shows its placeholder text, the picked date fills that side
                    // too. So picking only an end date D, with the start untouched, gives begin =
                    // D and end = D: a one-day range.
                    getBeginDate = if("开始时间" == startTimeText?.text.toString()){
                        getTime(date)
                    }else{
                        startTimeText?.text.toString()
                    }
                    getEndDate = if("结束时间" == endTimeText?.text.toString()){
                        getTime(date)
                    }else{
                        endTimeText?.text.toString()
                    }
                    LogHelper.i("data===","===getStartTime==="+ getBeginDate)
                    LogHelper.i("data===","===getEndTime==="+ getEndDate)
                    // Mirrors the chosen range into the summary texts on the main layout.
                    view!!.findViewById<TextView>(R.id.beginDataText)?.text = getBeginDate
                    view!!.findViewById<TextView>(R.id.endDataText)?.text = getEndDate
                    val map = HashMap<String, String>()
                    map["beginDate"] = getBeginDate
                    map["endDate"] = getEndDate
                    // Every page receives the same map, not only the visible one. The cast assumes
                    // each element of fragmentsList is a BaseFragment.
                    fragmentsList.forEach { (it as BaseFragment).refreshData(map) }
                }
            },
        ).apply {
            // Fires while the wheels scroll, before confirmation. It only previews the date in the
            // active label and does not refresh any page.
            setTimeSelectChangeListener {
                LogHelper.i("data===","setTimeSelectChangeListener===getTime(date)==="+getTime(it))
                if("1" == screenType){
                    startTimeText?.text = getTime(it)
                }else{
                    endTimeText?.text = getTime(it)
                }


            }
            setDate(selectedDate)
            setRangDate(minDate, maxDate)
            // The custom picker layout is given this fragment, which is how helpers such as
            // ScoreADetailTimePickerCancelClick reach timePickerView.
            setLayoutRes(
                R.layout.layout_time_picker_view,
                ScoreADetailTimePickerLayout(this@ScoreADetailRootFragment)
            )
            // Only the year, month and day wheels are shown. All six labels and offsets are still
            // supplied, one per column in that order.
            setContentTextSize(18)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.GRAY)
                .isDialog(true)
        }.build()

        // 改变弹出选择器的宽度:
        val dialog: Dialog = timePickerView!!.dialog
        // Both dimensions are MATCH_PARENT with zero side margins, so the picker's container spans
        // the full window width.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView?.dialogContainerLayout?.layoutParams = params
        // The dialog slides in at the bottom and dims the screen behind it only lightly (0.1).
        dialog.window?.let { window ->
            window.setWindowAnimations(R.style.picker_view_slide_anim)
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.1f)
        }

        // Starts with the start-date field highlighted and screenType set to "1", so the first
        // confirmed date fills the start label.
        setTimeCheckView("1")
    }

    internal var timePickerView: TimePickerView? = null

    /**
     * "1" highlights the start field; any other value highlights the end field and stores "2". So
     * this method only ever leaves screenType as "1" or "2".
     */
    internal fun setTimeCheckView(type: String) {
        if ("1" == type) {
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            startTimeText?.setTextColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.main_color
                )
            )
            endTimeText?.setTextColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.gray_79
                )
            )
            startTimeLine?.setBackgroundColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.main_color
                )
            )
            endTimeLine?.setBackgroundColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.gray_79
                )
            )
            screenType = "1"
        } else {
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            startTimeText?.setTextColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.gray_79
                )
            )
            endTimeText?.setTextColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.main_color
                )
            )
            startTimeLine?.setBackgroundColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.gray_79
                )
            )
            endTimeLine?.setBackgroundColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.main_color
                )
            )
            screenType = "2"
        }
    }

    /**
     * Selects which label the picker writes to. It is read by both picker listeners.
     */
    internal var screenType = "1"

    /**
     * A new formatter is created on each call, using the device's default locale and time zone.
     * The output is a four-digit year, two-digit month and two-digit day joined by hyphens, which
     * is the form sent to the pages.
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }




    /**
     * Both stay empty until the first confirmed pick, and after that they hold yyyy-MM-dd strings.
     */
    internal var getBeginDate: String = ""
    internal var getEndDate: String = ""

    private fun initTabLayout() {
        // Clearing both lists and resetting the tab segment keeps a repeated call from adding tabs
        // or pages twice.
        titleDataList.clear()
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()
        val datasLength = titles.size
        for (i in 0 until datasLength) {
            val tabDto = CommonTabLayoutTitleBean()
            tabDto.titleName = titles[i]
            titleDataList.add(tabDto)
        }
        fragmentsList.clear()
        // 初始化ViewPager对应的对象集合
        for ((index, _) in titleDataList.withIndex()) {
            // Each page is told its tab title under the "name" key before it is added to the
            // adapter.
            val scoreADetailFragment = ScoreADetailFragment()
            val map = HashMap<String, String>()
            map["name"] = titleDataList[index].titleName
            scoreADetailFragment.transmitData(map)
            fragmentsList.add(scoreADetailFragment)
            if (index == 0) {
                // currentFragment starts on the first page, matching currentItem = 0 below.
                currentFragment = scoreADetailFragment
            }
        }

        // Scrollable mode is used only for more than six tabs. With exactly six, as now, the tabs
        // share the width in fixed mode.
        if (titleDataList.size > 6) {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        } else {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_FIXED)
        }
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)

        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))

        commonTabLayoutAdapter =
            CommonTabLayoutAdapter(
                childFragmentManager, titleDataList, fragmentsList
            )
        // The pager keeps one page on each side of the visible one alive.
        view!!.findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(R.id.viewPager)?.adapter = commonTabLayoutAdapter
        // Binding the tabs to the pager must come after the adapter is set, so the tab segment can
        // read the page count and titles from it.
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewPager))
        view!!.findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Keeps currentFragment aligned with the selected tab. The index maps straight
                // into fragmentsList, since tabs and pages were built in the same order.
                currentFragment =
                    fragmentsList[index] as BaseFragment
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
}

/*
 * Hosts a date-range filter above a tabbed pager of record fragments. initData applies the
 * showBack and title arguments, then builds the bottom dialog date picker and then the tabs.
 * Confirming a date writes it into the start or end label that screenType selects, and fills the
 * other end from the same date if that label still shows its placeholder. Both dates are then sent
 * as beginDate/endDate to refreshData on the fragment of the selected tab. setTimeCheckView moves
 * the highlight between the two ends and switches screenType.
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

class ScoreDistributeRecordRootFragment : BaseFragment() {

    var rootLayout: LinearLayout? = null //根布局
    var endTimeLayout: LinearLayout? = null  // 结束时间所在布局
    var cancelChoiceBtn: LinearLayout? = null // 取消筛选
    var screenBtn: Button? = null // 筛选按钮
    var endTimeText: TextView? = null // 结束时间
    /**
     * Underline under the end-date label; setTimeCheckView recolours it.
     */
    internal var endTimeLine:View? = null
    internal var endTimeImage: ImageView? = null // 结束时间选择图标
    var startTimeLayout: LinearLayout? = null //开始时间所在布局
    var startTimeText: TextView? = null // 开始时间
    internal var startTimeLine:View? = null
    internal var startTimeImage: ImageView? = null // 开始时间选择图标
    /**
     * Internal so the picker layout's cancel click can dismiss it; stays null until
     * initTimePickerView has run.
     */
    internal var timePickerView: TimePickerView? = null //时间选择
    internal var centerTextView: TextView? = null
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    private var titleDataList = ArrayList<CommonTabLayoutTitleBean>()
    private val fragmentsList = ArrayList<Fragment>()
    private val titles = arrayOf("全部")
    /**
     * Last begin date sent to the current tab; empty until the first confirmed pick.
     */
    var getBeginDate = ""
    var getEndDate = ""
    /**
     * Receives refreshData on each confirmed pick; set to the first tab in initTabLayout and
     * updated on every tab selection. While it is null, a pick is not forwarded.
     */
    private var currentFragment: BaseFragment? = null

    /**
     * Read lazily on first use; arguments!! throws if the fragment was created without a bundle,
     * which newInstance always sets. A missing key falls back to "hide".
     */
    private val getShowBack: String by lazy {
        arguments!!.getString("showBack") ?: "hide"// 是否展示返回标识显示状态
    }
    private val getTitle: String by lazy {
        arguments!!.getString("title") ?: "积分分发记录"
    }
    /**
     * "1" routes picks to the start label and "2" to the end label; only setTimeCheckView changes
     * it.
     */
    internal var screenType: String = "1"

    override fun initView() {
        // Only show mode tints the title bar white.
        if ("show" == getShowBack) {
            setTitleLayoutColor(
                mBaseActivity(),
                ColorHelper.getColor(mBaseActivity(), R.color.white)
            )
        }
    }

    override fun setListener() {
        view!!.findViewById<LinearLayout?>(R.id.backLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The back layout closes the host activity only in show mode; in any other mode
                // initData hides it.
                if ("show" == getShowBack) {
                    mBaseActivity().finish()
                }
            }
        })

        // 日期选择按钮事件
        view!!.findViewById<LinearLayout?>(R.id.timeChoiceLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The safe call makes this a no-op until initTimePickerView has built the picker.
                timePickerView?.show()
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_score_distribute_record
    }

    override fun initData() {
        // Any value other than "show", including the default "hide", hides the back button.
        if ("show" == getShowBack) {
            // 展示
            view!!.findViewById<LinearLayout?>(R.id.backLayout)?.visibility = View.VISIBLE
        }else{
            view!!.findViewById<LinearLayout?>(R.id.backLayout)?.visibility = View.GONE
        }
        view!!.findViewById<TextView?>(R.id.centerText)?.text = getTitle

        // The picker is built before the tabs, but its confirm callback only reads currentFragment
        // when a date is actually picked, and by then initTabLayout has set it.
        initTimePickerView()
        initTabLayout()
    }

    private fun initTimePickerView() {
        // 开始和结束时间
        val selectedDate: Calendar = Calendar.getInstance()
        val startDate: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January; this is the lower bound of the
        // scrollable range.
        startDate.set(2020, 0, 30)
        val endDate: Calendar = Calendar.getInstance()
        endDate.set(2127, 0, 30)
        //时间选择器
        timePickerView = TimePickerBuilder(mBaseActivity(),
            OnTimeSelectListener { date, v ->
                LogHelper.i(
                    "data===",
                    "OnTimeSelectListener===getTime(date)===" + getTime(date)
                )
                // The confirmed day goes into the label for the end chosen by screenType.
                if ("1" == screenType) {
                    startTimeText?.text = (getTime(date))
                } else {
                    endTimeText?.text = (getTime(date))
                }
                // 选中开始日期和结束日期后拿到请求的筛选数据发送给页面请求列表
                getBeginDate = if ("开始时间" == startTimeText?.text.toString()) {
                    getTime(date)
                } else {
                    startTimeText?.text.toString()
                }
                getEndDate = if ("结束时间" == endTimeText?.text.toString()) {
                    getTime(date)
                } else {
                    endTimeText?.text.toString()
                }
                LogHelper.i("data===", "===getStartTime===$getBeginDate")
                LogHelper.i("data===", "===getEndTime===$getEndDate")

                // Mirrors the effective range into the two summary labels.
                view!!.findViewById<TextView?>(R.id.beginDataText)?.setText(getBeginDate)
                view!!.findViewById<TextView?>(R.id.endDataText)?.setText(getEndDate)

                val paramsMap = HashMap<String, String>()
                paramsMap["beginDate"] = getBeginDate //开始时间
                paramsMap["endDate"] = getEndDate  //结束时间
                // Only the selected tab reloads; the other tabs keep their previous filter.
                currentFragment?.refreshData(paramsMap)
            })
            .setTimeSelectChangeListener { date ->
                LogHelper.i(
                    "data===",
                    "setTimeSelectChangeListener===getTime(date)===" + getTime(date)
                )
                // Scrolling the wheels updates the active label live, but only the confirm
                // listener triggers a refresh.
                if ("1" == screenType) {
                    startTimeText?.text = (getTime(date))
                } else {
                    endTimeText?.text = (getTime(date))
                }
            }
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(
                R.layout.layout_time_picker_view,
                ScoreDistributeRecordTimePickerLayout(this)
            )
            .setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTextXOffset(0, 0, 0, 40, 0, -40)
            .isCenterLabel(false)
            .setLineSpacingMultiplier(2f)
            .setDividerColor(Color.GRAY)
            .isDialog(true)
            .build()

        val mDialog: Dialog = timePickerView!!.dialog
        // Full-size bottom-gravity params with zero side margins stretch the picker content across
        // the width.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )

        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView?.dialogContainerLayout?.layoutParams = params

        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            // Slides the dialog in from the bottom with only a light 0.1 dim behind it.
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            //修改位置
            dialogWindow.setGravity(Gravity.BOTTOM)
            dialogWindow.setDimAmount(0.1f)
        }

        // The start end is selected first, so the first pick fills the start date.
        setTimeCheckView("1")
    }

    // 设置时间选中和未选择状态
    fun setTimeCheckView(type: String) {
        // "1" highlights the start end; any other value highlights the end. Recording screenType
        // here makes the next pick land on the highlighted end.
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
            startTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(), R.color.gray_79))
            endTimeLine?.setBackgroundColor(
                ContextCompat.getColor(
                    mBaseActivity(),
                    R.color.main_color
                )
            )
            screenType = "2"
        }

    }

    private fun getTime(date: Date): String {
        // A new default-locale formatter is created on each call; the same yyyy-MM-dd text is
        // shown in the labels and sent as beginDate/endDate.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initTabLayout() {
        // Clearing both lists and resetting the tab segment lets a repeat call rebuild the tabs
        // instead of duplicating them.
        titleDataList.clear()
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()
        for (element in titles) {
            val tabBean = CommonTabLayoutTitleBean()
            tabBean.titleName = element
            titleDataList.add(tabBean)
        }
        fragmentsList.clear()
        for (i in titleDataList.indices) {
            // Each page receives its tab title under "name" through transmitData.
            val fragment = ScoreDistributeRecordFragment()
            val paramsMap = HashMap<String, String>()
            paramsMap["name"] = titleDataList[i].titleName
            fragment.transmitData(paramsMap)
            fragmentsList.add(fragment)
            // The first page starts as the refresh target, matching currentItem = 0 set below.
            if (i == 0) {
                currentFragment = fragment
            }
        }

        // More than six titles switch to scrolling tabs; titles holds one entry, so fixed mode is
        // used here.
        if (titleDataList.size > 6) {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        } else {
            view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_FIXED)
        }

        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)
            ?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(
            ColorHelper.getColor(
                mBaseActivity(), R.color.main_color
            )
        )

        // The adapter pairs titleDataList and fragmentsList by index, so both must keep the same
        // order and size.
        commonTabLayoutAdapter = CommonTabLayoutAdapter(childFragmentManager, titleDataList, fragmentsList)
        view!!.findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(R.id.viewPager)?.adapter = commonTabLayoutAdapter
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)
            ?.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewPager))
        view!!.findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0
        view!!.findViewById<QMUITabSegment>(R.id.tabLayout)
            ?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
                override fun onTabReselected(index: Int) {

                }

                override fun onTabUnselected(index: Int) {
                }

                override fun onTabSelected(index: Int) {
                    // Switching tabs redirects later date picks to the newly shown page.
                    currentFragment = fragmentsList[index] as BaseFragment
                }

                override fun onDoubleTap(index: Int) {
                    // 双击事件
                }
            })
        // Pushes the rebuilt lists to the pager after the adapter has been attached.
        commonTabLayoutAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Stores both values as arguments; getShowBack and getTitle read them lazily.
         */
        fun newInstance(
            showBack: String,
            title: String
        ): ScoreDistributeRecordRootFragment {
            val fragment = ScoreDistributeRecordRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}

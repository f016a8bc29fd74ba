/*
 * Shows score recharge orders as four tabbed child lists plus a date-range filter picked in a
 * bottom dialog. initData first builds the picker, then fills titleDataList and fragmentsList in
 * step and hands both to CommonTabLayoutAdapter, which backs the ViewPager that the QMUITabSegment
 * follows. Confirming a date passes one map with beginDate and endDate to every child through
 * refreshData. screenType decides whether the picker writes the start or the end field. The
 * picker's view fields are internal and never assigned in this class, so every use of them goes
 * through safe calls.
 */
package com.calnevel.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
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
import java.util.HashMap

class ScoreRechargeOrderRootFragment : BaseFragment() {
    companion object {
        /**
         * A showBack of "show" shows the back button and lets it finish the activity. Any other
         * value hides the button.
         */
        fun newInstance(showBack:String,title:String):ScoreRechargeOrderRootFragment{
            val fragment= ScoreRechargeOrderRootFragment()
            val bundle=Bundle()
            bundle.putString("showBack",showBack)
            bundle.putString("title",title)
            fragment.arguments=bundle
            return fragment
        }
    }
    /**
     * A missing argument falls back to "hide", so the back button is hidden by default.
     */
    private val getShowBack by lazy {
        arguments().getString("showBack") ?: "hide"
    }
    private val getTitle by lazy {
        arguments().getString("title") ?: "积分充值订单"
    }
    internal var rootLayout: LinearLayout ?=null
    internal var centerTextView: TextView?=null
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter?=null
    /**
     * Set to the first page when the tabs are built and then to each newly selected tab. It is not
     * read anywhere else here.
     */
    private var currentFragment:BaseFragment ?=null
    internal var timePickerView: TimePickerView?=null
    internal var startTimeLayout: LinearLayout?=null
    internal var endTimeLayout: LinearLayout?=null
    internal var startTimeImage: ImageView?=null
    internal var endTimeImage: ImageView?=null
    internal var startTimeText: TextView?=null
    internal var endTimeText: TextView?=null
    internal var startTimeLine: View?=null
    internal var endTimeLine: View?=null
    internal var cancelChoiceBtn: LinearLayout?=null
    internal var screenBtn: Button?=null
    /**
     * titleDataList and fragmentsList share indexes: entry i of each is the title and page for tab
     * i.
     */
    private var titleDataList:ArrayList<CommonTabLayoutTitleBean> = arrayListOf()
    private val fragmentsList:ArrayList<Fragment> = arrayListOf()
    private val titles = arrayOf("全部","审核中","充值成功","审核失败")
    /**
     * These hold the yyyy-MM-dd strings last sent to the child lists, and stay empty until a date
     * is confirmed.
     */
    internal var getBeginDate = ""
    internal var getEndDate = ""
    /**
     * "1" means the start field is being edited; setTimeCheckView sets "2" for the end field.
     */
    internal var screenType = "1"
    override fun initView() {
        if("show"==getShowBack){
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(),R.color.white))
        }
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // In hide mode initData makes this layout GONE, so the click does nothing in
                // practice.
                if("show"==getShowBack){
                    mBaseActivity().finish()
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.timeChoiceLayout)?.setOnClickListener (object : View.OnClickListener{
            override fun onClick(view: View?){
                // The picker stays null until initData has run initTimePickerView, so an earlier
                // tap shows nothing.
                timePickerView?.show()
            }
        })
    }

    override fun initData() {
        if("show"==getShowBack){
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility=View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.backLayout)?.visibility=View.GONE
        }
        requireView().findViewById<TextView>(R.id.centerText)?.text=getTitle
        // The picker is built before the tabs. Its confirm callback walks fragmentsList, which
        // initTabLayout fills.
        initTimePickerView()
        initTabLayout()
    }
    /**start时间选择器**/
    private fun initTimePickerView(){
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 here is January for both range bounds.
        startDate.set(2020, 0, 30)
        val endDate = Calendar.getInstance()
        endDate.set(2127, 0, 30)
        // 时间选择器 ，自定义布局
        timePickerView = TimePickerBuilder(mBaseActivity(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                LogHelper.i("data===", "OnTimeSelectListener===getTime(date)===" + getTime(date))
                // Only the field chosen by screenType gets the picked date.
                if("1"==screenType) startTimeText?.text=getTime(date) else endTimeText?.text=getTime(date)
                // While the start field still shows its placeholder, the picked date also becomes
                // the begin date. Picking only an end date D therefore filters the range D to D,
                // and the same rule applies the other way below.
                getBeginDate = if("开始时间"==startTimeText?.text.toString()){
                    getTime(date)
                }else{
                    startTimeText?.text.toString()
                }
                getEndDate = if("结束时间"==endTimeText?.text.toString()){
                    getTime(date)
                }else{
                    endTimeText?.text.toString()
                }
                LogHelper.i("data===", "===getStartTime===$getBeginDate")
                LogHelper.i("data===", "===getEndTime===$getEndDate")
                requireView().findViewById<TextView>(R.id.beginDataText)?.text = getBeginDate
                requireView().findViewById<TextView>(R.id.endDataText)?.text=getEndDate
                var map=HashMap<String,String>()
                map["beginDate"]=getBeginDate
                map["endDate"]=getEndDate
                // Every child gets the same map. The cast holds because initTabLayout only adds
                // ScoreRechargeOrderFragment pages.
                fragmentsList.forEach { (it as BaseFragment).refreshData(map) }
            }
        }).setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
            override fun onTimeSelectChanged(date: Date) {
                LogHelper.i("data===", "setTimeSelectChangeListener===getTime(date)===" + getTime(date))
                // Scrolling the wheels only updates the field text; the child lists refresh only
                // on confirm.
                if("1"==screenType) startTimeText?.text=getTime(date) else endTimeText?.text=getTime(date)
            }
        })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.layout_time_picker_view, ScoreRechargeOrderTimePickerLayout(this))
            .setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTextXOffset(0,0,0,(40), 0, (-40))
            .isCenterLabel(false)
            .setLineSpacingMultiplier(2f)
            .setDividerColor(Color.GRAY)
            .isDialog(true)
            .build()
        // getDialog returns a dialog here because isDialog(true) was set above.
        val mDialog: Dialog = timePickerView!!.getDialog()
        // The container spans the full width with bottom gravity, so the picker sits at the bottom
        // edge.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView?.dialogContainerLayout?.layoutParams = params
        val dialogWindow: Window? = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
            dialogWindow.setDimAmount(0.1f)
        }
        // Starts with the start field selected. If the views are still null, only screenType
        // changes.
        setTimeCheckView("1")
    }
    /**
     * "1" highlights the start icon, text and underline in the main color and greys out the end
     * ones. Any other value does the reverse and stores "2".
     */
    internal fun setTimeCheckView(type:String){
        if("1"==type){
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(),R.color.main_color))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(),R.color.gray_79))
            startTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(),R.color.main_color))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(),R.color.gray_79))
            screenType = "1"
        }else{
            startTimeImage?.setBackgroundResource(R.mipmap.time_picker_normal)
            endTimeImage?.setBackgroundResource(R.mipmap.time_picker_checked)
            startTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(),R.color.gray_79))
            endTimeText?.setTextColor(ContextCompat.getColor(mBaseActivity(),R.color.main_color))
            startTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(),R.color.gray_79))
            endTimeLine?.setBackgroundColor(ContextCompat.getColor(mBaseActivity(),R.color.main_color))
            screenType = "2"
        }
    }

    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        // Only the date part is kept, so two picks on the same day give equal strings.
        val format =  SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }
    /**end时间选择器**/
    /**start-初始化tablayou**/
    private fun initTabLayout(){
        // Clearing the lists and resetting the tab bar lets a second call rebuild the tabs instead
        // of adding to them.
        titleDataList.clear()
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()
        for(item in titles.indices){
            val titleBean=CommonTabLayoutTitleBean()
            titleBean.titleName=titles[item]
            titleDataList.add(titleBean)
        }
        fragmentsList.clear()
        for(item in titleDataList.indices){
            val fragment= ScoreRechargeOrderFragment()
            var map=HashMap<String,String>()
            map["name"]= titleDataList[item].titleName
            // Each page learns its tab title through the "name" key before it is shown.
            fragment.transmitData(map)
            fragmentsList.add(fragment)
            if(item==0){
                currentFragment=fragment
            }
        }
        // More than six tabs scroll; the four titles here give a fixed bar.
        if(titleDataList.size>6){
            requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        }else{
            requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_FIXED)
        }
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(),R.color.gray_6))
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(),R.color.main_color))
        commonTabLayoutAdapter= CommonTabLayoutAdapter(childFragmentManager, titleDataList, fragmentsList)
        // A limit of 1 keeps one page on each side of the current page alive.
        requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit=1
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter=commonTabLayoutAdapter
        // The adapter is set first so that the tab bar can take its tabs from the pager.
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        requireView().findViewById<ViewPager>(R.id.viewPager)?.currentItem=0
        requireView().findViewById<QMUITabSegment>(R.id.tabLayout)?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // The tab index is used directly as the page index, which relies on the lists
                // sharing indexes.
                currentFragment=fragmentsList[index] as BaseFragment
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
    /**end-初始化tablayou**/
    override fun getLayout(): Int = R.layout.activity_score_recharge_order
}

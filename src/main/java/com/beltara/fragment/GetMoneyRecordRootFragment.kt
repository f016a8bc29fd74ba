/*
 * Shows a paged list of payment records, filtered by a start and end date chosen in a bottom-sheet
 * date picker. screenType decides whether a picked date goes to the start or the end text.
 * Confirming a date copies both dates into the header and triggers a refresh. Refresh resets to
 * page 1 and clears dataList, load more asks for the next page, and every response appends to
 * dataList, which the adapter shows. initData must build the picker and adapter before initRefresh
 * starts the first request.
 */
package com.beltara.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.im.R
import com.base.fragment.BaseFragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.http.HttpHelper
import com.http.HttpResult
import com.http.IBaseModel
import com.http.INetListener
import com.calnevel.adapter.GetMoneyRecordAdapter
import com.calnevel.bean.OnPayLogsBean
import com.calnevel.bean.OnPayLogsDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.utils.ColorHelper
import com.utils.LogHelper
import com.utils.ToastHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class GetMoneyRecordRootFragment : BaseFragment() {

    var rootLayout: LinearLayout? = null

    /**
     * Read once from the arguments and "hide" when missing, so only the exact string "show"
     * reveals the back button, whitens the title bar and lets back finish the activity.
     */
    private val getShowBack: String by lazy{
        arguments().getString("showBack")?:"hide"
    }
    private val getTitle: String by lazy{
        arguments().getString("title")?:"收款记录"
    }

    /**
     * Built in initTimePickerView and null before that, which is why the time-choice click uses a
     * safe call.
     */
    internal var timePickerView : TimePickerView? = null
    /**
     * Nothing in this class assigns these picker views, so every use goes through safe calls and
     * is skipped while they are null.
     */
    var startTimeLayout :LinearLayout? = null
    internal var startTimeImage:ImageView? = null
    var startTimeText: TextView? = null
    internal var startTimeLine:View ? = null
    var endTimeLayout:LinearLayout ? = null
    internal var endTimeImage:ImageView ? = null
    var endTimeText:TextView ? = null
    internal var endTimeLine:View? = null
    internal var centerTextView: TextView? = null

    var cancelChoiceBtn:LinearLayout?=null
    var screenBtn:Button?=null

    /**
     * Both dates stay empty until the first confirmed pick, so the first automatic refresh sends
     * empty time_start and time_end.
     */
    var getBeginDate : String =""
    var getEndDate : String =""

    /**
     * The adapter is given this list, and it is only changed in place by clear and addAll, each
     * followed by notifyDataSetChanged.
     */
    internal var dataList = ArrayList<OnPayLogsDataBean>()
    internal var mAdapter: GetMoneyRecordAdapter? = null

    companion object {
        fun newInstance(showBack : String , title : String):GetMoneyRecordRootFragment{
            val getMoneyRecordRootFragment = GetMoneyRecordRootFragment()
            val bundle = Bundle()
            bundle.putString("showBack", showBack)
            bundle.putString("title",title)
            getMoneyRecordRootFragment.arguments = bundle
            return getMoneyRecordRootFragment
        }
    }

    /**
     * "1" routes picked dates to the start text and "2" to the end text, and setTimeCheckView
     * keeps it in step with the highlighted tab.
     */
    internal var screenType = "1"

    override fun getLayout(): Int {
        return R.layout.activity_get_money_record
    }

    override fun initView() {
        if ("show" == getShowBack){
            setTitleLayoutColor(mBaseActivity(), ColorHelper.getColor(mBaseActivity(),R.color.white))

        }
        // A grid with one span lays the records out as a single vertical column.
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(mContext(),1)
    }

    override fun setListener() {
        view!!.findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {

            if ("show" == getShowBack){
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
        // The adapter must be attached before initRefresh, whose first refresh and response notify
        // mAdapter.
        initTimePickerView()
        initAdapter()
        initRefresh()
    }

    private fun initTimePickerView() {



        val startDate = Calendar.getInstance()
        // Calendar months start at 0, so these bounds are 30 January of each year, and the picker
        // cannot scroll outside them.
        startDate.set(2020, 0, 30)
        val endDate = Calendar.getInstance()
        endDate.set(2127, 0, 30)

        val selectedDate = Calendar.getInstance()//系统当前时间

        timePickerView = TimePickerBuilder(mBaseActivity(), OnTimeSelectListener { date, v -> /*选中事件回调*/
            LogHelper.i("data===","OnTimeSelectListener===getTime(date)===${getTime(date)}")
            if("1" == screenType){

                startTimeText?.text = getTime(date)
            }else{

                endTimeText?.text = getTime(date)
            }

            // If the start text still shows its placeholder, the picked date fills it. For
            // example, picking only an end date of 2024-05-10 gives 2024-05-10 for both the begin
            // and the end date.
            getBeginDate = if ("开始时间" ==  startTimeText?.text.toString()){
                getTime(date)
            }else{
                startTimeText?.text.toString()
            }
            getEndDate = if ("结束时间" ==  endTimeText?.text.toString()){
                getTime(date)
            }else{
                endTimeText?.text.toString()
            }

            LogHelper.i("data===","===getStartTime===${getBeginDate}")
            LogHelper.i("data===","===getEndTime===${getEndDate}")
            view!!.findViewById<TextView>(R.id.beginDataText)?.text= getBeginDate
            view!!.findViewById<TextView>(R.id.endDataText)?.text= getEndDate

            // The refresh listener resets to page 1 and clears the list before querying with the
            // new dates.
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        })
            .setTimeSelectChangeListener {
                LogHelper.i("data===","setTimeSelectChangeListener===getTime(date)===${getTime(it)}")
                if ("1" == screenType){
                    startTimeText?.text = getTime(it)
                }else{
                    endTimeText?.text = getTime(it)
                }
            }

            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.layout_time_picker_view, GetMoneyRecordTimePickerLayout(this))
            .setContentTextSize(18)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setTextXOffset(0, 0, 0, 40, 0, -40)
            .isCenterLabel(false)
            .setLineSpacingMultiplier(2f)
            .setDividerColor(Color.GRAY)
            .isDialog(true)//是否显示为对话框样式
            .build()

        // The !! assumes build() created a dialog, which isDialog(true) requests.
        val mDialog = timePickerView!!.dialog

        // The container fills the dialog with zero side margins and sits at the bottom of it.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.BOTTOM
        )

        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView?.dialogContainerLayout?.layoutParams = params

        // The window slides in with the picker animation, sits at the bottom and dims the screen
        // behind it only slightly.
        val dialogWindow = mDialog.window
        dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim)
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setDimAmount(0.1f)

        // The start date is the active tab when the picker first opens.
        setTimeCheckView("1")
    }

    /**
     * "1" highlights the start tab and any other value highlights the end tab, setting screenType
     * to "1" or "2" to match.
     */
    fun setTimeCheckView(type:String){
        if ("1" == type){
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

    /**
     * Formats in the default time zone as year-month-day, so 30 January 2020 becomes "2020-01-30".
     */
    private fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    private fun initRefresh(){
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            // The page, list and view are reset before the request, so a failed refresh leaves an
            // empty list.
            pageIndex = 1
            dataList.clear()
            mAdapter?.notifyDataSetChanged()
            requestOnPayLogs(getBeginDate,getEndDate)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener{
            // Only one load-more request runs at a time, because the flag stays false until a
            // response arrives.
            if (isLoadMore){
                pageIndex ++
                isLoadMore = false
                requestOnPayLogs(getBeginDate,getEndDate)
            }
        }
    }

    private fun initAdapter() {
        mAdapter = GetMoneyRecordAdapter( dataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    private var pageIndex = 1
    private var isLoadMore = true


    private fun requestOnPayLogs(beginDate:String,endDate:String){
        val params: MutableMap<String, String> = HashMap()

        params["time_start"] = beginDate
        params["time_end"] = endDate
        params["page"] = pageIndex.toString()
        // Pages start at 1 and hold 10 records each.
        params["pagesize"] = "10"

        HttpHelper.post(
            mContext(),
            getString(R.string.home_url) + "api/aroundshop/onpaylogs",
            params, OnPayLogsBean::class.java,
            INetListener<IBaseModel> { model ->
                val result = model as HttpResult<*>
                // The load-more guard reopens before the view check, so it is released even when
                // the fragment's view is gone.
                isLoadMore = true
                // Once the fragment's view is destroyed, the response is dropped without touching
                // the list or the UI.
                val view = view ?: return@INetListener
                // Both are called because the same handler serves a refresh and a load more.
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()


                if (result.errcode == 200) {
                    val data = result.data as OnPayLogsBean

                    // A page with no records adds nothing, and no end-of-data state is set, so
                    // load more stays enabled.
                    if (data.data.isNotEmpty()){
                        dataList.addAll(data.data)
                    }

                    mAdapter?.notifyDataSetChanged()
                } else {
                    // On failure the list is left as it is, and after a failed load more pageIndex
                    // keeps its incremented value.
                    ToastHelper.shortToast(mContext(), result.errmsg)
                }

            })
    }








}

/*
 * Binds the views of a pickerview custom layout into fields of GetMoneyRecordRootFragment and
 * wires their clicks, so the fragment can update them later. Both date labels start as today's
 * date, unless the fragment already holds a begin or end date. Tapping a date area passes "1" or
 * "2" to the fragment's setTimeCheckView. Cancel only dismisses timePickerView, and the filter
 * button reports the selection before dismissing.
 */
package com.beltara.fragment

import android.text.TextUtils
import android.view.View
import cn.rongcloud.im.R
import com.bigkoo.pickerview.listener.CustomListener
import java.util.Calendar

/**
 * 自定义时间选择器的点击事件
 * */
internal class GetMoneyRecordTimePickerLayout(private val fragment: GetMoneyRecordRootFragment) : CustomListener {
    /**
     * The picker library calls this with the inflated custom layout, and the fragment's view
     * fields are filled only here, which is why every later use goes through ?..
     */
    override fun customLayout(view: View) {
        fragment.rootLayout = view.findViewById(R.id.rootLayout);//获取根布局
        fragment.cancelChoiceBtn = view.findViewById(R.id.cancelChoiceBtn);//取消选择时间
        fragment.startTimeLayout = view.findViewById(R.id.startTimeLayout);//开始时间的布局
        fragment.centerTextView = view.findViewById(R.id.centerTextView);//显示"至"的TextView
        fragment.endTimeLayout = view.findViewById(R.id.endTimeLayout);//结束时间的布局
        fragment.startTimeImage = view.findViewById(R.id.startTimeImage);//开始时间选择图片
        fragment.endTimeImage = view.findViewById(R.id.endTimeImage);//结束时间选择图片
        fragment.startTimeText = view.findViewById(R.id.startTimeText);//开始时间
        fragment.endTimeText = view.findViewById(R.id.endTimeText);//结束时间
        fragment.startTimeLine = view.findViewById(R.id.startTimeLine)//开始时间下划线显示
        fragment.endTimeLine = view.findViewById(R.id.endTimeLine)//结束时间下划线显示
        fragment.screenBtn = view.findViewById(R.id.screenBtn)//筛选
        //开始时间默认显示当前日期
        fragment.startTimeText?.text = Calendar.getInstance().get(Calendar.YEAR).toString().trim() + "-" +
                (Calendar.getInstance().get(Calendar.MONTH) + 1).toString().trim() + "-" +
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString().trim()
        //结束时间默认显示当前日期
        fragment.endTimeText?.text = Calendar.getInstance().get(Calendar.YEAR).toString().trim() + "-" +
                (Calendar.getInstance().get(Calendar.MONTH) + 1).toString().trim() + "-" +
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString().trim()
        //判断开始时间是否为空
        if (!TextUtils.isEmpty(fragment.getBeginDate)) {
            // Calendar.MONTH is zero-based, hence the +1 in the default above, and no part is
            // zero-padded, so the third month prints as "3". A non-empty getBeginDate replaces
            // that default text unchanged.
            fragment.startTimeText?.text = fragment.getBeginDate
        }
        //判断结束时间是否为空
        if (!TextUtils.isEmpty(fragment.getEndDate)) {
            // The end label gets the same treatment: a stored end date wins over today's date,
            // while an empty or null one keeps the default.
            fragment.endTimeText?.text = fragment.getEndDate
        }
        fragment.rootLayout?.setOnClickListener(GetMoneyRecordIgnoreClickListener)//点击根布局的空白处
        fragment.cancelChoiceBtn?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                //取消选择时间
                fragment.timePickerView?.dismiss()
            }
        })
        // The start area passes "1" and the end area below passes "2"; the fragment tells the two
        // date fields apart only by that string.
        fragment.startTimeLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //开始日期
                fragment.setTimeCheckView("1")
            }
        })

        fragment.endTimeLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //结束日期
                fragment.setTimeCheckView("2")
            }
        })
        // returnData has to run before dismiss, because it pushes the wheels' current selection to
        // the picker's result callback; the cancel button dismisses without that step.
        fragment.screenBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //筛选
                fragment.timePickerView?.returnData()
                fragment.timePickerView?.dismiss()
            }
        })
    }
}

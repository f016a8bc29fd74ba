/*
 * Binds the views of the picker's custom layout into fields on ScoreExchangeDetailRootFragment, so
 * the fragment can use them after the picker is built. It fills both date labels and then wires
 * the clicks: start and end rows switch the active field through the fragment, and the screen
 * button hands the selection back and closes the picker.
 */
package com.calnevel.fragment

import android.text.TextUtils
import android.view.View
import cn.rongcloud.im.R
import com.bigkoo.pickerview.listener.CustomListener
import java.util.Calendar

//选择器自定义布局
internal class ScoreExchangeDetailTimePickerLayout(val fragment: ScoreExchangeDetailRootFragment)
    : CustomListener {
    override fun customLayout(v: View) {
        fragment.rootLayout = v.findViewById(R.id.rootLayout)
        fragment.cancelChoiceBtn = v.findViewById(R.id.cancelChoiceBtn)
        fragment.startTimeLayout = v.findViewById(R.id.startTimeLayout)
        fragment.centerTextView = v.findViewById(R.id.centerTextView)
        fragment.endTimeLayout = v.findViewById(R.id.endTimeLayout)
        fragment.startTimeImage = v.findViewById(R.id.startTimeImage)
        fragment.endTimeImage = v.findViewById(R.id.endTimeImage)
        fragment.startTimeText = v.findViewById(R.id.startTimeText)
        fragment.endTimeText = v.findViewById(R.id.endTimeText)
        fragment.startTimeLine = v.findViewById(R.id.startTimeLine)
        fragment.endTimeLine = v.findViewById(R.id.endTimeLine)
        fragment.screenBtn = v.findViewById(R.id.screenBtn)
        //获取时间
        fragment.startTimeText?.text = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH)+1}-${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"
        // Both labels default to today as year-month-day with no zero padding; Calendar.MONTH
        // counts from zero, so a month index of 2 with day 5 gives "year-3-5".
        fragment.endTimeText?.text = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH)+1}-${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"
        // A non-empty begin or end date kept on the fragment replaces the default, so a stored
        // range takes priority over today.
        if(!TextUtils.isEmpty(fragment.getBeginDate)){
            fragment.startTimeText?.text = fragment.getBeginDate
        }
        if(!TextUtils.isEmpty(fragment.getEndDate)){
            fragment.endTimeText?.text = fragment.getEndDate
        }
        fragment.rootLayout?.setOnClickListener(ScoreExchangeDetailTimePickerIgnoreClick)
        fragment.cancelChoiceBtn?.setOnClickListener(ScoreExchangeDetailTimePickerCancelClick(this))
        // The start row passes "1" and the end row passes "2"; the fragment decides what each code
        // does.
        fragment.startTimeLayout?.setOnClickListener {
            fragment.setTimeCheckView("1")
        }
        fragment.endTimeLayout?.setOnClickListener {
            fragment.setTimeCheckView("2")
        }
        fragment.screenBtn?.setOnClickListener {
            // returnData runs before dismiss so the current selection is delivered while the
            // picker is still showing.
            fragment.timePickerView?.returnData()
            fragment.timePickerView?.dismiss()
        }
    }
}

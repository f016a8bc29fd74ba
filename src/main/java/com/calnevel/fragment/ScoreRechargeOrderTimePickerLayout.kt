/*
 * Builds the custom view of the recharge-order time picker. When the pickerview library calls
 * customLayout with the inflated view, it looks up each child view and stores it in the owning
 * fragment's fields, fills both date labels, then attaches click handlers. Each handler is built
 * with this layout, so each one reaches the same fragment and its stored views. These fields must
 * be set here before any handler or fragment code uses them.
 */
package com.calnevel.fragment

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.im.R

import com.bigkoo.pickerview.listener.CustomListener

import java.util.Calendar

internal class ScoreRechargeOrderTimePickerLayout(val fragment: ScoreRechargeOrderRootFragment) : CustomListener {
    override fun customLayout(view: View?) {
        // A null view throws here before any field is set.
        fragment.rootLayout = view!!.findViewById(R.id.rootLayout)
        fragment.cancelChoiceBtn = view.findViewById(R.id.cancelChoiceBtn)
        fragment.startTimeLayout = view.findViewById(R.id.startTimeLayout)
        fragment.centerTextView = view.findViewById(R.id.centerTextView)
        fragment.endTimeLayout = view.findViewById(R.id.endTimeLayout)
        fragment.startTimeImage = view.findViewById(R.id.startTimeImage)
        fragment.endTimeImage = view.findViewById(R.id.endTimeImage)
        fragment.startTimeText = view.findViewById(R.id.startTimeText)
        fragment.endTimeText = view.findViewById(R.id.endTimeText)
        fragment.startTimeLine = view.findViewById(R.id.startTimeLine)
        fragment.endTimeLine = view.findViewById(R.id.endTimeLine)
        fragment.screenBtn = view.findViewById(R.id.screenBtn)
        // Both dates default to today unless a range was already chosen
        fragment.startTimeText?.text = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH) +1}-${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"
        // Calendar months count from 0, hence the +1. Values are not padded, so month 0 and day 7
        // show as "1" and "7".
        fragment.endTimeText?.text = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH) +1}-${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"
        if(!TextUtils.isEmpty(fragment.getBeginDate)) fragment.startTimeText?.text = fragment.getBeginDate
        if(!TextUtils.isEmpty(fragment.getEndDate)) fragment.endTimeText?.text = fragment.getEndDate
        fragment.rootLayout?.setOnClickListener(ScoreRechargeOrderTimePickerIgnoreClick)
        fragment.cancelChoiceBtn?.setOnClickListener(ScoreRechargeOrderTimePickerCancelClick(this))
        // These handlers use their primary constructor, so their onClick takes the pickerLayout
        // branch.
        fragment.startTimeLayout?.setOnClickListener(StartTimeClickListener(this))
        fragment.endTimeLayout?.setOnClickListener(EndTimeClickListener(this))
        fragment.screenBtn?.setOnClickListener(ScreenClickListener(this))
    }
}

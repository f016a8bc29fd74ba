/*
 * Binds the views of a custom date-range picker into fields of ScoreDistributeRecordRootFragment
 * and wires their clicks. The picker library calls customLayout with the inflated view. The
 * handler stores each view on the fragment and fills both date labels with today's date. It then
 * replaces either label with the fragment's getBeginDate or getEndDate when that value is
 * non-empty. Tapping the start or end row tells the fragment which date is being edited, and the
 * confirm button makes timePickerView hand back its selection and close.
 */
package com.calnevel.fragment

import android.text.TextUtils
import android.view.View

import cn.rongcloud.im.R

import com.bigkoo.pickerview.listener.CustomListener

import java.util.Calendar

class ScoreDistributeRecordTimePickerLayout(val fragment: ScoreDistributeRecordRootFragment) : CustomListener {

    override fun customLayout(v: View) {
        fragment.apply {
            rootLayout = v.findViewById(R.id.rootLayout)
            cancelChoiceBtn = v.findViewById(R.id.cancelChoiceBtn)
            startTimeLayout = v.findViewById(R.id.startTimeLayout)
            centerTextView = v.findViewById(R.id.centerTextView)
            endTimeLayout = v.findViewById(R.id.endTimeLayout)
            startTimeImage = v.findViewById(R.id.startTimeImage)
            endTimeImage = v.findViewById(R.id.endTimeImage)
            startTimeText = v.findViewById(R.id.startTimeText)
            endTimeText = v.findViewById(R.id.endTimeText)
            startTimeLine = v.findViewById(R.id.startTimeLine)
            endTimeLine = v.findViewById(R.id.endTimeLine)
            screenBtn = v.findViewById(R.id.screenBtn)

            // Calendar months are zero-based, so 1 is added. No zero padding is applied, so a
            // month index of 2 shows as "3", not "03". Both labels get the same text built from
            // separate Calendar instances.
            startTimeText?.text =
                Calendar.getInstance().get(Calendar.YEAR).toString() +
                    "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1).toString() +
                    "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
            endTimeText?.text =
                Calendar.getInstance().get(Calendar.YEAR).toString() +
                    "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1).toString() +
                    "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()

            // A non-empty stored begin or end date replaces the default. Empty or null leaves
            // today's date in place.
            if (!TextUtils.isEmpty(getBeginDate)) {
                startTimeText?.text = getBeginDate
            }
            if (!TextUtils.isEmpty(getEndDate)) {
                endTimeText?.text = getEndDate
            }

            rootLayout?.setOnClickListener(ScoreDistributeRecordTimePickerIgnoreClick)
            cancelChoiceBtn?.setOnClickListener(
                ScoreDistributeRecordTimePickerCancelClick(this@ScoreDistributeRecordTimePickerLayout)
            )
            startTimeLayout?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The string codes "1" and "2" passed to setTimeCheckView tell the start
                        // row apart from the end row.
                        fragment.setTimeCheckView("1")
                    }
                }
            )
            endTimeLayout?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        fragment.setTimeCheckView("2")
                    }
                }
            )
            screenBtn?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // returnData runs before dismiss, so the picker's current selection is
                        // passed on while the picker is still showing.
                        fragment.timePickerView?.returnData()
                        fragment.timePickerView?.dismiss()
                    }
                }
            )
        }
    }

}

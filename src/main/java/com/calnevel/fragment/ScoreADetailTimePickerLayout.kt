/*
 * Fills a time picker's custom layout. Each view found in the inflated layout is stored in a field
 * of the given ScoreADetailRootFragment, so the fragment and the click listeners work on the same
 * views. The start and end texts first show today's date, and are then replaced by the fragment's
 * getBeginDate and getEndDate when those are non-empty. Click handling is attached last: the root,
 * cancel and start-time areas get listener classes built here, the end-time area calls
 * setTimeCheckView("2"), and the screen button returns the picker's data and closes it.
 */
package com.calnevel.fragment

import android.text.TextUtils
import android.view.View

import cn.rongcloud.im.R

import com.bigkoo.pickerview.listener.CustomListener

import java.util.Calendar

/**
 * Describe : 时间选择器布局监听
 **/
internal class ScoreADetailTimePickerLayout(val fragment: ScoreADetailRootFragment) : CustomListener {
    override fun customLayout(v: View) {
        fragment.rootLayout = v.findViewById(R.id.rootLayout)
        fragment.cancelChoiceBtn = v.findViewById(R.id.cancelChoiceBtn)

        //选择时间区域布局
        fragment.startTimeLayout = v.findViewById(R.id.startTimeLayout)
        fragment.centerTextView = v.findViewById(R.id.centerTextView)
        fragment.endTimeLayout = v.findViewById(R.id.endTimeLayout)

        //选择时间区域Image
        fragment.startTimeImage = v.findViewById(R.id.startTimeImage)
        fragment.endTimeImage = v.findViewById(R.id.endTimeImage)

        //选择时间区域Text
        fragment.startTimeText = v.findViewById(R.id.startTimeText)
        fragment.startTimeText?.let {
            // Calendar.MONTH counts from 0, hence the +1. Nothing is zero-padded, so month index 2
            // and day 5 give a text ending in "-3-5".
            it.text = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH) + 1}-${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"
        }
        fragment.endTimeText = v.findViewById(R.id.endTimeText)
        fragment.endTimeText?.let {
            it.text = "${Calendar.getInstance().get(Calendar.YEAR)}-${Calendar.getInstance().get(Calendar.MONTH) + 1}-${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"
        }
        // Runs after the defaults, so a date the fragment already holds wins over today's date.
        if (!TextUtils.isEmpty(fragment.getBeginDate)) {
            fragment.startTimeText?.let {
                it.text = fragment.getBeginDate
            }
        }
        if (!TextUtils.isEmpty(fragment.getEndDate)) {
            fragment.endTimeText?.let {
                it.text = fragment.getEndDate
            }
        }

        //选择时间区域View
        fragment.startTimeLine = v.findViewById(R.id.startTimeLine)
        fragment.endTimeLine = v.findViewById(R.id.endTimeLine)

        fragment.screenBtn = v.findViewById(R.id.screenBtn)

        fragment.rootLayout?.let {
            it.setOnClickListener(ScoreADetailTimePickerIgnoreClick)
        }
        fragment.cancelChoiceBtn?.let {
            it.setOnClickListener(ScoreADetailTimePickerCancelClick(this))
        }
        fragment.startTimeLayout?.let {
            it.setOnClickListener(ScoreADetailTimePickerStartTimeClick(this))
        }
        fragment.endTimeLayout?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fragment.setTimeCheckView("2")
                }

            })
        }
        fragment.screenBtn?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // returnData is called before dismiss, so the selection is read while the
                    // picker is still open.
                    fragment.timePickerView?.let {
                        it.returnData()
                    }
                    fragment.timePickerView?.let {
                        it.dismiss()
                    }
                }
            })
        }
    }
}

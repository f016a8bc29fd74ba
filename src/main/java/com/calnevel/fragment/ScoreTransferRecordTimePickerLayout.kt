/*
 * Wires a custom picker layout to its owning fragment. When the picker library calls customLayout,
 * each child view is looked up by id and stored on the fragment. Both date labels default to
 * today's date, and any dates the fragment already holds replace those defaults. Finally each
 * control gets a click listener, and every listener except the root's receives this object.
 */
package com.calnevel.fragment

import android.text.TextUtils
import android.view.View

import cn.rongcloud.im.R

import com.bigkoo.pickerview.listener.CustomListener

import java.util.Calendar

/**
 * Keeps the fragment so customLayout can write view references and read stored dates on it.
 */
class ScoreTransferRecordTimePickerLayout constructor(val fragment: ScoreTransferRecordRootFragment) :
    CustomListener {

    /**
     * 初始化UI
     */
    override fun customLayout(view: View) {
        // Assigns every field before any label or listener code runs, since that code reads them
        // back through safe calls.
        fragment.rootLayout = view.findViewById(R.id.rootLayout)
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

        // 统一赋值开始时间与结束时间为当前日期
        fragment.startTimeText?.text = StringBuffer()
            .append(Calendar.getInstance().get(Calendar.YEAR))
            .append("-")
            .append(Calendar.getInstance().get(Calendar.MONTH) + 1)
            .append("-")
            .append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        // Formats like the start label: Calendar months are zero-based, hence the +1, and nothing
        // is zero-padded, so month index 2 with day 7 shows "3-7".
        fragment.endTimeText?.text = StringBuffer()
            .append(Calendar.getInstance().get(Calendar.YEAR))
            .append("-")
            .append(Calendar.getInstance().get(Calendar.MONTH) + 1)
            .append("-")
            .append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))

        // 假如已有开始日期或结束日期不为空，则使用已有的日期
        if (!TextUtils.isEmpty(fragment.getBeginDate)) {
            // TextUtils.isEmpty treats null and "" alike, so only a real stored value overrides
            // today's default.
            fragment.startTimeText?.text = fragment.getBeginDate
        }
        // The end date is checked independently, so one stored date can sit beside a default for
        // the other.
        if (!TextUtils.isEmpty(fragment.getEndDate)) {
            fragment.endTimeText?.text = fragment.getEndDate
        }

        // 根布局的点击事件
        fragment.rootLayout?.setOnClickListener(ScoreTransferRecordTimePickerIgnoreClick)

        // 取消按钮的点击事件
        fragment.cancelChoiceBtn?.setOnClickListener(ScoreTransferRecordTimePickerCancelClick(this))

        // 开始时间点击事件
        fragment.startTimeLayout?.setOnClickListener(StartTimeClickListener(this))

        // 结束时间点击事件
        fragment.endTimeLayout?.setOnClickListener(EndTimeClickListener(this))

        // 确定按钮点击事件
        fragment.screenBtn?.setOnClickListener(ScreenClickListener(this))

    }

}

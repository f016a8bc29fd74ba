/*
 * Countdown for a verification-code button that blocks clicks while ticking and restores them on
 * finish.
 */
package com.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 获取验证码按钮倒计时
 */
class CountDownTimerUtils(private val textView: TextView, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        textView.isClickable = false
        // Shows whole seconds truncated, so 59500 ms shows 59s.
        textView.text = "${millisUntilFinished / 1000}s"
    }

    override fun onFinish() {
        textView.text = "重新获取"
        textView.isClickable = true
    }
}

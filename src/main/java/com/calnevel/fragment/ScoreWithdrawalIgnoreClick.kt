/*
 * A shared click listener whose taps have no effect.
 */
package com.calnevel.fragment

import android.view.View

//空点击事件,不做任何处理
object ScoreWithdrawalIgnoreClick: View.OnClickListener{
    override fun onClick(v: View?) {
    }
}

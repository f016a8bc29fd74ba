/*
 * A single shared click listener whose onClick does nothing.
 */
package com.calnevel.fragment

import android.view.View

internal object ScoreRechargeOrderTimePickerIgnoreClick : View.OnClickListener {
    override fun onClick(v: View?) {}
}

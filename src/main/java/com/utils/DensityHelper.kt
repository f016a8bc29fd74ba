/*
 * Converts dp to px with the system density, rounding half up: 10 dp at density 1.5 gives 15.
 */
package com.utils

import android.content.res.Resources

object DensityHelper {

    fun dp2px(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}

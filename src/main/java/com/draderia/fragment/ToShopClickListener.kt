/*
 * Bound by ItemDesResultListener to the toShopLayout view; it keeps the result listener, but its
 * onClick takes no action.
 */
package com.draderia.fragment

import android.view.View

internal class ToShopClickListener : View.OnClickListener {
    private val resultListener: ItemDesResultListener<*>

    constructor(resultListener: ItemDesResultListener<*>) : super() {
        this.resultListener = resultListener
    }

    override fun onClick(v: View?) {
    }

}

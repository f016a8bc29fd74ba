/*
 * Handles a tap on the add button of the commodity detail screen by raising the fragment's current
 * quantity by one and pushing the new value back through setCurrentNumber.
 */
package com.draderia.fragment

import android.view.View

    internal class AddNumberListener : View.OnClickListener {
        private val resultListener: ItemDesResultListener<*>

        constructor(resultListener: ItemDesResultListener<*>) : super() {
            this.resultListener = resultListener

        }

        override fun onClick(v: View?) {
            // Going up from zero, cartDataList is first replaced by dataList, which
            // ItemDesResultListener fills with the single shown item.
            if (resultListener.fragment.getCurrentNumber == 0) {
                resultListener.fragment.cartDataList.clear()
                resultListener.fragment.cartDataList.addAll(resultListener.fragment.dataList)
            }
            resultListener.fragment.getCurrentNumber = resultListener.fragment.getCurrentNumber + 1
            resultListener.fragment.setCurrentNumber(resultListener.fragment.getCurrentNumber)
        }

    }

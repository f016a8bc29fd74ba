/*
 * Shared JD, Pinduoduo and Suning page. Its title comes from typeName.
 */
package com.telrozo.fragment

import com.base.fragment.PlainPageFragment

/**
 * 京东 / 拼多多 / 苏宁易购
 */
class PinJingSuRootFragment : PlainPageFragment() {
    companion object {
        fun newInstance(showBack: String, commodityType: String) = PlainPageFragment.create(PinJingSuRootFragment(), showBack, typeName(commodityType))

        /**
         * pdd and sn map to their names. Any other value, null included, gives 京东.
         */
        fun typeName(commodityType: String?) = when (commodityType) {
            "pdd" -> "拼多多"
            "sn" -> "苏宁易购"
            else -> "京东"
        }
    }
}

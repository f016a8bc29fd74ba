package com.telrozo.activity

import com.base.activity.PlainPageActivity
import com.telrozo.fragment.PinJingSuRootFragment

/**
 * 京东 / 拼多多 / 苏宁易购 (extra commodityType = jd / pdd / sn)
 */
class PinJingSuActivity : PlainPageActivity("京东") {

    override fun initData() {
        // Put before super.initData so the title extra is already in the intent when it runs.
        intent.putExtra("title", PinJingSuRootFragment.typeName(intent.getStringExtra("commodityType")))
        super.initData()
    }
}

/*
 * Bottom-tab shop page that registers itself in a companion field and can reset the status bar
 * colour on request.
 */
package com.telrozo.fragment

import cn.rongcloud.im.R
import com.base.fragment.PlainPageFragment
import com.utils.StatusBarHelper

/**
 * 淘宝好店(底部标签): 显示时自己设置状态栏颜色
 */
class TaoShopRootFragment : PlainPageFragment("淘宝好店") {

    companion object {
        /**
         * Set to the latest instance in initView, and null until then.
         */
        var mFragment: TaoShopRootFragment? = null
    }

    override fun initView() {
        super.initView()
        mFragment = this
    }

    fun myRefreshData() {
        // Sets the status bar to white on the host activity.
        StatusBarHelper.setTopColor(mBaseActivity(), R.color.white)
    }
}

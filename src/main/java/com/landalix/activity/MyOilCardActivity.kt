/*
 * Hosts the oil card list fragment in the common frame layout, with its back button shown and the
 * title 我的加油卡; the fragment sets this activity's result and finishes it.
 */
package com.landalix.activity

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.landalix.fragment.MyOilCardRootFragment

/**
 * 我的加油卡(油卡充值的添加卡、更换), 选中的卡作为结果返回
 */
class MyOilCardActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {
    }

    override fun setListener() {
    }

    override fun initData() {
        loadRootFragment(R.id.frameLayout, MyOilCardRootFragment.newInstance("show", "我的加油卡"))
    }
}

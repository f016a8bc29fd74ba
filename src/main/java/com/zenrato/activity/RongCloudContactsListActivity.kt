/*
 * Hosts the contacts list fragment in frameLayout with the back flag "show" and the title 联系人; the
 * view and listener hooks do nothing.
 */
package com.zenrato.activity

import cn.rongcloud.im.R
import cn.rongcloud.im.ui.fragment.MainContactsListFragment
import com.base.activity.BaseActivity

/**
 * 联系人
 */
class RongCloudContactsListActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_common
    }

    override fun initView() {
    }

    override fun setListener() {
    }

    override fun initData() {
        loadRootFragment(R.id.frameLayout, MainContactsListFragment.newInstance("show", "联系人"))
    }
}

/*
 * Pager adapter that serves prebuilt fragments by position, taking tab titles from the matching
 * CommonTabLayoutTitleBean.
 */
package com.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.base.bean.CommonTabLayoutTitleBean

class CommonTabLayoutAdapter(fm: FragmentManager, private val titles: List<CommonTabLayoutTitleBean>, private val fragments: List<Fragment>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles needs at least as many entries as fragments, because the page count comes from
     * fragments.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position].titleName
}

/*
 * PagerAdapter over prebuilt views. Each page's key is the View itself, which is added on
 * instantiate and removed on destroy.
 */
package com.telrozo.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 以 View 为页的 ViewPager 适配器
 */
class ViewPagerAdapter(private val viewList: ArrayList<View>?) : PagerAdapter() {

    /**
     * A null list yields zero pages.
     */
    override fun getCount(): Int = viewList?.size ?: 0

    /**
     * An identity check works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(viewList!![position])
        return viewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}

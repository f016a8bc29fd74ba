/*
 * Builds a screen with a header title and a tab strip over a ViewPager, with one tab and one
 * TestFragment page for each entry in titles. initData sets the header text and then calls
 * initTabLayout. initTabLayout rebuilds the title and fragment lists in matching order, styles the
 * QMUITabSegment, sets the adapter on the pager and only then binds the tab strip to the pager.
 * Tapping the back layout closes the activity.
 */
package com.draderia.activity

import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.rongcloud.im.R

import com.base.activity.BaseActivity
import com.base.adapter.CommonTabLayoutAdapter
import com.base.bean.CommonTabLayoutTitleBean
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.test.TestFragment
import com.utils.ColorHelper

class TestActivity : BaseActivity() {

    /**
     * Replaced on every initTabLayout call; it is built from the same list instances as
     * titleDataList and fragmentsList.
     */
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null

    private var getShowBack: String = "show"

    private var getTitle: String = "到店支付"

    /**
     * Paired with fragmentsList by position: entry i gives the tab title for page i.
     */
    private var titleDataList = ArrayList<CommonTabLayoutTitleBean>()
    private val fragmentsList = ArrayList<Fragment>()

    /**
     * Each entry becomes one tab, so five tabs and five pages are built.
     */
    private val titles = arrayOf("全部", "待支付", "待发货", "待收货", "已收货")

    override fun getLayoutResource(): Int {
        return R.layout.activity_test
    }

    override fun initView() {

    }

    override fun initData() {
        findViewById<TextView>(R.id.centerText)?.text = getTitle

        initTabLayout()
    }

    private fun initTabLayout() {

        // Clearing first means a repeat call rebuilds the tabs instead of appending duplicates.
        titleDataList.clear()
        for (i in titles.indices) {
            val commonTabLayoutTitleBean = CommonTabLayoutTitleBean()
            commonTabLayoutTitleBean.titleName = titles[i]
            titleDataList.add(commonTabLayoutTitleBean)
        }

        // Built from titleDataList's size, so the page count always equals the tab count.
        fragmentsList.clear()
        for (i in titleDataList.indices) {
            val testFragment = TestFragment()
            fragmentsList.add(testFragment)
        }

        // With the five titles the size is 5, so this check is false and the strip stays in fixed
        // mode; a sixth title would switch it to scrollable.
        if (titleDataList.size > 5) {
            findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_SCROLLABLE)
        } else {
            findViewById<QMUITabSegment>(R.id.tabLayout)?.setMode(QMUITabSegment.MODE_FIXED)
        }

        findViewById<QMUITabSegment>(R.id.tabLayout)?.setHasIndicator(true)
        findViewById<QMUITabSegment>(R.id.tabLayout)?.setIndicatorWidthAdjustContent(true)
        findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        findViewById<QMUITabSegment>(R.id.tabLayout)?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), R.color.main_color))
        findViewById<QMUITabSegment>(R.id.tabLayout)?.reset()



        commonTabLayoutAdapter = CommonTabLayoutAdapter(supportFragmentManager, titleDataList, fragmentsList)

        // Keeps one page on each side of the current page alive.
        findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1

        findViewById<ViewPager>(R.id.viewPager)?.adapter = commonTabLayoutAdapter

        // Runs after the adapter is set, so the strip can build its tabs from the pager's adapter.
        findViewById<QMUITabSegment>(R.id.tabLayout)?.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

        findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0

        findViewById<QMUITabSegment>(R.id.tabLayout)?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }
        })

        commonTabLayoutAdapter?.notifyDataSetChanged()
    }

    override fun setListener() {
        // Any tap on the back layout ends the activity.
        findViewById<LinearLayout>(R.id.backLayout)?.setOnClickListener {
            finish()
        }
    }
}

/*
 * Abstract activity that fixes the setup order in onCreate. It also offers helpers for swapping
 * the root fragment and for typed view lookup.
 */
package com.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * 页面基类: setContentView(getLayoutResource()) 后依次 initView() → setListener() → initData()
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResource(): Int

    abstract fun initView()

    abstract fun setListener()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())
        initView()
        setListener()
        initData()
    }

    fun mBaseActivity(): BaseActivity = this

    fun loadRootFragment(containerId: Int, fragment: Fragment) {
        // replace removes any fragment already in the container, and commit runs later on the main
        // thread.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    /**
     * The return type is inferred at the call site, so a mismatched view type fails with
     * ClassCastException where the result is used.
     */
    fun <T : View> findView(parent: View, id: Int): T = parent.findViewById(id)
}

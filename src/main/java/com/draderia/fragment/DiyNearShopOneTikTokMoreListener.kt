/*
 * Click listener that opens TikTokActivity with no extras, building and starting the intent
 * through the adapter's own mBaseActivity and startActivity.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.tiktok.activity.TikTokActivity

internal class DiyNearShopOneTikTokMoreListener(
    private val shopAdapter: DiyNearShopOneFragment.DiyLayoutAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(shopAdapter.mBaseActivity(), TikTokActivity::class.java)
        shopAdapter.startActivity(intent)
    }
}

/*
 * Starts TikTokActivity from the owner adapter's fragment on click, with no extras attached to the
 * intent.
 */
package com.draderia.fragment

import android.content.Intent
import android.view.View
import com.tiktok.activity.TikTokActivity

internal class DiyNearShopTwoTikTokMoreListener(
    private val owner: DiyNearShopTwoFragment.DiyLayoutAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        //调转抖音
        val intent = Intent(owner.fragment.mBaseActivity(), TikTokActivity::class.java)
        owner.fragment.startActivity(intent)
    }
}

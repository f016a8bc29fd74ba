package com.tiktok.activity

import com.base.activity.PlainPageActivity

/**
 * 抖音
 */
class TikTokActivity : PlainPageActivity("抖音")

package com.telrozo.adapter

import com.base.bean.ControlBean

/**
 * 抖音视频
 */
class TikTokVideoAdapter(data: List<ControlBean>) : AllControlAdapter(data)

package com.telrozo.adapter

import com.base.bean.ControlBean

/**
 * 限时秒杀商品
 */
class LimitItemAdapter(data: List<ControlBean>) : AllControlAdapter(data)

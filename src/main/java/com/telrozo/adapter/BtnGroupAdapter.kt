package com.telrozo.adapter

import com.base.bean.ControlBean

/**
 * 按钮组
 */
class BtnGroupAdapter(data: List<ControlBean>) : AllControlAdapter(data)

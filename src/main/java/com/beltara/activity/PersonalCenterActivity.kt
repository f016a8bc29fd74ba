package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 个人信息
 */
class PersonalCenterActivity : PlainPageActivity("个人信息")

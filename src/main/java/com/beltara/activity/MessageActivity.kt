package com.beltara.activity

import com.base.activity.PlainPageActivity

/**
 * 消息
 */
class MessageActivity : PlainPageActivity("消息")

package com.zenrato.activity

import com.base.activity.PlainPageActivity

/**
 * 会话列表
 */
class RongCloudConversationListActivity : PlainPageActivity("会话")

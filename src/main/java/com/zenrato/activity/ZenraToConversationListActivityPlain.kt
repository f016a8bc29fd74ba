package com.zenrato.activity

import com.base.activity.PlainPageActivity

// plain form until issue 9's ZenraToConversationListActivity lands
class ZenraToConversationListActivity : PlainPageActivity("会话")

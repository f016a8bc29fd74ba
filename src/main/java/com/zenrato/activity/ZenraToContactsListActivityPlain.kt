package com.zenrato.activity

import com.base.activity.PlainPageActivity

// plain form until issue 9's ZenraToContactsListActivity lands
class ZenraToContactsListActivity : PlainPageActivity("联系人")

package com.zenrato.activity

import com.base.activity.PlainPageActivity

// plain form until issue 9's ZenraToMineActivity lands
class ZenraToMineActivity : PlainPageActivity("我的")

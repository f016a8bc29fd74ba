package com.altato.activity

import com.base.activity.PlainPageActivity

// plain form until issue 6's ScanCodeActivity lands
class ScanCodeActivity : PlainPageActivity("扫一扫")

package com.beltara.activity

import com.base.activity.PlainPageActivity

// plain form until issue 5's UploadVoucherActivity lands
class UploadVoucherActivity : PlainPageActivity("上传凭证")

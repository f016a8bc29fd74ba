/*
 * Plain page activity whose title is 充值记录.
 */
package com.landalix.activity

import com.base.activity.PlainPageActivity

class OilCardRechargeRecordActivity : PlainPageActivity("充值记录")

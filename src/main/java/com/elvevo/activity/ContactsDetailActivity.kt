/*
 * Plain activity page whose only setup is the title "联系人详情".
 */
package com.elvevo.activity

import com.base.activity.PlainPageActivity

class ContactsDetailActivity : PlainPageActivity("联系人详情")

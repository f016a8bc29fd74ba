package com.beltara.bean

/**
 * 绑定微信(api/user/bindwx)
 */
class BindWeChatBean

package com.beltara.bean

class BindWeChatBean

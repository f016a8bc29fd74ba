package com.beltara.bean

/**
 * 签到(api/user/signin)
 */
class SignInBean

package com.beltara.bean

// 签到(api/user/signin); until issue 5's SignInBean lands
class SignInBean

package com.zenrato.bean

/**
 * Holds one token string, which stays empty until assigned.
 */
class GetTokenBean {
    var token: String = ""
}

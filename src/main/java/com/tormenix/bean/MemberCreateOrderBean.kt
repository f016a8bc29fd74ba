/*
 * Result of creating a membership order, holding its order number.
 */
package com.tormenix.bean

class MemberCreateOrderBean {
    var order_number: String = ""
}

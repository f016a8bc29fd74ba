/*
 * Single-field holder whose string property defaults to empty.
 */
package com.base.bean

class DataSourceBean {
    var string: String = ""
}

/*
 * Empty type passed as the response data class when only the status fields are read.
 */
package com.base.bean

class CommonEmptyBean

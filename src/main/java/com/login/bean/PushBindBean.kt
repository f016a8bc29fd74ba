/*
 * Declares an empty class with no fields or methods.
 */
package com.login.bean

class PushBindBean

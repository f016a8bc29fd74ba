/*
 * An empty class with no fields or methods.
 */
package com.draderia.bean

class UpShopCartBean

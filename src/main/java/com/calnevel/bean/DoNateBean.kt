/*
 * An empty class with no fields or methods of its own.
 */
package com.calnevel.bean

class DoNateBean

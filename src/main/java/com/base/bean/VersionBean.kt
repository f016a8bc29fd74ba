/*
 * Declares an empty class with no properties or members.
 */
package com.base.bean

class VersionBean

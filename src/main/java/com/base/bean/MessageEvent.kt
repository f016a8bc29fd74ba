/*
 * EventBus payload carrying one string. BaseFragment reloads its data when the string is
 * "refresh".
 */
package com.base.bean

class MessageEvent(val message: String)

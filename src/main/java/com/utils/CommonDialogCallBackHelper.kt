/*
 * Callback a dialog uses to report the id of the clicked view together with an optional message.
 */
package com.utils

interface CommonDialogCallBackHelper
{
    fun back(viewId: Int, msg: String?)
}

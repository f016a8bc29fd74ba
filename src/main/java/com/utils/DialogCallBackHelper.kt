/*
 * Two aliases for CommonDialogCallBackHelper, so both names refer to the same callback type.
 */
package com.utils

typealias DialogCallBackHelper = CommonDialogCallBackHelper

typealias PayDialogCallBackHelper = CommonDialogCallBackHelper

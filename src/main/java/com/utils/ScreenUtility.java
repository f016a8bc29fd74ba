/*
 * Gives the screen width in pixels from the system display metrics, needing no context.
 */
package com.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸(像素)
 */
public class ScreenUtility {

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

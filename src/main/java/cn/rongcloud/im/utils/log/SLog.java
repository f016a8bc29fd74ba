/*
 * Thin wrapper that writes info-level messages to Android's Log.
 */
package cn.rongcloud.im.utils.log;

import android.util.Log;

public class SLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

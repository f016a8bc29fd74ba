/*
 * Application subclass that keeps itself in a static field for getApplication() and initializes
 * xUtils and JPush once when the process starts.
 */
package cn.rongcloud.im;

import android.app.Application;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

public class SealApp extends Application {

    private static SealApp application;

    public static SealApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        x.Ext.init(this);
        JPushInterface.init(this);
    }
}

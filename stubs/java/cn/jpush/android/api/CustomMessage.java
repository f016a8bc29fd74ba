// Stand-in for the JPush SDK (cn.jpush.android.api): a custom push message.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
}

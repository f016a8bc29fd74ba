/*
 * A dialog built from one layout with no title bar and a transparent window background, so the
 * layout's own shapes show. Its helpers find views by id to set text or click listeners.
 */
package com.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 按布局创建的通用弹窗: 无标题、透明背景
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout) {
        super(context);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        // Only BOTTOM also stretches the window to full width with wrapped height; any other
        // gravity keeps the default window size.
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * findViewById returns null when the id is not in the layout.
     */
    public View getView(int id) {
        return findViewById(id);
    }

    /**
     * The id must name a TextView in this layout.
     */
    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setOnItemClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }
}

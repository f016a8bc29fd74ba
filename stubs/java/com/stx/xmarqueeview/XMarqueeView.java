// Stand-in for XMarqueeView (com.stx.xmarqueeview): shows the adapter's item views one after another.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        adapter.view = this;
        removeAllViews();
        for (int i = 0; i < adapter.mDatas.size(); i++) {
            View item = adapter.onCreateView(this);
            adapter.onBindView(this, item, i);
            addView(item);
        }
    }
}

// Stand-in for XMarqueeView (com.stx.xmarqueeview): makes and binds the item views of the marquee.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;
    XMarqueeView view;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    public void setData(List<T> datas) {
        mDatas = datas;
        if (view != null) view.setAdapter(this);
    }
}

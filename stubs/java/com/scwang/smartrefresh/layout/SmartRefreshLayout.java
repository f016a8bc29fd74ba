// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a container of one list that calls its refresh and load-more listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    // Refreshes on the next pass of the main loop, so a listener set right after this call is the one called;
    // further calls before that pass join the pending refresh, as the library ignores autoRefresh while refreshing.
    private boolean refreshPending;

    public void autoRefresh() {
        if (refreshPending) return;
        refreshPending = true;
        post(() -> {
            refreshPending = false;
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
    }

    public void autoLoadMore() {
        if (enableLoadMore && loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    // No header or footer is shown, so there is nothing to close.
    public void finishRefresh() {
    }

    public void finishLoadMore() {
    }
}

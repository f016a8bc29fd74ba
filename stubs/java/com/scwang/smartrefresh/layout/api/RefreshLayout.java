// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.api): the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

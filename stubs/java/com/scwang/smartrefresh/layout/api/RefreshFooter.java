// Stands in for SmartRefreshLayout 1.x RefreshFooter (a View shown while loading more).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    boolean setNoMoreData(boolean noMoreData);
}

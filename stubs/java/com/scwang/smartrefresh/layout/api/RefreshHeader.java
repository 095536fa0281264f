// Stands in for SmartRefreshLayout 1.x RefreshHeader (a View shown while refreshing).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

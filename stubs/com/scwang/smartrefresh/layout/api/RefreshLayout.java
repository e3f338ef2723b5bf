package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the members this app calls.
 */
public interface RefreshLayout {
    /**
     * Closes the refresh header after the given delay in ms.
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Closes the load-more footer after the given delay in ms.
     */
    RefreshLayout finishLoadMore(int delayed);
}

/*
 * Refresh listener whose pull-down refresh and pull-up load-more callbacks do nothing.
 */
package com.m7788.widget;

public class MyListener implements PullToRefreshLayout.OnRefreshListener {
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	}
}

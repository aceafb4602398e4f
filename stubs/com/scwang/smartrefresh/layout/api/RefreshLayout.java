/*
 * Small working replacement of SmartRefreshLayout 1.0's RefreshLayout: the layout as the
 * listeners receive it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

	/** Ends a load-more, so the next pull up can start another. */
	void finishLoadmore();
}

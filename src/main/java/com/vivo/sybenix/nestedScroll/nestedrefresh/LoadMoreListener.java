package com.vivo.sybenix.nestedScroll.nestedrefresh;

/**
 * Implemented by the footer adapter, which receives onLoadMore when loading starts.
 */
public interface LoadMoreListener {
	void onLoadMore();
}

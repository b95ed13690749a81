package com.vivo.sybenix.nestedScroll.nestedrefresh;

/**
 * Implemented by the header adapter, which receives onRefresh when refreshing starts.
 */
public interface RefreshListener {
	void onRefresh();
}

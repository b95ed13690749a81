package com.vivo.sybenix.nestedScroll.nestedrefresh;

/**
 * Implemented by both the header and the footer adapters, which do nothing in every callback by
 * default.
 */
public interface RefreshIndicator {
	void reset();

	void move(int offset, boolean isTouch, boolean isAnimating, boolean isCompleted);

	void complete();

	void onPrepare();

	void onRelease();
}

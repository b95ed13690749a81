package com.vivo.sybenix.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A simple class to implement {@link RefreshListener}, {@link RefreshIndicator}
 * so that you can focus on creating visual implementation of refresh header.
 */
public class RefreshHeaderLayoutAdapter extends FrameLayout implements RefreshListener, RefreshIndicator {
	/**
	 * Chains to the three-argument constructor, giving every creation path a single place to
	 * extend.
	 */
	public RefreshHeaderLayoutAdapter(Context context) {
		this(context, null);
	}

	/**
	 * Passes 0 as defStyleAttr, so no theme default style applies when inflated from XML.
	 */
	public RefreshHeaderLayoutAdapter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshHeaderLayoutAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Reset the view to the origin.
	 *
	 * @see RefreshIndicator#reset()
	 */
	@Override
	public void reset() {

	}

	/**
	 * Callback when refresh start.
	 *
	 * @see RefreshListener#onRefresh()
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * Callback when the move offset change.
	 *
	 * @see RefreshIndicator#move(int, boolean, boolean, boolean)
	 */
	@Override
	public void move(int offset, boolean isTouch, boolean isAnimating, boolean isCompleted) {

	}

	/**
	 * Callback when the refresh operation complete.
	 *
	 * @see RefreshIndicator#complete()
	 */
	@Override
	public void complete() {

	}

	/**
	 * Notice view that user touch
	 *
	 * @see RefreshIndicator#onPrepare()
	 */
	@Override
	public void onPrepare() {

	}

	/**
	 * Notice view that user release touch
	 *
	 * @see RefreshIndicator#onRelease()
	 */
	@Override
	public void onRelease() {

	}
}

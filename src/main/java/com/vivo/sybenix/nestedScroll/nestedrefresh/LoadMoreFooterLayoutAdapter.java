package com.vivo.sybenix.nestedScroll.nestedrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A simple class to implement {@link LoadMoreListener}, {@link RefreshIndicator}
 * so that you can focus on creating visual implementation of load-more footer.
 */
public class LoadMoreFooterLayoutAdapter extends FrameLayout implements LoadMoreListener, RefreshIndicator {
	/**
	 * All three constructors funnel into the three-argument one, so subclasses need to override
	 * only that one to hook construction.
	 */
	public LoadMoreFooterLayoutAdapter(@NonNull Context context) {
		this(context, null);
	}

	/**
	 * Passes 0 as defStyleAttr, so no theme default style is applied when inflated from XML.
	 */
	public LoadMoreFooterLayoutAdapter(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreFooterLayoutAdapter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
	 * Callback when loading more starts.
	 *
	 * @see LoadMoreListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {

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

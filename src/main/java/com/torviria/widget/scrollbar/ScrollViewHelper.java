/*
 * Adapts a VFastScrollView to FastScroller.ScrollHost by direct delegation: metrics, scrollBy and
 * postFling go to the view, and the overlay is the view's own. Section text is always null, and
 * getItemCount returns the single child's height in pixels instead of a number of items.
 */
package com.torviria.widget.scrollbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroupOverlay;

/**
 * Scroll behavior wrapper for {@code VFastScrollView}.
 * <p>
 * Delegates directly to the view without additional tracking.
 */
public class ScrollViewHelper implements FastScroller.ScrollHost {
	private final SectionTitleProvider sectionProvider;
	private final VFastScrollView scrollView;

	ScrollViewHelper(VFastScrollView scrollView, SectionTitleProvider sectionProvider) {
		this.scrollView = scrollView;
		this.sectionProvider = sectionProvider;
	}

	@Override
	public int getHorizontalScrollExtent() {
		return scrollView.getHorizontalScrollOExtent();
	}

	@Override
	public CharSequence getSectionText() {
		return null;
	}

	@Override
	public int getVerticalScrollExtent() {
		return scrollView.getVerticalScrollExtent();
	}

	@Override
	public void scrollTo(int dx, int dy) {
		// Arguments are applied as relative offsets through scrollBy, not as an absolute position.
		scrollView.scrollBy(dx, dy);
	}

	@Override
	public int getHorizontalScrollOffset() {
		return scrollView.getHorizontalScrollOffset();
	}

	@Override
	public int getVerticalScrollOffset() {
		return scrollView.getVerticalScrollOffset();
	}

	@Override
	public ViewGroupOverlay getOverlay() {
		// The scroll view's own overlay, with no search up the hierarchy.
		return scrollView.getOverlay();
	}

	@Override
	public void setOnLayoutListener(Runnable onLayout) {
	}

	@Override
	public void setTouchFilter(EventPredicate<MotionEvent> touchFilter) {

	}

	@Override
	public int getVerticalScrollRange() {
		return scrollView.getVerticalScrollRange();
	}

	@Override
	public void fling(int velocityY) {
		scrollView.postFling(velocityY);
	}

	@Override
	public int getHorizontalScrollRange() {
		return scrollView.getHorizontalScrollRange();
	}

	@Override
	public int getItemCount() {
		if (scrollView != null) {
			View childView = scrollView.getChildAt(0);
			// Pixel height of the content child, 0 when it is absent or not yet laid out.
			return childView == null ? 0 : childView.getHeight();
		}
		return 0;
	}
}

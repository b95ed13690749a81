/*
 * Adapts a VFastNestedScrollView to FastScroller.ScrollHost, forwarding scroll metrics, scrollBy
 * and postFling straight to the view. Its one extra step is choosing the overlay: it walks up the
 * parents to the nearest view matching one of three nested-scroll or refresh layout class names
 * and uses that view's overlay, falling back to the scroll view's own. Section text is always
 * null, and getItemCount reports the first child's pixel height instead of an item count.
 */
package com.torviria.widget.scrollbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

/**
 * Scroll behavior wrapper for {@code VFastNestedScrollView}.
 */
public class NestedScrollViewHelper implements FastScroller.ScrollHost {
	private final SectionTitleProvider sectionProvider;
	private final VFastNestedScrollView scrollView;

	public NestedScrollViewHelper(VFastNestedScrollView scrollView, SectionTitleProvider sectionProvider) {
		this.scrollView = scrollView;
		this.sectionProvider = sectionProvider;
	}

	// Walks up the hierarchy to the nearest known nested-scroll or refresh layout.
	private static ViewGroup findScrollContainer(View view) {
		while (true) {
			// The starting view is tested before any of its parents.
			if (PopupStyles.isViewOfClass(view, "com.vivo.sybenix.nestedScroll.NestedScrollLayout")
					|| PopupStyles.isViewOfClass(view, "com.vivo.sybenix.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout")
					|| PopupStyles.isViewOfClass(view, "com.torviria.widget.smartrefresh.VSmartRefreshLayout")
			) {
				return (ViewGroup) view;
			}

			ViewGroup parent = null;
			// A null view, or a parent that is not a ViewGroup at the top of the hierarchy, ends
			// the walk and yields null.
			if (view != null) {
				ViewParent candidate;
				if ((candidate = view.getParent()) instanceof ViewGroup) {
					parent = (ViewGroup) candidate;
				}
			}

			if (parent == null) {
				break;
			}
			view = parent;
		}

		return null;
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
		// Arguments are applied as relative offsets through scrollBy.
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
		// Searched again on every call, so moving the view under a different ancestor is picked
		// up.
		ViewGroup scrollContainer = findScrollContainer(scrollView);
		return (scrollContainer == null ? scrollView.getOverlay() : scrollContainer.getOverlay());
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
			// Height of the content child in pixels, returned as the count; 0 when there is no
			// child or before layout.
			return childView == null ? 0 : childView.getHeight();
		}
		return 0;
	}
}

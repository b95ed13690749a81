/*
 * Adapts a VFastListView to FastScroller.ScrollHost: extents, offsets and ranges come straight
 * from the list, scrolling goes through syncSelectionWithScroll and flings through flingBy.
 * Section text comes from an explicit provider, else from an adapter implementing
 * SectionTitleProvider, looked up at the first visible position.
 */
package com.torviria.widget.scrollbar;

import android.view.MotionEvent;
import android.view.ViewGroupOverlay;
import android.widget.Adapter;

public class ListScrollHelper implements FastScroller.ScrollHost {
	private final VFastListView listView;
	private final SectionTitleProvider sectionProvider;

	ListScrollHelper(VFastListView listView, SectionTitleProvider sectionProvider) {
		this.listView = listView;
		this.sectionProvider = sectionProvider;
	}

	private int getFirstVisibleItemIndex() {
		// With no child views nothing is on screen, so -1 stands for no visible item.
		return listView.getChildCount() == 0 ? -1 : listView.getFirstVisiblePosition();
	}

	@Override
	public int getHorizontalScrollExtent() {
		return listView.getHorizontalScrollOExtent();
	}

	@Override
	public CharSequence getSectionText() {
		// An explicit provider wins. Otherwise the adapter is used if it implements
		// SectionTitleProvider.
		SectionTitleProvider indexer = sectionProvider;
		if (indexer == null) {
			// The adapter is checked on each call, so swapping adapters changes the section
			// source.
			Adapter adapter = listView.getAdapter();
			if (adapter instanceof SectionTitleProvider) indexer = (SectionTitleProvider) adapter;
		}
		if (indexer == null) return null;
		int position = getFirstVisibleItemIndex();
		// An empty or not yet laid out list has no section text.
		if (position == -1) return null;
		return indexer.getSectionText(position);
	}

	@Override
	public int getVerticalScrollExtent() {
		return listView.getVerticalScrollExtent();
	}

	@Override
	public void scrollTo(int deltaX, int deltaY) {
		// Both deltas go to the list's own method rather than to scrollBy.
		listView.syncSelectionWithScroll(deltaX, deltaY);
	}

	@Override
	public int getHorizontalScrollOffset() {
		return listView.getHorizontalScrollOffset();
	}

	@Override
	public int getVerticalScrollOffset() {
		return listView.getVerticalScrollOffset();
	}

	@Override
	public ViewGroupOverlay getOverlay() {
		return listView.getOverlay();
	}

	@Override
	public void setOnLayoutListener(Runnable onLayout) {
	}

	@Override
	public void setTouchFilter(EventPredicate<MotionEvent> touchFilter) {

	}

	@Override
	public int getVerticalScrollRange() {
		return listView.getVerticalScrollRange();
	}

	@Override
	public void fling(int velocityY) {
		listView.flingBy(velocityY);
	}

	@Override
	public int getHorizontalScrollRange() {
		return listView.getHorizontalScrollRange();
	}

	@Override
	public int getItemCount() {
		if (listView != null) {
			// Number of adapter items, unlike the scroll-view helpers, which report a pixel
			// height.
			return listView.getCount();
		}
		return 0;
	}
}

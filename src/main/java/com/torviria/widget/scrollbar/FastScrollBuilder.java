/*
 * Collects scroller settings for one container view and, on build, picks a scroll host adapter for
 * that view and a fade animator, then constructs a FastScroller from them. The constructor calls
 * applyDefaults, so the thumb drawable and section text styler are set before any setter runs;
 * setters return this for chaining. build stores the chosen host so that onConfigurationChanged
 * can forward to it later, which means changes are forwarded only after build and only when the
 * host is a RecyclerViewHelper.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.core.utils.VLogUtils;

/**
 * Builder for configuring and instantiating a {@link FastScroller}.
 * <p>
 * Responsible for resolving view-specific scroll adapters and
 * assembling the appropriate animator implementation.
 */
public class FastScrollBuilder {

	private final ViewGroup container;
	/**
	 * When set, this takes precedence over every automatic choice in resolveHelper.
	 */
	private FastScroller.ScrollHost customHelper;
	private SectionTitleProvider sectionProvider;
	/**
	 * Host chosen by the latest build; null before build or when no host matched the container.
	 */
	private FastScroller.ScrollHost fastViewHelper;
	private FastScroller.FadeCallbacks customAnimator;
	private Consumer<TextView> sectionTextStyler;
	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	/**
	 * Null means no padding rect is passed to FastScroller; setPaddingRect(null) returns to that
	 * state.
	 */
	private Rect trackPadding;

	// region internal helpers
	private FastScroller.FadeCallbacks resolveAnimator() {
		// Without a custom animator, each build makes a new ScrollbarFadeAnimator anchored to the
		// container.
		return customAnimator != null ? customAnimator : new ScrollbarFadeAnimator(container);
	}

	private FastScroller.ScrollHost resolveHelper() {
		// Checked in order: custom helper, a container that supplies its own delegate, then
		// RecyclerView by class name, ListView, ScrollView, and NestedScrollView. A ListView
		// container matches only as a VFastListView. Returns null if nothing matches.
		if (customHelper != null) return customHelper;
		// Checked before the class tests, so a container implementing ScrollbarDelegateProvider
		// supplies its own host even if it is also a RecyclerView or ListView.
		if (container instanceof ScrollbarDelegateProvider) {
			return ((ScrollbarDelegateProvider) container).getDelegate();
		}

		if (PopupStyles.isViewOfClass(container, "androidx.recyclerview.widget.RecyclerView")) {
			return new RecyclerViewHelper(container, sectionProvider);
		}
		if (container instanceof ListView && container instanceof VFastListView) {
			return new ListScrollHelper((VFastListView) container, sectionProvider);
		}
		if (container instanceof VFastScrollView) {
			return new ScrollViewHelper((VFastScrollView) container, sectionProvider);
		}
		if (container instanceof VFastNestedScrollView) {
			return new NestedScrollViewHelper((VFastNestedScrollView) container, sectionProvider);
		}
		return null;
	}
	// endregion

	public FastScrollBuilder(ViewGroup container) {
		this.container = container;
		applyDefaults();
	}

	/** Instantiate the configured scroller. */
	public FastScroller build() {
		fastViewHelper = resolveHelper();
		// No matching host means no scroller, so callers must handle a null result.
		if (fastViewHelper == null) return null;
		return new FastScroller(container,
				fastViewHelper,
				trackPadding,
				trackDrawable,
				thumbDrawable,
				sectionTextStyler,
				resolveAnimator());
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Only a RecyclerViewHelper receives the change; other hosts, or no build yet, just log.
		if (fastViewHelper != null && fastViewHelper instanceof RecyclerViewHelper) {
			((RecyclerViewHelper) fastViewHelper).onConfigurationChanged(newConfig);
		} else {
			VLogUtils.i("VFastScrollerBuilder", "onConfigurationChanged mFastViewHelper !instanceof RecyclerViewHelper");
		}
	}

	public FastScrollBuilder setPaddingRect(Rect rect) {
		if (rect != null) {
			// One Rect is reused and the values are copied in, so later edits to the caller's rect
			// do not reach the builder.
			if (trackPadding == null) trackPadding = new Rect();
			trackPadding.set(rect);
		} else {
			trackPadding = null;
		}
		return this;
	}

	public FastScrollBuilder setPaddingValues(int left, int top, int right, int bottom) {
		// Unlike setPaddingRect, this always leaves a non-null rect and cannot clear padding.
		if (trackPadding == null) trackPadding = new Rect();
		trackPadding.set(left, top, right, bottom);
		return this;
	}

	/** Override the default scroll helper. */
	public FastScrollBuilder setCustomHelper(FastScroller.ScrollHost helper) {
		// Takes effect on the next build; null goes back to automatic resolution.
		this.customHelper = helper;
		return this;
	}

	public FastScrollBuilder applyDefaults() {
		Context ctx = container.getContext();
		// Overwrites any track drawable set earlier; padding and the custom helper are left
		// untouched by this method.
		trackDrawable = null;
		// Loads a new thumb drawable from the container's resources on every call.
		thumbDrawable = ctx.getResources().getDrawable(DrawableRes2.scrollbarThumbDrawable);
		sectionTextStyler = PopupStyles.textViewStyle;

		return this;
	}

}

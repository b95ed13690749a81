/*
 * Draws a single filled bar under the selected tab of a TabLayout in place of the TabLayout's own
 * indicator, and slides it between tabs while a ViewPager scrolls. setupWithTabLayout hides the
 * built-in indicator and tab backgrounds, listens for tab selection and mirrors the TabLayout's
 * horizontal scroll onto this view. setupWithViewPager adds page callbacks. With a pager, a tab
 * selection only changes the page and onPageScrolled moves the bar; without one, onTabSelected
 * moves the bar directly. setCurrentItem dereferences tabLayout, so setupWithTabLayout must run
 * before it.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.StyleableIds;

public class CustomerIndicatorView extends View implements
	TabLayout.OnTabSelectedListener,
	ViewPager.OnPageChangeListener {
	/**
	 * Defaults in pixels; initAttributes overwrites them with the styled values, or with these
	 * same values when the attribute is absent.
	 */
	private int indicatorColor = 0xFF00FF00;
	private int indicatorWidth = 100;
	private int indicatorHeight = 20;
	private Paint paint;
	/**
	 * Bar bounds in this view's coordinates; replaced by an empty rect on each update, so a failed
	 * tab lookup leaves nothing drawn.
	 */
	private RectF indicatorRect;
	private TabLayout tabLayout;
	private ViewPager viewPager;

	public CustomerIndicatorView(Context context) {
		this(context, null);
	}

	public CustomerIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, 0);
	}

	/**
	 * Reads color, width and height from the attribute set, recycles the TypedArray once read, and
	 * then builds the fill paint used by drawIndicator.
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray array = context.obtainStyledAttributes(
				attrs, StyleableIds.CustomerIndicatorView, defStyleAttr, 0);
		indicatorColor = array.getColor(
				StyleableIds.CustomerIndicatorView_indicatorColor, 0xFF00FF00);
		indicatorWidth = array.getDimensionPixelSize(
				StyleableIds.CustomerIndicatorView_indicatorWidth, 100);
		indicatorHeight = array.getDimensionPixelSize(
				StyleableIds.CustomerIndicatorView_indicatorHeight, 20);
		array.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(indicatorColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawIndicator(canvas);
	}

	private void drawIndicator(Canvas canvas) {
		// Nothing is drawn before the first tab or page event, or after a lookup that left the
		// rect empty.
		if (indicatorRect == null || indicatorRect.isEmpty()) {
			return;
		}
		final int saveCount = canvas.save();
		canvas.drawRect(indicatorRect, paint);
		canvas.restoreToCount(saveCount);
	}

	/**
	 * Places a bar indicatorWidth wide and indicatorHeight tall, centred on the tab at position,
	 * or on a blend of it and the next tab during a scroll, with its bottom getPaddingBottom above
	 * the tab's bottom.
	 */
	private void updateIndicatorRect(int position, float positionOffset) {
		indicatorRect = new RectF();
		View currentTabView = getTabView(position);
		if (currentTabView == null) {
			return;
		}

		// Blends only when there is a positive offset and a next tab exists; at rest or on the
		// last tab the bar sits on the current tab alone.
		if (positionOffset > 0 && position < tabLayout.getTabCount() - 1) {
			View nextTabView = getTabView(position + 1);
			if (nextTabView == null) {
				return;
			}
			// Example: the current tab spans 0..200, the next spans 200..400, and the offset is
			// 0.25, so left = 50 and right = 250.
			int left = (int) (currentTabView.getLeft() * (1 - positionOffset) +
					nextTabView.getLeft() * positionOffset);
			int right = (int) (currentTabView.getRight() * (1 - positionOffset) +
					nextTabView.getRight() * positionOffset);
			// Half the spare width is trimmed from each side; for the span 50..250 with
			// indicatorWidth 100, padding is 50 and the bar covers 100..200. A tab narrower than
			// indicatorWidth gives negative padding, so the bar is wider than the tab.
			int padding = (right - left - indicatorWidth) / 2;
			// Tab bounds are used unchanged as this view's coordinates; the scroll mirroring in
			// setupWithTabLayout keeps them aligned horizontally.
			int bottom = currentTabView.getBottom() - getPaddingBottom();
			int top = bottom - indicatorHeight;
			indicatorRect.set(
					left + padding,
					top,
					right - padding,
					bottom);
		} else {
			int left = currentTabView.getLeft();
			int right = currentTabView.getRight();
			int padding = (right - left - indicatorWidth) / 2;
			int bottom = currentTabView.getBottom() - getPaddingBottom();
			int top = bottom - indicatorHeight;
			indicatorRect.set(
					left + padding,
					top,
					right - padding,
					bottom);
		}
	}

	/**
	 * Treats the TabLayout's first child as the strip holding one view per tab. Returns null when
	 * no TabLayout is set, when it has no tabs, or when position is out of range.
	 */
	private View getTabView(int position) {
		if (tabLayout == null) {
			return null;
		}
		if (tabLayout.getTabCount() <= 0) {
			return null;
		}
		ViewGroup tabStripView = (ViewGroup) tabLayout.getChildAt(0);
		return tabStripView == null ? null : tabStripView.getChildAt(position);
	}

	/**
	 * Hit rectangle of the tab strip in the TabLayout's coordinates, or null without a TabLayout.
	 */
	private Rect getTabArea() {
		if (tabLayout == null) {
			return null;
		}
		View view = tabLayout.getChildAt(0);
		Rect r = new Rect();
		view.getHitRect(r);
		return r;
	}

	/**
	 * Goes through onTabSelected, so it either moves the pager or moves the bar. Negative
	 * positions are ignored, and the null tab returned for a position past the end is dropped
	 * there.
	 */
	public void setCurrentItem(int position) {
		if (position < 0) {
			return;
		}
		onTabSelected(tabLayout.getTabAt(position));
	}

	public void setupWithTabLayout(TabLayout tabLayout) {
		this.tabLayout = tabLayout;
		// 取消Tab底部默认的indicator
		tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
		tabLayout.addOnTabSelectedListener(this);
		// Copies the TabLayout's scroll onto this view so the bar moves with the tabs when the
		// strip scrolls. The comparison skips scrollTo when the two are already aligned.
		tabLayout.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						if (CustomerIndicatorView.this.tabLayout.getScrollX() != getScrollX()) {
							scrollTo(CustomerIndicatorView.this.tabLayout.getScrollX(),
									CustomerIndicatorView.this.tabLayout.getScrollY());
						}
					}
				});
		// Gives both views the same elevation so they are drawn at the same depth.
		ViewCompat.setElevation(this, ViewCompat.getElevation(tabLayout));

		// 取消系统默认tab的背景效果
		View tabView;
		// Only tabs present at setup time lose their background; tabs added later keep theirs.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabView = getTabView(i);
			if (tabView != null) {
				tabView.setBackgroundResource(0);
			}
		}
	}

	/**
	 * The pager callbacks then set the bar position through onPageScrolled and keep the tab
	 * selection in step through onPageSelected.
	 */
	public void setupWithViewPager(ViewPager vp) {
		viewPager = vp;
		vp.addOnPageChangeListener(this);
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if (tab == null) {
			return;
		}
		if (viewPager != null) {
			// When the selection came from onPageSelected, the pager is already on that page, so
			// this check ends the feedback loop.
			if (tab.getPosition() != viewPager.getCurrentItem()) {
				viewPager.setCurrentItem(tab.getPosition());
			}
		} else {
			// 只监听Tab，不监听Viewpager的操作
			updateIndicatorRect(tab.getPosition(), 0);
			invalidate();
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {}

	/**
	 * Called repeatedly during a page change with positionOffset in [0,1), so the bar glides
	 * between tabs.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		updateIndicatorRect(position, positionOffset);
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Selecting the tab calls back into onTabSelected, which finds the pager already on
			// this page and stops there. Failures, such as a missing TabLayout or tab, are logged
			// instead of thrown.
			if (tabLayout.getSelectedTabPosition() != position) {
				tabLayout.getTabAt(position).select();
			}
		} catch (Exception e) {
			LogUtils2.error("CustomerIndicatorView", "Exception:" + e);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}

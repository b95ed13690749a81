/*
 * A ViewPager that lets a drag on the first or last page, or either way on a lone page, pull the
 * whole view past its edge against growing resistance, then springs it back on release.
 * onInterceptTouchEvent records the down point and page. onTouchEvent shifts the view's layout
 * bounds through offsetLayout, which saves the original bounds on the first shift. On up or
 * cancel, doSpringBack restores the layout and animates translationX to zero with a
 * ReboundOverScroller2 stepped by a ValueAnimator. A page listener tracks the scroll offset, so a
 * stretch bypasses ViewPager only while the page is settled.
 */
package com.vivo.sybenix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.effect.ScrollUtils2;

import sybenix.util.SpringLog;

import overscroll.ReboundOverScroller2;

/**
 * VivoViewPager: supports drag from the edge
 */
@Deprecated
public class VivoViewPager extends ViewPager {
	/**
	 * 2dp, converted to px in init()
	 */
	private int dragThreshold = 2;

	/**
	 * Id of the pointer whose x drives the drag; set to -1 on up or cancel.
	 */
	private int activePointerId;
	private int initialMotionX, initialMotionY;
	private int lastMotionX, lastMotionY;

	/**
	 * isSpringing gates the update listener and endSpringAnimator; atOrigin is true while the
	 * layout sits at its original bounds; hasMoved is set by any stretch-handling move and cleared
	 * on up or cancel.
	 */
	private boolean isSpringing;
	private boolean atOrigin;
	private boolean hasMoved;
	private boolean touchActive;

	/**
	 * Constants in the divisor used by applyResistance.
	 */
	private float resistanceScale = 2.5f, resistanceExponent = 1f;
	private float baseResistance = 1f, stretchExponent = 1.2f;

	/**
	 * Empty between drags; filled by the first offsetLayout of a drag, then restored and emptied
	 * by doSpringBack.
	 */
	private Rect originalBounds;

	private ReboundOverScroller2 scroller;
	private ValueAnimator springAnimator;
	/**
	 * Each frame advances the scroller and applies its x as translationX; once the scroller
	 * reports no more motion, the animator is ended.
	 */
	private ValueAnimator.AnimatorUpdateListener springUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			if (isSpringing) {
				boolean more = scroller.computeScrollOffset();
				if (more) {
					int newX = scroller.getCurrX();
					setTranslationX(newX);
				} else {
					endSpringAnimator();
				}
			}
		}
	};

	/**
	 * All three start at -1 until the listener reports; the move handler reads only scrollOffset.
	 */
	private  int scrollState = -1;
	private int pagePosition = -1;
	private float scrollOffset = -1;

	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
			SpringLog.logVerbose("VivoViewPager", "onPageScrollStateChanged state="+state);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			scrollOffset = positionOffset;
			SpringLog.logVerbose("VivoViewPager", "onPageScrolled mScrollerPosition="+scrollOffset);

		}

		@Override
		public void onPageSelected(int position) {
			pagePosition = position;
			SpringLog.logVerbose("VivoViewPager", "onPageSelected mPagePosition="+pagePosition);

		}
	};

	/**
	 * Page shown at ACTION_DOWN, which picks the edge allowed to stretch; both screen widths get
	 * the same value in init.
	 */
	private int downPosition = 0;
	private int screenWidthLeft, screenWidthRight;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
		SpringLog.logVerbose("VivoViewPager", "onInterceptTouchEvent action="+action);

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				SpringLog.logVerbose("VivoViewPager", "onInterceptTouchEvent ACTION_DOWN");
				// The down is captured here because onTouchEvent only sees events after the pager
				// intercepts, which can happen after the down.
				activePointerId = ev.getPointerId(0);
				lastMotionX = (int) ev.getX();
				lastMotionY = (int) ev.getY();
				initialMotionX = lastMotionX;
				initialMotionY = lastMotionY;
				downPosition = getCurrentItem();

				touchActive = true;
				break;
			}
		}
		// Defers to ViewPager's own interception, so child views still receive their touches and
		// horizontal drags, edge drags included, reach onTouchEvent once ViewPager claims them.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
		int pointerIndex;

		switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
				SpringLog.logVerbose("VivoViewPager", "onInterceptTouchEvent ACTION_POINTER_DOWN");
				updateActivePointer(ev);
				break;
			case MotionEvent.ACTION_MOVE:
			{
				// If the tracked pointer has left the event, index 0 becomes the active pointer.
				pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					pointerIndex = 0;
					activePointerId = ev.getPointerId(pointerIndex);
				}
				final int x = (int) ev.getX(pointerIndex);
				final float dx = x - lastMotionX;
				lastMotionX = x;
				// dampened delta, only used for the threshold checks
				int resistedDx = (int) applyResistance(dx);
				// Net drag since the down; it limits stretching to the outward direction at the
				// first and last page.
				int xDiff = lastMotionX - initialMotionX;

				if (getAdapter().getCount()==1) {
					if(!hasMoved)
						SpringLog.logVerbose("VivoViewPager", "Single Page");

					// With a density of 3, dragThreshold is 6px; at the origin applyResistance
					// divides by 1, so a raw step over 6px starts a stretch.
					if (resistedDx>dragThreshold || resistedDx<-dragThreshold){
						offsetLayout(dx);
						hasMoved = true;
					}else if (!atOrigin){
						hasMoved = true;
						if (getLeft() + dx != originalBounds.left)
							layout(getLeft() + (int)dx, getTop(), getRight() + (int) dx, getBottom());
					}

				} else if (downPosition != 0 && downPosition != getAdapter().getCount()-1){ //a middle page

					if(!hasMoved)
						SpringLog.logVerbose("VivoViewPager", "Else Page");

					// Middle pages never stretch; marking atOrigin sends every move on to
					// ViewPager's paging.
					atOrigin = true;

				} else if (downPosition == 0) { //the first page
					if(!hasMoved)
						SpringLog.logVerbose("VivoViewPager", "First Page");
					// First page: only rightward steps with a net rightward drag stretch; other
					// moves slide the layout by the raw dx, clamped at originalBounds.left, where
					// atOrigin is set again.
					if (resistedDx>dragThreshold && xDiff >= 0) {
						offsetLayout(dx);
						hasMoved = true;
					}else if (!atOrigin){
						hasMoved = true;
						if (getLeft()+dx>=originalBounds.left)
							layout(getLeft()+(int)dx, getTop(), getRight()+(int) dx, getBottom());
						else{
							layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
							atOrigin = true;
						}
					}
				} else { //the last page
					if(!hasMoved)
						SpringLog.logVerbose("VivoViewPager", "Last Page");
					// Last page mirrors the first: only leftward stretching, clamped at
					// originalBounds.right.
					if (resistedDx<-dragThreshold && xDiff <= 0) {
						offsetLayout(dx);
						hasMoved = true;
					}else if (!atOrigin){
						hasMoved = true;
						if (getRight() + dx <= originalBounds.right)
							layout(getLeft() + (int) dx, getTop(), getRight() + (int) dx, getBottom());
						else {
							layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
							atOrigin = true;
						}
					}
				}
				// The move is consumed without ViewPager only while stretched and the page offset
				// is exactly 0; otherwise normal paging handles it.
				if (hasMoved && scrollOffset == 0 && !atOrigin){
					return true;
				} else {
					return super.onTouchEvent(ev);
				}
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				hasMoved = false;
				activePointerId = -1;
				touchActive = false;
				// Spring back only if a stretch recorded bounds during this gesture.
				if (!originalBounds.isEmpty())
					doSpringBack();

				return super.onTouchEvent(ev);
			case MotionEvent.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The new pointer becomes active and the last position is reset to it, so the next dx doesn't
	 * jump.
	 */
	private void updateActivePointer(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		final int pointerId = ev.getPointerId(pointerIndex);
		final int x = (int) ev.getX(pointerIndex);
		final int y = (int) ev.getY(pointerIndex);
		lastMotionX = x;
		lastMotionY = y;
		activePointerId = pointerId;
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		// The pointer index is taken from the action bits.
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			// This was our active pointer going up. Choose a new
			// active pointer and adjust accordingly.

			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			// Hands tracking to whichever of the first two pointers is still down.
			lastMotionX = (int) ev.getX(newPointerIndex);
			lastMotionY = (int) ev.getY(newPointerIndex);

			activePointerId = ev.getPointerId(newPointerIndex);
		}
	}

	/**
	 * Divides dx by base*(1+d)^1.2 + 2.5*d, with d being |left| over screen width. Example: width
	 * 1080, left 540 gives d = 0.5 and a divisor of about 1.627 + 1.25 = 2.877, so dx 30 becomes
	 * 10. The result is 0 when width is 0, and it is truncated to int.
	 */
	private float applyResistance(float dx) {
		float mDisplacement;
		if (dx > 0){
			mDisplacement = screenWidthLeft;
		} else {
			mDisplacement = screenWidthRight;
		}
		if (mDisplacement == 0)
			return 0;
		float displacement = Math.abs(getLeft()) / mDisplacement;
		dx = dx / ((baseResistance * (float) Math.pow(1 + displacement, stretchExponent))
				+ resistanceScale * ((float) Math.pow(displacement, resistanceExponent)));
		return (int) dx;
	}

	/**
	 * Bounds are saved only on the first shift of a drag; the offset is damped again here before
	 * layout moves.
	 */
	private void offsetLayout(float offset) {
		if (originalBounds.isEmpty())
			originalBounds.set(getLeft(), getTop(), getRight(), getBottom());
		atOrigin = false;
		offset = (int) applyResistance(offset);
		layout(getLeft() + (int) offset, getTop(), getRight() + (int) offset, getBottom());
	}

	/**
	 * Snaps the layout back to the origin at once, then animates translationX from the stretch
	 * distance toward 0, so the motion is visual only. The origin bounds are then cleared for the next
	 * drag.
	 */
	private void doSpringBack() {
		SpringLog.logVerbose("VivoViewPager", "doSpringBack");
		// A running spring is ended first so its listener isn't added twice.
		endSpringAnimator();
		isSpringing = true;
		// Stretch distance, e.g. left 40 with origin 0 gives 40.
		int nowLeft = getLeft() - originalBounds.left;

		scroller = new ReboundOverScroller2(this.getContext());
		// Fixed 1500 ms, but the update listener ends the animator earlier once the scroller
		// finishes.
		springAnimator.setDuration(1500);
		scroller.cubicX(nowLeft, 0, 0);

		springAnimator.addUpdateListener(springUpdateListener);
		springAnimator.start();
		// The layout jumps back now; translationX from the scroller carries the visible offset.
		layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
		originalBounds.setEmpty();
		atOrigin = true;
	}

	/**
	 * Uses the system density and rounds half up: 2dp at 2.75 gives 6px.
	 */
	private int dpToPx(int dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * isSpringing is cleared and the listener removed before end(), so the final update end()
	 * delivers doesn't move the view.
	 */
	private void endSpringAnimator() {
		if (isSpringing) {
			SpringLog.logVerbose("VivoViewPager", "endAnimator");
			isSpringing = false;
			springAnimator.removeUpdateListener(springUpdateListener);
			springAnimator.end();
		}
	}

	/**
	 * Converts dragThreshold from dp in place, so it must run exactly once per instance.
	 */
	private void init() {
		dragThreshold = dpToPx(dragThreshold);

		ScrollUtils2.getScreenHeight(this.getContext());
		screenWidthLeft = screenWidthRight= ScrollUtils2.getScreenWidth(this.getContext());
		originalBounds = new Rect();
		isSpringing = false;
		hasMoved = false;
		atOrigin = true;
		// The animator's 0..1 values are never read; it serves only as a frame clock for the
		// scroller.
		springAnimator = ValueAnimator.ofFloat(0f, 1f);

		addOnPageChangeListener(pageChangeListener);
	}

	public VivoViewPager(@NonNull Context context) {
		super(context);
		init();
	}

	public VivoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}
}

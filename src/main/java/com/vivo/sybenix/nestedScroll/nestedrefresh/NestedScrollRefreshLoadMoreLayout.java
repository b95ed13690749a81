/*
 * Hosts one scrollable content child plus an optional refresh header before it and load-more
 * footer after it, along this LinearLayout's orientation, and turns drags and flings past the
 * content's edge into pull-to-refresh and load-more gestures. Nested scroll events from the
 * content (onNestedPreScroll, onNestedScroll) and raw drags that start outside the first child
 * (dispatchTouchEvent with touchInParent) both feed handleScrollDistance. That method damps the
 * delta, adds it to moveDistance, advances status, and translates the header or footer and the
 * content. On release, onStopNestedScroll starts an overScroller animation toward a held or
 * resting offset, and computeScroll then replays each frame through dispatchMove. The shared state
 * is moveDistance (positive on the header side, negative on the footer side) together with status
 * and the isOverScrolling flag. onFinishInflate must run before any scrolling, because it assigns
 * the children, creates overScroller and sets the screen-size limits.
 */
package com.vivo.sybenix.nestedScroll.nestedrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import java.util.ArrayList;
import java.util.List;

import app.constants.ResourceIds;

import app.effect.ScrollEffectCallback;
import app.effect.ScrollUtils2;

import overscroll.ReboundOverScroller2;

import sybenix.util.SpringLog;

/**
 * Acts as a nested-scrolling parent for the content child and, through childHelper, re-dispatches
 * the same events to its own ancestors so that outer scrolling containers still get a share of
 * each scroll and fling.
 */
public class NestedScrollRefreshLoadMoreLayout extends LinearLayout implements NestedScrollingParent {
	private static final String TAG = "NestedScrollRefreshLoadMoreLayout";

	/**
	 * The package-private constructor means only classes in this package can subclass it; one
	 * object both drives the header's visuals and receives the refresh signal.
	 */
	public abstract static class RefreshCallback implements RefreshIndicator, RefreshListener {
		RefreshCallback() {
		}
	}

	public abstract static class LoadMoreCallback implements RefreshIndicator, LoadMoreListener {
		LoadMoreCallback() {
		}
	}

	/**
	 * The sign of each status encodes the side: every refresh state is negative and every
	 * load-more state is positive, and isRefreshSide and isLoadMoreSide depend on that. Any new
	 * constant must keep the sign of its side.
	 */
	public static final class Status {
		public static final int STATUS_DEFAULT = 0;

		public static final int STATUS_SWIPING_TO_REFRESH = -1;
		public static final int STATUS_RELEASE_TO_REFRESH = -2;
		public static final int STATUS_REFRESHING = -3;
		public static final int STATUS_REFRESH_RETURNING = -4;

		public static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
		public static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
		public static final int STATUS_LOADING_MORE = 3;
		public static final int STATUS_LOAD_MORE_RETURNING = 4;

		public static boolean isStatusDefault(int status) {
			return status == STATUS_DEFAULT;
		}

		public static boolean isReleaseToRefresh(int status) {
			return status == STATUS_RELEASE_TO_REFRESH;
		}

		public static boolean isReleaseToLoadMore(int status) {
			return status == STATUS_RELEASE_TO_LOAD_MORE;
		}

		public static boolean isRefreshing(int status) {
			return status == STATUS_REFRESHING;
		}

		public static boolean isLoadingMore(int status) {
			return status == STATUS_LOADING_MORE;
		}

		public static boolean isRefreshSide(int status) {
			return status < 0;
		}

		public static boolean isLoadMoreSide(int status) {
			return status > 0;
		}

		/**
		 * Used only for logging and getCurrentStatus; any value outside the nine constants maps to
		 * "status_illegal!".
		 */
		public static String getStatusName(int status) {
			switch (status) {
				case STATUS_DEFAULT:
					return "status_default";
				case STATUS_SWIPING_TO_REFRESH:
					return "status_swiping_to_refresh";
				case STATUS_RELEASE_TO_REFRESH:
					return "status_release_to_refresh";
				case STATUS_REFRESHING:
					return "status_refreshing";
				case STATUS_REFRESH_RETURNING:
					return "status_refresh_returning";
				case STATUS_SWIPING_TO_LOAD_MORE:
					return "status_swiping_to_load_more";
				case STATUS_RELEASE_TO_LOAD_MORE:
					return "status_release_to_load_more";
				case STATUS_LOADING_MORE:
					return "status_loading_more";
				case STATUS_LOAD_MORE_RETURNING:
					return "status_load_more_returning";
				default:
					return "status_illegal!";
			}
		}
	}

	/**
	 * Stays null until initOverScroller runs from onFinishInflate. abortScroll and computeScroll
	 * check for null, but the scroll handlers use it directly.
	 */
	private ReboundOverScroller2 overScroller;
	/**
	 * Forwards this view's nested scrolls and flings to its own ancestors; it is enabled only when
	 * the attribute read in the constructor allows it.
	 */
	private final NestedScrollingChildHelper childHelper;
	private final NestedScrollingParentHelper parentHelper;
	private int touchMoveCount = 0;
	/**
	 * Scroller position seen on the previous computeScroll frame. flingContentView zeroes it
	 * because every fling starts at 0, so each frame's delta is the current position minus this
	 * value.
	 */
	private int lastScrollX;
	private int lastScrollY;
	private boolean fromFling = false;
	private float touchDownX = 0.0f;
	private float touchDownY = 0.0f;
	/**
	 * -1 means no over-scroll. Values 0 to 3 stand for top, bottom, left and right as chosen in
	 * computeScroll; dispatchMove reads the value to choose header or footer.
	 */
	private int overScrollOrientation = -1;
	/**
	 * When set, a fling that would move the content back toward rest while it is displaced is
	 * swallowed. When cleared, the running animation is aborted and the fling proceeds.
	 */
	private boolean forbidPreFling = true;
	private boolean needFooterAlphaAnim = true;
	private boolean needHeaderAlphaAnim = true;
	private boolean touchEnabled = true;
	private boolean touchActive = false;
	private boolean springBackPending = false;
	/**
	 * The header's laid-out coordinate along the axis, recorded in layoutChildren. getX and getY
	 * include translation, so inequality with this value means the header is pulled out.
	 */
	private float refreshHeaderPosition;
	private float loadMoreFooterPosition;
	private boolean moveInProgress = false;
	private boolean nestedScrollingEnabled = false;
	private boolean touchSlopPassed = false;
	/**
	 * Each limit is the screen height or width, or 0 when the matching edge flag is off.
	 * Translations beyond the larger limit are ignored, and the limits serve as the denominator in
	 * computeDragDistance.
	 */
	private int verticalTopMaxOffset;
	private int verticalBottomMaxOffset;
	private int horizontalLeftMaxOffset;
	private int horizontalRightMaxOffset;
	private boolean disallowParentIntercept = false;
	/**
	 * Reused output array for childHelper dispatches; onNestedScroll adds its entry for the
	 * layout's axis to the unconsumed delta.
	 */
	protected int[] parentOffsetInWindow = new int[2];
	protected int[] consumedOffset = new int[2];
	/**
	 * Raw finger displacement from ACTION_DOWN as of the previous MOVE, so each MOVE passes only
	 * the increment to handleScrollDistance.
	 */
	private float lastDeltaX;
	private float lastDeltaY;
	/**
	 * Parents here receive the same requestDisallowInterceptTouchEvent calls as the direct parent
	 * during the slop phase and on release.
	 */
	private final List<ViewParent> nestedParents = new ArrayList<>();

	protected View contentView;
	protected View refreshHeader;
	protected View loadMoreFooter;
	private ScrollEffectCallback contentScrollListener;
	private List<ScrollEffectCallback> contentScrollListeners;
	/**
	 * Current translation of the content along the axis. Positive means the header side is open,
	 * negative means the footer side is open, and 0 means at rest; many branches test only its
	 * sign.
	 */
	protected float moveDistance;
	/**
	 * Value of moveDistance before its latest change; at the end of an animation its sign decides
	 * whether the header or the footer gets complete().
	 */
	protected float lastMoveDistance = 0.0f;
	/**
	 * Fades the footer from alpha 1 to 0 over 100 ms and snaps the content back once alpha falls
	 * below 0.2; the listeners are attached in the constructor.
	 */
	private ValueAnimator alphaAnimator;
	/**
	 * True while an animation started by onStopNestedScroll or beginOverScroll is running.
	 * computeScroll then routes frames to dispatchMove, and handlePreFling swallows flings.
	 */
	private boolean isOverScrolling = false;
	private int contentViewLength;

	private boolean refreshEnabled = false;
	private boolean loadMoreEnabled = false;
	/**
	 * Written only through setStatus; see Status for the sign convention.
	 */
	private int status = Status.STATUS_DEFAULT;
	private long cancelRefreshLoadMoreDuration = 200L;
	private long resetContentViewDuration = 100L;

	private float refreshHeaderLength = 0.0f;
	private float loadMoreFooterLength = 0.0f;

	/**
	 * Kept non-negative. The constructor stores the absolute attribute value, and layoutChildren
	 * raises it to at least the header length. It is the release-to-refresh threshold and the
	 * offset held while refreshing.
	 */
	private float refreshHeaderMaxOffset = 0.0f;
	/**
	 * Kept non-positive. The constructor negates a positive attribute, and layoutChildren lowers
	 * it to at most minus the footer length. Passing below it (more negative) arms load-more, and
	 * it is the offset held while loading.
	 */
	private float loadMoreFooterMaxOffset = 0.0f;
	/**
	 * When true, the end of each scroll animation turns load-more off. setLoadMoreEnabled(true)
	 * clears it.
	 */
	private boolean autoCancelOnFinish = false;
	private boolean loadMoreCallbackEnabled = true;

	/**
	 * When true, the footer passing its threshold starts loading at once instead of waiting for
	 * release, and later scrolls keep the loading status.
	 */
	private boolean autoLoadMore = false;
	/**
	 * Divisor in dampOffset; the default of 2 makes the damped curve meet the undamped one exactly
	 * at the max offset.
	 */
	private float dampingFactor = 2.0f;
	private boolean stopScrollHold = false;
	private boolean blockRefreshOverscroll = false;
	private boolean pendingStatusReset = false;
	/**
	 * Multiplies the damped delta in handleScrollDistance. With -1, an unconsumed dy of -30
	 * (dragging down past the top) becomes +30 and opens the header side.
	 */
	private float scrollFactor = -1.0f;
	/**
	 * Scales the scroller's current velocity when a fling is converted into an over-scroll spring.
	 */
	private float velocityMultiplier = 1.0f;
	/**
	 * This field and the next three shape the resistance curve in computeDragDistance.
	 */
	private float springCoefficient = 2.5f;
	private float springExponent = 1.0f;
	private float springWeight = 1.0f;
	private float stretchExponent = 1.2f;
	private boolean flingPending = false;
	private float springBackDistance = 600.0f;
	private int overScrollTimes = 1;
	/**
	 * Set when ACTION_DOWN lands outside the first child. The layout then drives its own drag in
	 * dispatchTouchEvent and ends it on ACTION_UP, because no nested scroll reaches it.
	 */
	boolean touchInParent = false;
	/**
	 * Per-edge switches. canRefresh and canLoadMore read them, onFinishInflate turns them into the
	 * screen limits, and translateContent refuses motion toward a disabled edge.
	 */
	private boolean refreshEnabledTop = true;
	private boolean loadMoreEnabledBottom = true;
	private boolean refreshEnabledLeft = true;
	private boolean loadMoreEnabledRight = true;

	/**
	 * True when the footer is currently translated away from its laid-out position, or a
	 * spring-back is pending; always false when load-more is unavailable.
	 */
	private boolean isLoadMoreFooterMoved() {
		if (isVertical()) {
			return canLoadMore() && (loadMoreFooter.getY() != loadMoreFooterPosition || springBackPending);
		} else {
			return canLoadMore() && (loadMoreFooter.getX() != loadMoreFooterPosition || springBackPending);
		}
	}

	/**
	 * True when load-more is available and the footer sits exactly at its laid-out position;
	 * computeScroll uses it to send complete() only once the footer has returned.
	 */
	private boolean isFooterAtRest() {
		if (isVertical()) {
			return canLoadMore() && loadMoreFooter.getY() == loadMoreFooterPosition;
		} else {
			return canLoadMore() && loadMoreFooter.getX() == loadMoreFooterPosition;
		}
	}

	/**
	 * Header counterpart of isLoadMoreFooterMoved.
	 */
	private boolean isHeaderMoved() {
		if (isVertical()) {
			return canRefresh() && (refreshHeader.getY() != refreshHeaderPosition || springBackPending);
		} else {
			return canRefresh() && (refreshHeader.getX() != refreshHeaderPosition || springBackPending);
		}
	}

	/**
	 * Header counterpart of isFooterAtRest.
	 */
	private boolean isHeaderAtRest() {
		if (isVertical()) {
			return canRefresh() && refreshHeader.getY() == refreshHeaderPosition;
		} else {
			return canRefresh() && refreshHeader.getX() == refreshHeaderPosition;
		}
	}

	/**
	 * Forwards each call to the header only when refresh is available and the status fits the
	 * call: reset and onPrepare need the default status, onRefresh needs refreshing, and onRelease
	 * needs release-to-refresh. Callers can therefore fire these without checking state first.
	 */
	private RefreshCallback refreshCallback = new RefreshCallback() {

		@Override
		public void reset() {
			if (canRefresh()
					&& refreshHeader instanceof RefreshIndicator
					&& Status.isStatusDefault(status)) {
				((RefreshIndicator) refreshHeader).reset();
			}
		}

		@Override
		public void move(int offset, boolean overFlag, boolean canMoveContent, boolean scroll) {
			if (canRefresh() && refreshHeader instanceof RefreshIndicator) {
				((RefreshIndicator) refreshHeader).move(offset, overFlag, canMoveContent, scroll);
			}
		}

		@Override
		public void complete() {
			if (canRefresh() && refreshHeader instanceof RefreshIndicator) {
				((RefreshIndicator) refreshHeader).complete();
			}
		}

		@Override
		public void onPrepare() {
			if (canRefresh()
					&& refreshHeader instanceof RefreshIndicator
					&& Status.isStatusDefault(status)) {
				((RefreshIndicator) refreshHeader).onPrepare();
			}
		}

		@Override
		public void onRefresh() {
			if (canRefresh() && Status.isRefreshing(status)) {
				if (refreshHeader instanceof RefreshListener) {
					((RefreshListener) refreshHeader).onRefresh();
				}
			}
		}

		@Override
		public void onRelease() {
			if (canRefresh()
					&& refreshHeader instanceof RefreshIndicator
					&& Status.isReleaseToRefresh(status)) {
				((RefreshIndicator) refreshHeader).onRelease();
			}
		}
	};

	/**
	 * Footer counterpart of refreshCallback, gated on canLoadMore and the matching load-more
	 * status. Most call sites also check loadMoreCallbackEnabled before using it.
	 */
	private LoadMoreCallback loadMoreCallback = new LoadMoreCallback() {

		@Override
		public void reset() {
			if (canLoadMore()
					&& loadMoreFooter instanceof RefreshIndicator
					&& Status.isStatusDefault(status)) {
				((RefreshIndicator) loadMoreFooter).reset();
			}
		}

		@Override
		public void onLoadMore() {
			if (canLoadMore() && Status.isLoadingMore(status)) {
				if (loadMoreFooter instanceof LoadMoreListener) {
					((LoadMoreListener) loadMoreFooter).onLoadMore();
				}
			}
		}

		@Override
		public void move(int offset, boolean overFlag, boolean canMoveContent, boolean scroll) {
			if (canLoadMore() && loadMoreFooter instanceof RefreshIndicator) {
				((RefreshIndicator) loadMoreFooter).move(offset, overFlag, canMoveContent, scroll);
			}
		}

		@Override
		public void complete() {
			if (canLoadMore() && loadMoreFooter instanceof RefreshIndicator) {
				// If a status reset was requested, status returns to default before the footer is
				// told loading finished, so later scrolls start from a clean state.
				if (pendingStatusReset) {
					setStatus(Status.STATUS_DEFAULT);
					pendingStatusReset = false;
				}
				((RefreshIndicator) loadMoreFooter).complete();
			}
		}

		@Override
		public void onPrepare() {
			if (canLoadMore()
					&& loadMoreFooter instanceof RefreshIndicator
					&& Status.isStatusDefault(status)) {
				((RefreshIndicator) loadMoreFooter).onPrepare();
			}
		}

		@Override
		public void onRelease() {
			if (canLoadMore()
					&& loadMoreFooter instanceof RefreshIndicator
					&& Status.isReleaseToLoadMore(status)) {
				((RefreshIndicator) loadMoreFooter).onRelease();
			}
		}
	};

	/**
	 * The setters below return this so calls can be chained.
	 */
	public NestedScrollRefreshLoadMoreLayout setDisallowParentIntercept(boolean intercept) {
		disallowParentIntercept = intercept;
		return this;
	}

	public NestedScrollRefreshLoadMoreLayout setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
		return this;
	}

	public NestedScrollRefreshLoadMoreLayout setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
		return this;
	}

	public NestedScrollRefreshLoadMoreLayout setLoadMoreEnabled(boolean enabled) {
		// Enabling load-more clears autoCancelOnFinish; otherwise the next finished animation in
		// computeScroll would switch it off again.
		loadMoreEnabled = enabled;
		if (enabled) {
			autoCancelOnFinish = false;
		}
		return this;
	}

	public NestedScrollRefreshLoadMoreLayout setContentScrollListener(ScrollEffectCallback listener) {
		contentScrollListener = listener;
		return this;
	}

	public void setNeedFooterAlphaAnim(boolean need) {
		needFooterAlphaAnim = need;
	}

	public void setNeedHeaderAlphaAnim(boolean need) {
		needHeaderAlphaAnim = need;
	}

	public void setNeedForbiddenPreFling(boolean needForbidden) {
		forbidPreFling = needForbidden;
	}

	public long getCancelRefreshLoadMoreDuration() {
		return cancelRefreshLoadMoreDuration;
	}

	public float getLoadMoreFooterMaxOffset() {
		return loadMoreFooterMaxOffset;
	}

	public LoadMoreListener getOnLoadMoreListener() {
		return null;
	}

	public RefreshListener getOnRefreshListener() {
		return null;
	}

	public ReboundOverScroller2 getOverScroller() {
		return overScroller;
	}

	public float getRefreshHeaderMaxOffset() {
		return refreshHeaderMaxOffset;
	}

	public long getResetContentViewDuration() {
		return resetContentViewDuration;
	}

	public float getScrollFactor() {
		return scrollFactor;
	}

	public float getVelocityMultiplier() {
		return velocityMultiplier;
	}

	protected boolean isVertical() {
		return getOrientation() == VERTICAL;
	}

	/**
	 * Undoes a displacement by scrolling the content back by moveDistance and clearing its
	 * translation, then zeroes moveDistance. The single listener gets 0 explicitly; the listener
	 * list gets moveDistance, which is 0 by then.
	 */
	protected void resetContentPosition() {
		if (isVertical()) {
			contentView.scrollBy(0, (int) -moveDistance);
			contentView.setTranslationY(0.0f);
		} else {
			contentView.scrollBy((int) -moveDistance, 0);
			contentView.setTranslationX(0.0f);
		}
		lastMoveDistance = moveDistance;
		moveDistance = 0.0f;
		if (contentScrollListener != null) {
			contentScrollListener.onProgress(0.0f);
		}
		if (contentScrollListeners != null) {
			for (int i = 0; i < contentScrollListeners.size(); i++) {
				contentScrollListeners.get(i).onProgress(moveDistance);
			}
		}
	}

	/**
	 * Hit-tests layout-local coordinates against the bounds of the child at index 0, with the
	 * vertical bounds shifted by this layout's own scrollY. It returns false when there are no
	 * children.
	 */
	private boolean isTouchInContent(int x, int y) {
		int childCount = getChildCount();
		if (childCount > 0) {
			final int offset = getScrollY();
			final View child = getChildAt(0);
			return (y >= child.getTop() - offset) && (y < child.getBottom() - offset) && (x >= child.getLeft()) && (x < child.getRight());
		}
		return false;
	}

	/**
	 * Assigns roles by child count. One child is the content. With two children, the first becomes
	 * the header if it implements RefreshListener; otherwise the second becomes the footer, but
	 * only if it implements LoadMoreListener. With three children they are header, content and
	 * footer, and each side view is dropped if it lacks its interface. It throws for zero or more
	 * than three children, or for a content child that implements any of the indicator or listener
	 * interfaces.
	 */
	private void initChildViews() {
		int childCount = getChildCount();
		if (childCount <= 0) {
			throw new RuntimeException("NestedScrollRefreshLoadMoreLayout至少包含1个子view!");
		} else if (childCount > 3) {
			throw new RuntimeException("NestedScrollRefreshLoadMoreLayout最多支持3个子View!");
		}

		if (childCount == 1) {
			contentView = getChildAt(0);
		} else if (childCount == 2) {
			View child0 = getChildAt(0);
			if (child0 instanceof RefreshListener) {
				refreshHeader = child0;
				contentView = getChildAt(1);
			} else {
				contentView = child0;
				loadMoreFooter = getChildAt(1);
				if (!(loadMoreFooter instanceof LoadMoreListener)) {
					loadMoreFooter = null;
				}
			}
		} else {
			refreshHeader = getChildAt(0);
			contentView = getChildAt(1);
			loadMoreFooter = getChildAt(2);
			if (!(refreshHeader instanceof RefreshListener)) {
				refreshHeader = null;
			}

			if (!(loadMoreFooter instanceof LoadMoreListener)) {
				loadMoreFooter = null;
			}
		}

		if (null == contentView
				|| contentView instanceof RefreshIndicator
				|| contentView instanceof RefreshListener
				|| contentView instanceof LoadMoreListener) {
			throw new RuntimeException("NestedScrollRefreshLoadMoreLayout必须包含一个可滑动view");
		}

		if (null == refreshHeader || !(refreshHeader instanceof RefreshListener)) {
			SpringLog.logVerbose(TAG, "refresh header is null, refresh disabled!");
		}

		if (null == loadMoreFooter || !(loadMoreFooter instanceof LoadMoreListener)) {
			SpringLog.logVerbose(TAG, "load more header is null, load more disabled!");
		}

		if (null != contentView) {
			// Relays the content's own scroll changes to the scroll listeners, separately from the
			// translation progress sent by translateContent.
			contentView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					if (contentScrollListener != null) {
						contentScrollListener.onScrolled2(v, scrollX, scrollY, oldScrollX, oldScrollY);
					}

					if (contentScrollListeners != null) {
						for (int i = 0; i < contentScrollListeners.size(); i++) {
							contentScrollListeners.get(i).onScrolled2(v, scrollX, scrollY, oldScrollX, oldScrollY);
						}
					}
				}
			});
		}
	}

	/**
	 * Idempotent, so a repeated onFinishInflate keeps the existing scroller.
	 */
	private void initOverScroller() {
		if (null != overScroller) {
			return;
		}
		overScroller = new ReboundOverScroller2(getContext());
		overScroller.setSmoothEnabled(false);
	}

	protected void abortScroll() {
		if (null != overScroller && !overScroller.isFinished()) {
			overScroller.abortAnimation();
		}
	}

	/**
	 * Converts a running fling into an over-scroll spring. It reads the scroller's current
	 * velocity, scales it by velocityMultiplier, and restarts the scroller from 0 with the
	 * velocity negated. The target is 0 for the top or left edge, or when load-more is
	 * unavailable, and loadMoreFooterMaxOffset for the bottom or right edge with load-more.
	 * postInvalidateOnAnimation schedules the next computeScroll.
	 */
	private void startOverScrollFling(int orientation, float offset) {
		if (isVertical()) {
			int velocity = (int) (overScroller.getCurrVelocityY() * velocityMultiplier);
			SpringLog.logVerbose(TAG, "overScroll offset= " + offset
					+ " velocity= " + velocity + ", orientation= " + orientation);
			if (orientation == 0) {//top
				refreshCallback.onPrepare();
				overScroller.springBack(0, 0, -velocity);
			} else if (orientation == 1) {//bottom
				if (canLoadMore()) {
					if (loadMoreCallbackEnabled) {
						loadMoreCallback.onPrepare();
					}
					overScroller.springBack(0, (int) loadMoreFooterMaxOffset, -velocity);
				} else {
					overScroller.springBack(0, 0, -velocity);
				}
			}
		} else {
			int velocity = (int) (overScroller.getCurrVelocityX() * velocityMultiplier);
			SpringLog.logVerbose(TAG, "overScroll offset= " + offset
					+ " velocity= " + velocity + ", orientation= " + orientation);
			if (orientation == 2) {//left
				refreshCallback.onPrepare();
				overScroller.bounceX(0, 0, -velocity);
			} else if (orientation == 3) {//right
				if (canLoadMore()) {
					if (loadMoreCallbackEnabled) {
						loadMoreCallback.onPrepare();
					}
					overScroller.bounceX(0, (int) loadMoreFooterMaxOffset, -velocity);
				} else {
					overScroller.bounceX(0, 0, -velocity);
				}
			}
		}
		postInvalidateOnAnimation();
	}

	/**
	 * Accepts only nested scrolls along this layout's own orientation.
	 */
	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes){
		if (isVertical()) {
			return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
		} else {
			return (nestedScrollAxes & SCROLL_AXIS_HORIZONTAL) != 0;
		}
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
		parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
		// Forwards only the vertical bit of the axes to this view's ancestors.
		childHelper.startNestedScroll(nestedScrollAxes & SCROLL_AXIS_VERTICAL);
	}

	/**
	 * Decides where the content settles when a drag ends. In release-to-refresh it animates to the
	 * header max offset, switches to refreshing and fires onRefresh, and release-to-load-more does
	 * the same with the footer. With autoLoadMore while loading, a footer dragged beyond its
	 * offset springs back to it, otherwise it stays put. While refreshing or loading it holds
	 * position unless stopScrollHold is set. In every other case it returns to 0. Example:
	 * moveDistance 180 in release-to-refresh with a max of 120 animates from 180 to 120.
	 */
	@Override
	public void onStopNestedScroll(View target) {
		SpringLog.logVerbose(TAG, "onStopNestedScroll mMoveDistance: " + moveDistance + ", Status: " + Status.getStatusName(status));
		parentHelper.onStopNestedScroll(target);
		if (moveDistance == 0) {
			//inside, no need to animate.
		} else {
			// Marks the release animation so computeScroll routes its frames through dispatchMove
			// and handlePreFling swallows flings meanwhile.
			isOverScrolling = true;
			if (isVertical()) {
				if (canRefresh() && Status.isReleaseToRefresh(status)) {
					overScroller.cubicY((int) moveDistance, (int) refreshHeaderMaxOffset, 0);
					setStatus(Status.STATUS_REFRESHING);
					refreshCallback.onRefresh();
				} else if (canLoadMore() && Status.isReleaseToLoadMore(status)) {
					overScroller.cubicY((int) moveDistance, (int) loadMoreFooterMaxOffset, 0);
					setStatus(Status.STATUS_LOADING_MORE);
					if (loadMoreCallbackEnabled) {
						loadMoreCallback.onLoadMore();
					}
				} else if (canLoadMore() && autoLoadMore && isStatusLoadingMore()){
					if (moveDistance < loadMoreFooterMaxOffset) {
						SpringLog.logVerbose(TAG, "onStopNestedScroll(): AutoLoadMore spring back !");
						overScroller.cubicY((int) moveDistance, (int) loadMoreFooterMaxOffset, 0);
					} else {
						SpringLog.logVerbose(TAG, "onStopNestedScroll(): AutoLoadMore not spring back !");
						overScroller.setFinished(true);
					}
				} else if (Status.isRefreshing(status) || Status.isLoadingMore(status)) {
					if (stopScrollHold) {
						overScroller.cubicY((int) moveDistance, 0, 0);
					}
				} else {
					overScroller.cubicY((int) moveDistance, 0, 0);
				}
			} else {
				if (canRefresh() && Status.isReleaseToRefresh(status)) {
					overScroller.cubicX((int) moveDistance, (int) refreshHeaderMaxOffset, 0);
					setStatus(Status.STATUS_REFRESHING);
					refreshCallback.onRefresh();
				} else if (canLoadMore() && Status.isReleaseToLoadMore(status)) {
					overScroller.cubicX((int) moveDistance, (int) loadMoreFooterMaxOffset, 0);
					setStatus(Status.STATUS_LOADING_MORE);
					if (loadMoreCallbackEnabled) {
						loadMoreCallback.onLoadMore();
					}
				} else if (canLoadMore() && autoLoadMore && isStatusLoadingMore()){
					if (moveDistance < loadMoreFooterMaxOffset) {
						SpringLog.logVerbose(TAG, "onStopNestedScroll(): AutoLoadMore spring back !");
						overScroller.cubicX((int) moveDistance, (int) loadMoreFooterMaxOffset, 0);
					} else {
						SpringLog.logVerbose(TAG, "onStopNestedScroll(): AutoLoadMore not spring back !");
						overScroller.setFinished(true);
					}
				} else if (Status.isRefreshing(status) || Status.isLoadingMore(status)) {
					if (stopScrollHold) {
						overScroller.cubicX((int) moveDistance, 0, 0);
					}
				} else {
					overScroller.cubicX((int) moveDistance, 0, 0);
				}
			}
			postInvalidateOnAnimation();
		}
		childHelper.stopNestedScroll();
	}

	@Override
	public void onNestedScroll(View target,
							   int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		SpringLog.logVerbose(TAG, "onNestedScroll"
				+ ", Consumed = " + dxConsumed + ", " + dyConsumed
				+ ", Unconsumed = " + dxUnconsumed + ", " + dyUnconsumed + ", moveDistance: " + moveDistance);
		// Ancestors get the first chance at the content's leftovers; if none of them scrolled, the
		// direct parent is asked not to intercept so the over-scroll stays here.
		final boolean scrolled = childHelper.dispatchNestedScroll(
				dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

		SpringLog.logVerbose(TAG, "scrolled: " + scrolled
				+ ", mParentOffsetInWindow: " + parentOffsetInWindow[0] + ", " + parentOffsetInWindow[1]);
		if (!scrolled) {
			ViewParent parent = getParent();
			if (null != parent) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}

		int dConsumed;
		if (isVertical()) {
			// The unconsumed delta plus however far the ancestors moved this view during dispatch
			// becomes the raw drag for handleScrollDistance.
			dConsumed = dyUnconsumed + parentOffsetInWindow[1];
			handleScrollDistance(dConsumed);
		} else {
			dConsumed = dxUnconsumed + parentOffsetInWindow[0];
			handleScrollDistance(dConsumed);
		}

	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		SpringLog.logVerbose(TAG, "onNestedPreScroll: " + dx + ", " + dy + ", moveDistance: " + moveDistance);
		handlePreScroll(dx, dy, consumed);
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		// handlePreFling returning true consumes the fling here; otherwise ancestors get a chance
		// at it.
		return handlePreFling(velocityX, velocityY) || childHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	/**
	 * Applies pull resistance that grows with the current displacement. With p = |moveDistance| /
	 * screen limit, tension = springCoefficient * p^springExponent + springWeight * (1 +
	 * p)^stretchExponent, and the result is distance / tension truncated to an int. At rest p is 0
	 * and tension is 1, so the delta passes unchanged. With defaults, a limit of 2000 and
	 * moveDistance 400, p is 0.2 and tension is about 1.74, so a raw 30 becomes 17. A zero limit
	 * skips damping.
	 */
	private float computeDragDistance(float distance) {
		float totalDistance = 0;
		if (isVertical()) {
			totalDistance = distance > 0 ? verticalBottomMaxOffset : verticalTopMaxOffset;
		} else {
			totalDistance = distance > 0 ? horizontalLeftMaxOffset : horizontalRightMaxOffset;
		}

		if (totalDistance == 0) {
			return distance;
		}

		float boundedDragPercent = Math.abs(moveDistance) / totalDistance;
		float tensionPercent = (float) Math.pow(1.0f + boundedDragPercent, stretchExponent);
		float overscrollTension = springCoefficient * (float) Math.pow(boundedDragPercent, springExponent)
				+ springWeight * tensionPercent;
		return (int) (distance / overscrollTension);
	}

	/**
	 * Decides whether a fling is consumed here. At rest, flings toward a disabled edge return
	 * false without starting the tracking fling. A refreshing layout with blockRefreshOverscroll
	 * swallows negative vertical flings, and any running over-scroll swallows all flings. A fling
	 * in the direction that closes the displacement is swallowed when forbidPreFling is set, or
	 * otherwise aborts the animation. Remaining flings start a tracking fling in overScroller and
	 * still reach the content.
	 */
	private boolean handlePreFling(float velocityX, float velocityY) {
		SpringLog.logVerbose(TAG, "onNestedPreFling, velocityX = " + velocityX
				+ ", velocityY = " + velocityY + ", moveDistance = " + moveDistance);
		if (moveDistance == 0) {
			if (isVertical()) {
				if (!refreshEnabledTop && velocityY < 0) {
					return false;
				} else if (!loadMoreEnabledBottom && velocityY > 0) {
					return false;
				}
			} else {
				if (!loadMoreEnabledRight && velocityX < 0) {
					return false;
				} else if (!refreshEnabledLeft && velocityX > 0) {
					return false;
				}
			}
		}

		if (blockRefreshOverscroll && canRefresh() && velocityY < 0 && isStatusRefreshing()) {
			return true;
		}

		if (isOverScrolling) {
			SpringLog.logVerbose(TAG, "PreFling forbidden, Is over scrolling!");
			return true;
		}

		if (isVertical()) {
			if (((velocityY > 0) && moveDistance > 0) || ((velocityY < 0) && moveDistance < 0)) {
				if (forbidPreFling) {
					SpringLog.logVerbose(TAG, "PreFling forbidden!");
					return true;
				} else {
					abortScroll();
				}
			}
		} else {
			if (((velocityX > 0) && moveDistance > 0) || ((velocityX < 0) && moveDistance < 0)) {
				if (forbidPreFling) {
					SpringLog.logVerbose(TAG, "PreFling forbidden!");
					return true;
				} else {
					abortScroll();
				}
			}
		}

		flingContentView(velocityX, velocityY);
		return false;
	}

	/**
	 * Runs an unbounded tracking fling from 0 along the axis. computeScroll watches its deltas to
	 * spot the moment the content can no longer scroll and hands the remaining velocity to an
	 * over-scroll.
	 */
	private void flingContentView(float velocityX, float velocityY) {
		if (isVertical()) {
			lastScrollY = 0;
			overScroller.fling(0, 0, 0, (int) velocityY,
					0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
		} else {
			lastScrollX = 0;
			overScroller.fling(0, 0, (int) velocityX, 0,
					Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
		}
		invalidate();
	}

	/**
	 * Maps an offset past the threshold onto a slower curve: (offset + max) / dampingFactor. With
	 * a header max of 120, an offset of 200 becomes 160; with a footer max of -100, an offset of
	 * -180 becomes -140. At exactly the max, the default factor of 2 returns the max itself.
	 */
	private float dampOffset(float offset) {
		if (offset == 0) {
			return offset;
		}
		if (offset > 0) {
			return (offset + refreshHeaderMaxOffset) / dampingFactor;
		} else {
			return (offset + loadMoreFooterMaxOffset) / dampingFactor;
		}
	}

	/**
	 * Moves the header during an over-scroll started by a fling. Negative offsets and offsets
	 * beyond the screen limit are ignored. Past the max offset the translation is damped and the
	 * indicator is told it is over the threshold.
	 */
	private void pullRefreshHeader(float distance) {
		if (!canRefresh()) {
			return;
		}

		if (distance < 0) {
			return;
		}

		if (isVertical()) {
			if (Math.abs(distance) > Math.max(verticalTopMaxOffset, verticalBottomMaxOffset)) {
				return;
			}
		} else {
			if (Math.abs(distance) > Math.max(horizontalLeftMaxOffset, horizontalRightMaxOffset)) {
				return;
			}
		}

		if (needHeaderAlphaAnim) {
			updateHeaderAlpha(distance);
		}
		if (distance < refreshHeaderMaxOffset) {
			refreshCallback.move((int) distance, false, true, !springBackPending);
		} else {
			distance = dampOffset(distance);
			refreshCallback.move((int) distance, true, true, !springBackPending);
		}
		if (isVertical()) {
			refreshHeader.setTranslationY(distance);
		} else {
			refreshHeader.setTranslationX(distance);
		}
	}

	/**
	 * Same as pullRefreshHeader except the canMoveContent flag passed to the indicator follows
	 * springBackPending instead of always being true; used for drags and release animations.
	 */
	private void releaseRefreshHeader(float distance) {
		if (!canRefresh()) {
			return;
		}

		if (distance < 0) {
			return;
		}

		if (isVertical()) {
			if (Math.abs(distance) > Math.max(verticalTopMaxOffset, verticalBottomMaxOffset)) {
				return;
			}
		} else {
			if (Math.abs(distance) > Math.max(horizontalLeftMaxOffset, horizontalRightMaxOffset)) {
				return;
			}
		}

		if (needHeaderAlphaAnim) {
			updateHeaderAlpha(distance);
		}
		if (distance < refreshHeaderMaxOffset) {
			refreshCallback.move((int) distance, false, springBackPending, !springBackPending);
		} else {
			distance = dampOffset(distance);
			refreshCallback.move((int) distance, true, springBackPending, !springBackPending);
		}
		if (isVertical()) {
			refreshHeader.setTranslationY(distance);
		} else {
			refreshHeader.setTranslationX(distance);
		}
	}

	/**
	 * Moves the footer for drags and animations; only zero or negative offsets within the screen
	 * limit are used. An offset above the max, such as -50 against -100, is applied as is, and an
	 * offset at or below it is damped. With autoLoadMore, a status that is neither loading nor
	 * default switches to loading and fires onLoadMore instead of reporting the move.
	 */
	private void pullLoadMoreFooter(float distance) {
		if (!canLoadMore()) {
			return;
		}

		if (distance > 0) {
			return;
		}

		if (isVertical()) {
			if (Math.abs(distance) > Math.max(verticalTopMaxOffset, verticalBottomMaxOffset)) {
				return;
			}
		} else {
			if (Math.abs(distance) > Math.max(horizontalLeftMaxOffset, horizontalRightMaxOffset)) {
				return;
			}
		}

		if (needFooterAlphaAnim) {
			updateFooterAlpha(distance);
		}
		if (distance > loadMoreFooterMaxOffset) {
			if (isVertical()) {
				loadMoreFooter.setTranslationY(distance);
			} else {
				loadMoreFooter.setTranslationX(distance);
			}
			if (loadMoreCallbackEnabled) {
				if (autoLoadMore && !isStatusLoadingMore() && !isDefaultStatus()) {
					SpringLog.logVerbose(TAG, "transFooter onAutoLoadMore distances = " + distance);
					setStatus(Status.STATUS_LOADING_MORE);
					loadMoreCallback.onLoadMore();
				} else {
					loadMoreCallback.move((int) distance, false, false, !springBackPending);
				}
			}
		} else {
			distance = dampOffset(distance);
			if (isVertical()) {
				loadMoreFooter.setTranslationY(distance);
			} else {
				loadMoreFooter.setTranslationX(distance);
			}
			if (loadMoreCallbackEnabled) {
				if (autoLoadMore && !isStatusLoadingMore() && !isDefaultStatus()) {
					SpringLog.logVerbose(TAG, "transFooter onAutoLoadMore MaxOffset");
					setStatus(Status.STATUS_LOADING_MORE);
					loadMoreCallback.onLoadMore();
				} else {
					loadMoreCallback.move((int) distance, true, false, !springBackPending);
				}
			}
		}
	}

	/**
	 * Fling-driven variant of pullLoadMoreFooter. Before the threshold it only reports moves. At
	 * or past it, and only from the default status, it damps the offset, switches to loading and
	 * fires onLoadMore, so one fling triggers loading at most once.
	 */
	private void flingLoadMoreFooter(float distance) {
		if (!canLoadMore()) {
			return;
		}

		if (distance > 0) {
			return;
		}

		if (isVertical()) {
			if (Math.abs(distance) > Math.max(verticalTopMaxOffset, verticalBottomMaxOffset)) {
				return;
			}
		} else {
			if (Math.abs(distance) > Math.max(horizontalLeftMaxOffset, horizontalRightMaxOffset)) {
				return;
			}
		}

		if (needFooterAlphaAnim) {
			updateFooterAlpha(distance);
		}
		if (distance > loadMoreFooterMaxOffset) {
			if (isVertical()) {
				loadMoreFooter.setTranslationY(distance);
			} else {
				loadMoreFooter.setTranslationX(distance);
			}
			if (loadMoreCallbackEnabled) {
				SpringLog.logVerbose(TAG, "transFooterByFling(): onMove distance = " + distance);
				loadMoreCallback.move((int) distance, false, true, !springBackPending);
			}
		} else {
			if (Status.isStatusDefault(status)) {
				distance = dampOffset(distance);
				if (isVertical()) {
					loadMoreFooter.setTranslationY(distance);
				} else {
					loadMoreFooter.setTranslationX(distance);
				}
				setStatus(Status.STATUS_LOADING_MORE);
				if (loadMoreCallbackEnabled) {
					SpringLog.logVerbose(TAG, "transFooterByFling(): onLoadMore");
					loadMoreCallback.move((int) distance, true, true, !springBackPending);
					loadMoreCallback.onLoadMore();
				}
			}
		}
	}

	/**
	 * Fades the header in with its offset: alpha = distance / max, clamped to 0..1. With a max of
	 * 120, a distance of 60 gives 0.5; 0 gives alpha 0 and anything past the max gives 1. Negative
	 * distances leave alpha unchanged.
	 */
	private void updateHeaderAlpha(float distance) {
		if (distance == 0) {
			if (refreshHeader.getAlpha() != 0) {
				refreshHeader.setAlpha(0);
			}
			SpringLog.logVerbose(TAG, "header alpha: 0");
		} else if (distance > 0) {
			if (distance > refreshHeaderMaxOffset) {
				if (refreshHeader.getAlpha() != 1) {
					refreshHeader.setAlpha(1);
				}
			} else {
				float alpha = distance / refreshHeaderMaxOffset;
				if (alpha < 0) {
					alpha = 0;
				}
				if (alpha > 1) {
					alpha = 1;
				}
				refreshHeader.setAlpha(alpha);
				SpringLog.logVerbose(TAG, "header alpha: " + alpha);
			}

		}
	}

	/**
	 * Footer counterpart: both values are negative, so the ratio is positive; -50 against a max of
	 * -100 gives 0.5, and offsets below the max give full opacity.
	 */
	private void updateFooterAlpha(float distance) {
		if (distance == 0) {
			if (loadMoreFooter.getAlpha() != 0) {
				loadMoreFooter.setAlpha(0);
			}
			SpringLog.logVerbose(TAG, "footer alpha: 0");
		} else if (distance < 0) {
			if (distance < loadMoreFooterMaxOffset) {
				if (loadMoreFooter.getAlpha() != 1) {
					loadMoreFooter.setAlpha(1);
				}
			} else {
				float alpha = distance / loadMoreFooterMaxOffset;
				if (alpha < 0) {
					alpha = 0;
				}
				if (alpha > 1) {
					alpha = 1;
				}
				loadMoreFooter.setAlpha(alpha);
				SpringLog.logVerbose(TAG, "footer alpha: " + alpha);
			}

		}
	}

	/**
	 * Refresh needs the enable flag, a header child and the edge flag for the current orientation.
	 */
	public boolean canRefresh() {
		if (isVertical()) {
			return (refreshEnabled && null != refreshHeader && refreshEnabledTop);
		} else {
			return (refreshEnabled && null != refreshHeader && refreshEnabledLeft);
		}
	}

	public boolean canLoadMore() {
		if (isVertical()) {
			return (loadMoreEnabled && null != loadMoreFooter && loadMoreEnabledBottom);
		} else {
			return (loadMoreEnabled && null != loadMoreFooter && loadMoreEnabledRight);
		}
	}

	/**
	 * Records the edge for dispatchMove before restarting the scroller, because the spring frames
	 * that follow rely on overScrollOrientation.
	 */
	private void beginOverScroll(int offset, int orientation) {
		isOverScrolling = true;
		overScrollOrientation = orientation;
		startOverScrollFling(orientation, offset);
	}

	/**
	 * Central drag step. It damps the raw delta, flips it by scrollFactor and adds it to
	 * moveDistance to get the new absolute offset. From the default status it picks a side by the
	 * sign, then sets swiping or release by comparing with the side's max offset, and finally
	 * moves the header or footer and the content. Example: at rest, a raw -30 stays -30 after
	 * damping, becomes +30, opens the refresh side, remains swiping under a max of 120, and
	 * translates header and content by 30.
	 */
	private void handleScrollDistance(float distance) {
		if (distance == 0) {
			return;
		}

		// While refreshing with blockRefreshOverscroll set, drags toward the load-more side are
		// dropped entirely.
		if (blockRefreshOverscroll && canRefresh() && distance < 0 && isStatusRefreshing()) {
			SpringLog.logVerbose(TAG, "onScroll: return");
			return;
		}

		distance = computeDragDistance(distance);
		distance = distance * scrollFactor;
		distance += moveDistance;
		if (Status.isStatusDefault(status)) {
			if (canRefresh() && distance > 0) {
				SpringLog.logVerbose(TAG, "distance > 0 onScroll mStatus:" + status
						+ ", case of isStatusDefault will call mRefreshCallback.onPrepare()");
				refreshCallback.onPrepare();
				setStatus(Status.STATUS_SWIPING_TO_REFRESH);
			} else if (canLoadMore() && distance < 0) {
				SpringLog.logVerbose(TAG, "distance < 0 onScroll mStatus:" + status
						+ ", case of isStatusDefault will call mLoadMoreCallback.onPrepare()");
				if (loadMoreCallbackEnabled) {
					loadMoreCallback.onPrepare();
				}
				setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
			}
		}

		if (canRefresh() && Status.isRefreshSide(status)) {
			// Once release-to-refresh is reached it is not lowered here, even if the finger backs
			// off; handlePreScroll is where the status falls back.
			if (!Status.isReleaseToRefresh(status)) {
				if (distance >= refreshHeaderMaxOffset) {
					SpringLog.logVerbose(TAG, "onScroll mStatus:" + status + "--> STATUS.STATUS_RELEASE_TO_REFRESH");
					setStatus(Status.STATUS_RELEASE_TO_REFRESH);
				} else {
					SpringLog.logVerbose(TAG, "onScroll mStatus:" + status +"--> STATUS.STATUS_SWIPING_TO_REFRESH");
					setStatus(Status.STATUS_SWIPING_TO_REFRESH);
				}
			}
			releaseRefreshHeader(distance);
		} else if (canLoadMore() && Status.isLoadMoreSide(status)) {
			if (!Status.isReleaseToLoadMore(status)) {
				// With autoLoadMore, an active load keeps its status while the user keeps
				// dragging.
				if (autoLoadMore && isStatusLoadingMore()) {
					SpringLog.logVerbose(TAG, "onScroll mStatus:" + status + ", AutoLoadMore not change status");
				} else if (distance <= loadMoreFooterMaxOffset) {
					SpringLog.logVerbose(TAG, "onScroll mStatus:" + status + "--> STATUS.STATUS_RELEASE_TO_LOAD_MORE");
					setStatus(Status.STATUS_RELEASE_TO_LOAD_MORE);
				} else {
					SpringLog.logVerbose(TAG, "onScroll mStatus:" + status + "--> STATUS.STATUS_SWIPING_TO_LOAD_MORE");
					setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
				}
			}
			pullLoadMoreFooter(distance);
		}
		onDistanceChanged(distance);
		translateContent(distance);
	}

	private void onDistanceChanged(float distance) {
	}

	/**
	 * Applies an absolute offset to the content. It refuses positive offsets unless both refresh
	 * edge flags are on, negative offsets unless both load-more edge flags are on, and offsets
	 * beyond the screen limit. Accepted offsets update lastMoveDistance and moveDistance and are
	 * reported to the progress listeners.
	 */
	private void translateContent(float distance) {
		if (!(refreshEnabledLeft && refreshEnabledTop) && distance > 0) return;
		if (!(loadMoreEnabledRight && loadMoreEnabledBottom) && distance < 0) return;
		if (isVertical()) {
			if (Math.abs(distance) > Math.max(verticalTopMaxOffset, verticalBottomMaxOffset)) {
				return;
			}
		} else {
			if (Math.abs(distance) > Math.max(horizontalLeftMaxOffset, horizontalRightMaxOffset)) {
				return;
			}
		}
		SpringLog.logVerbose(TAG, "transContent:" + distance);
		lastMoveDistance = moveDistance;
		moveDistance = distance;
		if (null != contentView) {
			if (isVertical()) {
				contentView.setTranslationY(moveDistance);
			} else {
				contentView.setTranslationX(moveDistance);
			}
			if (contentScrollListener != null) {
				contentScrollListener.onProgress(moveDistance);
			}
			if (contentScrollListeners != null) {
				for (int i = 0; i < contentScrollListeners.size(); i++) {
					contentScrollListeners.get(i).onProgress(moveDistance);
				}
			}
		}
	}

	private void requestParentsDisallowIntercept(boolean disallow) {
		for (ViewParent parent : nestedParents) {
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(disallow);
			}
		}
	}

	/**
	 * Stops any running animation so a new touch takes over from wherever the content currently
	 * is.
	 */
	protected void resetTouchState() {
		abortScroll();
		touchActive = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With touch disabled, every event is swallowed here and never reaches the children.
		if (!touchEnabled) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchActive = true;
				touchMoveCount = 0;
				touchSlopPassed = false;
				overScrollOrientation = -1;
				touchDownX = event.getRawX();
				touchDownY = event.getRawY();
				lastDeltaX = 0;
				lastDeltaY = 0;
				// A new touch with the content at rest clears any leftover status, so the next
				// drag starts from default.
				if (moveDistance == 0) {
					if (!Status.isStatusDefault(status)) {
						setStatus(Status.STATUS_DEFAULT);
					}
					flingPending = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// touchActive is cleared by resetTouchState, so only the first MOVE after DOWN
				// aborts the running animation and resets the flags.
				if (touchActive) {
					moveInProgress = true;
					fromFling = false;
					isOverScrolling = false;
					resetTouchState();
				}

				float mDeltaX = event.getRawX() - touchDownX;
				float mDeltaY = event.getRawY() - touchDownY;
				if (touchInParent) {
					if (isVertical()) {
						// Passes the increment since the last MOVE with its sign reversed; a
						// finger moving 10 px down gives -10, the same sign an unconsumed nested
						// dy would carry.
						handleScrollDistance(lastDeltaY - mDeltaY);
					} else {
						handleScrollDistance(lastDeltaX - mDeltaX);
					}
				}
				lastDeltaX = mDeltaX;
				lastDeltaY = mDeltaY;

				// During the first three MOVEs, when disallowParentIntercept is set, the parents
				// are blocked from intercepting only if the motion is mainly along this layout's
				// axis.
				if (!touchSlopPassed) {
					if (disallowParentIntercept) {
						boolean disallow;
						if (isVertical()) {
							disallow = Math.abs(mDeltaX) < Math.abs(mDeltaY);
						} else {
							disallow = Math.abs(mDeltaX) >= Math.abs(mDeltaY);
						}
						getParent().requestDisallowInterceptTouchEvent(disallow);
						requestParentsDisallowIntercept(disallow);
					}
				}

				touchMoveCount++;
				if (touchMoveCount > 2) {
					touchSlopPassed = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				moveInProgress = false;
				// Releases the interception lock taken in the slop phase.
				if (disallowParentIntercept) {
					getParent().requestDisallowInterceptTouchEvent(false);
					requestParentsDisallowIntercept(false);
				}
				// Both release notifications require loadMoreCallbackEnabled as well as a
				// displaced header or footer.
				if (isHeaderMoved() && loadMoreCallbackEnabled) {
					refreshCallback.onRelease();
				}
				if (isLoadMoreFooterMoved() && loadMoreCallbackEnabled) {
					loadMoreCallback.onRelease();
				}
				// A drag that began outside the first child never started a nested scroll, so the
				// release logic is run here directly.
				if (touchInParent) {
					onStopNestedScroll(contentView);
					touchInParent = false;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Claims the gesture only when ACTION_DOWN misses the first child; the returned flag then
	 * keeps the rest of that gesture coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) event.getX();
				int y = (int) event.getY();
				if (!isTouchInContent(x, y)) {
					SpringLog.logVerbose(TAG, "touch in parent");
					touchInParent = true;
				}
				break;
		}
		return touchInParent;
	}

	@Override
	public void computeScroll() {
		// Runs once per frame while the scroller animates. Outside an over-scroll, it watches the
		// tracking fling: a negative delta with the content unable to scroll further up (or left)
		// starts an over-scroll at that edge, and a positive delta with no further room down (or
		// right) starts one at the far edge. During an over-scroll each frame's absolute offset
		// moves the header or footer and the content.
		if (null != overScroller && (!overScroller.isFinished()) && overScroller.computeScrollOffset()) {
			int offset;
			int delta;
			if (isVertical()) {
				offset = overScroller.getCurrY();
				delta = offset - lastScrollY;
				lastScrollY = offset;
				if (!isOverScrolling && delta < 0
						&& moveDistance >= 0 && !ScrollUtils2.canScrollUp(contentView)) {
					beginOverScroll(delta, 0);
				} else if (!isOverScrolling && delta > 0
						&& moveDistance <= 0 && !ScrollUtils2.canScrollDown(contentView)) {
					beginOverScroll(delta, 1);
				} else if (fromFling) {
					if (isLoadMoreFooterMoved()) {
						pullLoadMoreFooter(offset);
					}
				} else if (isOverScrolling) {
					if (isHeaderMoved()) {
						releaseRefreshHeader(offset);
					} else if (isLoadMoreFooterMoved()) {
						pullLoadMoreFooter(offset);
					}
					dispatchMove(offset);
				}
			} else {
				offset = overScroller.getCurrX();
				delta = offset - lastScrollX;
				lastScrollX = offset;
				if (!isOverScrolling && delta < 0
						&& moveDistance >= 0 && !ScrollUtils2.canScrollLeft(contentView)) {
					beginOverScroll(delta, 2);
				} else if (!isOverScrolling && delta > 0
						&& moveDistance <= 0 && !ScrollUtils2.canScrollRight(contentView)) {
					beginOverScroll(delta, 3);
				} else if (fromFling) {
					if (isLoadMoreFooterMoved()) {
						pullLoadMoreFooter(offset);
					}
				} else if (isOverScrolling) {
					if (isHeaderMoved()) {
						releaseRefreshHeader(offset);
					} else if (isLoadMoreFooterMoved()) {
						pullLoadMoreFooter(offset);
					}
					dispatchMove(offset);
				}
			}
			invalidate();
		} else {
			// Runs once the scroller has stopped. After an animation it calls complete on
			// whichever side has returned to rest, choosing by the sign of lastMoveDistance. It
			// then clears the animation flags and, if autoCancelOnFinish is set, turns load-more
			// off.
			SpringLog.logVerbose(TAG, "computeScroll finish! moveDistance: " + moveDistance
					+ ", lastMoveDistance: " + lastMoveDistance);
			if (isOverScrolling || fromFling) {
				if (isHeaderAtRest() && lastMoveDistance > 0) {
					refreshCallback.complete();
				}
				if (isFooterAtRest() && loadMoreCallbackEnabled
						&& lastMoveDistance < 0) {
					loadMoreCallback.complete();
				}
			}
			springBackPending = false;
			isOverScrolling = false;
			fromFling = false;
			flingPending = false;
			if (autoCancelOnFinish) {//auto disable "loadmore" feature
				setLoadMoreEnabled(false);
			}
		}
	}

	public boolean isStatusLoadingMore() {
		return Status.isLoadingMore(status);
	}

	public boolean isStatusRefreshing() {
		return Status.isRefreshing(status);
	}

	/**
	 * Routes an over-scroll frame by the recorded edge: 0 and 2 move the header, 1 and 3 go
	 * through the fling footer logic; the content follows in every case.
	 */
	private void dispatchMove(float offset) {
		if (overScrollOrientation == 0 || overScrollOrientation == 2) {
			pullRefreshHeader(offset);
		} else if (overScrollOrientation == 1 || overScrollOrientation == 3) {
			flingLoadMoreFooter(offset);
		}
		translateContent(offset);
	}

	/**
	 * Before the content scrolls, a displaced layout takes back its own offset first. If the
	 * scroll exceeds the displacement, the header or footer closes, status and indicator reset,
	 * and the remainder is offered to ancestors. Otherwise the whole delta is consumed and the
	 * offset shrinks. Example: with moveDistance 40, a dy of 60 consumes 40, closes the header and
	 * offers 20 upward; a dy of 25 consumes 25 and leaves 15. With no displacement, positive
	 * deltas reach ancestors only when nested scrolling is on and a finger move is in progress.
	 */
	private void handlePreScroll(int dx, int dy, int[] consumed) {
		if (isVertical()){
			if (dy > 0 && moveDistance > 0 && dy > moveDistance) {
				// The compound assignment truncates the float offset to an int.
				consumed[1] += moveDistance;
				if (canRefresh()){
					releaseRefreshHeader(0);
					setStatus(Status.STATUS_DEFAULT);
					refreshCallback.reset();
				}
				translateContent(0);
				int dyUnConsume = (int) (dy - moveDistance);
				if(childHelper.dispatchNestedPreScroll(dx, dyUnConsume, consumedOffset, parentOffsetInWindow)){
					consumed[0] += consumedOffset[0];
					consumed[1] += consumedOffset[1];
				}
			} else if (dy > 0 && moveDistance > 0 && dy <= moveDistance) {
				consumed[1] += dy;
				if (canRefresh()) {
					releaseRefreshHeader(-dy + moveDistance);
					float distance = -dy + moveDistance;
					if (distance > refreshHeaderMaxOffset) {
						setStatus(Status.STATUS_RELEASE_TO_REFRESH);
					} else if (distance > 0) {
						setStatus(Status.STATUS_SWIPING_TO_REFRESH);
					} else {
						setStatus(Status.STATUS_DEFAULT);
						refreshCallback.reset();
					}
				}
				translateContent(moveDistance - dy);
				if (childHelper.dispatchNestedPreScroll(dx, 0, consumedOffset, parentOffsetInWindow)) {
					consumed[0] += consumedOffset[0];
				}
			} else if (dy < 0 && moveDistance < 0 && dy < moveDistance) {
				consumed[1] += moveDistance;
				if (canLoadMore()) {
					pullLoadMoreFooter(0);
					setStatus(Status.STATUS_DEFAULT);
					if (loadMoreCallbackEnabled) {
						loadMoreCallback.reset();
					}
				}
				translateContent(0);
				int dyUnConsume = (int) (dy - moveDistance);
				if (childHelper.dispatchNestedPreScroll(dx, dyUnConsume, consumedOffset, parentOffsetInWindow)) {
					consumed[0] += consumedOffset[0];
					consumed[1] += consumedOffset[1];
				}
			} else if (dy < 0 && moveDistance < 0 && dy >= moveDistance) {
				consumed[1] += dy;
				if (canLoadMore()) {
					pullLoadMoreFooter(-dy + moveDistance);

					if (autoLoadMore && isStatusLoadingMore()) {
						SpringLog.logVerbose(TAG, "onPreScroll mStatus:" + status
								+ ", AutoLoadMore not change status");
					} else {
						float distance = -dy + moveDistance;
						// Both distance and the max are negative here, so below the max means
						// dragged beyond the footer length and the status becomes
						// release-to-load-more.
						if (distance < loadMoreFooterMaxOffset) {
							setStatus(Status.STATUS_RELEASE_TO_LOAD_MORE);
						} else if (distance < 0) {
							setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
						} else {
							setStatus(Status.STATUS_DEFAULT);
							if (loadMoreCallbackEnabled) {
								loadMoreCallback.reset();
							}
						}
					}
				}
				translateContent(moveDistance - dy);
				if (childHelper.dispatchNestedPreScroll(dx, 0, consumedOffset, parentOffsetInWindow)) {
					consumed[0] += consumedOffset[0];
				}
			} else {
				if (nestedScrollingEnabled && moveInProgress) {
					if (dy > 0){
						if (childHelper.dispatchNestedPreScroll(dx, dy, consumedOffset, parentOffsetInWindow)) {
							consumed[0] += consumedOffset[0];
							consumed[1] += consumedOffset[1];
						}
					}
				}
			}
		} else {
			if (dx > 0 && moveDistance > 0 && dx > moveDistance) {
				consumed[0] = (int) (consumed[0] + moveDistance);
				if (canRefresh()){
					releaseRefreshHeader(0);
					setStatus(Status.STATUS_DEFAULT);
					refreshCallback.reset();
				}
				translateContent(0);
				int dxUnConsume = (int) (dx - moveDistance);
				if(childHelper.dispatchNestedPreScroll(dxUnConsume, dy, consumedOffset, parentOffsetInWindow)){
					consumed[0] += consumedOffset[0];
					consumed[1] += consumedOffset[1];
				}
			} else if (dx > 0 && moveDistance > 0 && dx <= moveDistance) {
				consumed[0] += dx;
				if (canRefresh()) {
					releaseRefreshHeader(-dx + moveDistance);
					float distance = -dx + moveDistance;
					if (distance > refreshHeaderMaxOffset) {
						setStatus(Status.STATUS_RELEASE_TO_REFRESH);
					} else if (distance > 0) {
						setStatus(Status.STATUS_SWIPING_TO_REFRESH);
					} else {
						setStatus(Status.STATUS_DEFAULT);
						refreshCallback.reset();
					}
				}
				translateContent(moveDistance - dx);
				if (childHelper.dispatchNestedPreScroll(0, dy, consumedOffset, parentOffsetInWindow)) {
					consumed[1] += consumedOffset[1];
				}
			} else if (dx < 0 && moveDistance < 0 && dx < moveDistance) {
				consumed[0] = (int) (consumed[0] + moveDistance);
				if (canLoadMore()) {
					pullLoadMoreFooter(0);
					setStatus(Status.STATUS_DEFAULT);
					if (loadMoreCallbackEnabled) {
						loadMoreCallback.reset();
					}
				}
				translateContent(0);
				int dxUnConsume = (int) (dx - moveDistance);
				if (childHelper.dispatchNestedPreScroll(dxUnConsume, dy, consumedOffset, parentOffsetInWindow)) {
					consumed[0] += consumedOffset[0];
					consumed[1] += consumedOffset[1];
				}
			} else if (dx < 0 && moveDistance < 0 && dx >= moveDistance) {
				consumed[0] += dx;
				if (canLoadMore()) {
					pullLoadMoreFooter(-dx + moveDistance);

					if (autoLoadMore && isStatusLoadingMore()) {
						SpringLog.logVerbose(TAG, "onPreScroll mStatus:" + status
								+ ", AutoLoadMore not change status");
					} else {
						float distance = -dx + moveDistance;
						if (distance < loadMoreFooterMaxOffset) {
							setStatus(Status.STATUS_RELEASE_TO_LOAD_MORE);
						} else if (distance < 0) {
							setStatus(Status.STATUS_SWIPING_TO_LOAD_MORE);
						} else {
							setStatus(Status.STATUS_DEFAULT);
							if (loadMoreCallbackEnabled) {
								loadMoreCallback.reset();
							}
						}
					}
				}
				translateContent(moveDistance - dx);
				if (childHelper.dispatchNestedPreScroll(0, dy, consumedOffset, parentOffsetInWindow)) {//通知父view
					consumed[1] += consumedOffset[1];
				}
			} else {
				if (nestedScrollingEnabled && moveInProgress) {
					if (dx > 0){
						if (childHelper.dispatchNestedPreScroll(dx, dy, consumedOffset, parentOffsetInWindow)) {
							consumed[0] += consumedOffset[0];
							consumed[1] += consumedOffset[1];
						}
					}
				}
			}
		}
	}

	public NestedScrollRefreshLoadMoreLayout(Context context) {
		this(context, null);
	}

	public NestedScrollRefreshLoadMoreLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads the XML attributes, then sets up the nested scrolling helpers and the footer fade
	 * animator. The refresh max offset is stored as an absolute value and the load-more max offset
	 * as non-positive, so a dimension of 240 px becomes 120 → 120 for the header but 240 → -240
	 * for the footer. The layout itself is always enabled as a nested scrolling child, while
	 * ancestors only get events when the attribute enables childHelper.
	 */
	public NestedScrollRefreshLoadMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.attrsFling, defStyleAttr, 0);
		try {
			final int n = a.getIndexCount();
			for (int i = 0; i < n; i++) {
				final int attr = a.getIndex(i);
				if (attr == ResourceIds.indexFour) {
					nestedScrollingEnabled = a.getBoolean(attr, false);
				} else if (attr == ResourceIds.indexUnset) {
					setDisallowParentIntercept(a.getBoolean(attr, false));
				} else if (attr == ResourceIds.indexNine) {
					setTouchEnabled(a.getBoolean(attr, true));
				} else if (attr == ResourceIds.indexFive) {
					setRefreshEnabled(a.getBoolean(attr, false));
				} else if (attr == ResourceIds.indexSeven) {
					float maxOffset = a.getDimension(attr, 0.0f);
					if (maxOffset < 0) {
						refreshHeaderMaxOffset = -maxOffset;
					} else {
						refreshHeaderMaxOffset = maxOffset;
					}
				} else if (attr == ResourceIds.indexAlt) {
					setLoadMoreEnabled(a.getBoolean(attr, false));
				} else if (attr == ResourceIds.indexThree) {
					float maxOffset = a.getDimension(attr, 0.0f);
					if (maxOffset > 0) {
						loadMoreFooterMaxOffset = -maxOffset;
					} else {
						loadMoreFooterMaxOffset = maxOffset;
					}
				}
			}
		} finally {
			a.recycle();
		}

		parentHelper = new NestedScrollingParentHelper(this);
		childHelper = new NestedScrollingChildHelper(this);
		setNestedScrollingEnabled(true);
		childHelper.setNestedScrollingEnabled(nestedScrollingEnabled);

		alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		alphaAnimator.setInterpolator(new LinearInterpolator());
		alphaAnimator.setDuration(100L);
		alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame sets footer alpha to 1 minus progress, clamped to 0..1. Below 0.2 the
				// content is snapped back every frame, which has no further effect once
				// moveDistance is 0.
				if (!canLoadMore()) {
					return;
				}
				float ratio = (Float) animation.getAnimatedValue();
				float alpha = 1.0f - ratio;
				if (alpha < 0) {
					alpha = 0;
				}
				if (alpha > 1) {
					alpha = 1;
				}
				if (needFooterAlphaAnim) {
					loadMoreFooter.setAlpha(alpha);
				}
				if (alpha < 0.2f) {
					resetContentPosition();
				}
			}
		});

		alphaAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// After the fade the footer's translation is cleared so it returns to its laid-out
				// place.
				if (canLoadMore()) {
					if (isVertical()) {
						loadMoreFooter.setTranslationY(0);
					} else {
						loadMoreFooter.setTranslationX(0);
					}
				}
			}
		});
	}

	/**
	 * The order matters: children must be assigned and the scroller created before any scroll or
	 * layout work. The screen-size limits are fixed here from the edge flags and are not refreshed
	 * on later size changes.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initChildViews();
		initOverScroller();
		int screenHeight = ScrollUtils2.getScreenHeight(getContext());
		int screenWidth = ScrollUtils2.getScreenWidth(getContext());
		verticalTopMaxOffset = refreshEnabledTop ? screenHeight : 0;
		verticalBottomMaxOffset = loadMoreEnabledBottom ? screenHeight : 0;
		horizontalLeftMaxOffset = loadMoreEnabledRight ? screenWidth : 0;
		horizontalRightMaxOffset = refreshEnabledLeft ? screenWidth : 0;
	}

	/**
	 * After LinearLayout's pass, each child is measured again against the full parent specs with
	 * no space marked as used, so the header, content and footer each get the whole available size
	 * instead of sharing it. This needs margin layout params on every child.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		SpringLog.logVerbose(TAG, "onMeasure child count: " + childCount);
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// layoutChildren runs after LinearLayout has placed the children and overrides those
		// positions.
		super.onLayout(changed, left, top, right, bottom);
		layoutChildren();
		SpringLog.logVerbose(TAG, "header length: " + refreshHeaderLength
				+ ", header max offset: " + refreshHeaderMaxOffset
				+ " --- footer length: " + loadMoreFooterLength
				+ ", footer max offset: " + loadMoreFooterMaxOffset);
	}

	/**
	 * Places the header just before the padding start, the content at the padding origin, and the
	 * footer just past the padding end, so both side views sit off-screen until translated.
	 * Example: vertical, zero padding, a 150 px header and a 1000 px tall layout with a 100 px
	 * footer put the header at -150..0 and the footer at 1000..1100, with positions -150 and 1000.
	 * The max offsets are widened to at least the side view lengths.
	 */
	private void layoutChildren() {
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();

		if (null != refreshHeader) {
			View child = refreshHeader;
			if (isVertical()) {
				refreshHeaderLength = child.getMeasuredHeight();
			} else {
				refreshHeaderLength = child.getMeasuredWidth();
			}
			SpringLog.logVerbose(TAG, "mRefreshHeaderLength: " + refreshHeaderLength);
			if (refreshHeaderMaxOffset < refreshHeaderLength) {
				refreshHeaderMaxOffset = refreshHeaderLength;
			}
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int childLeft;
			int childTop;
			if (isVertical()) {
				childLeft = left + lp.leftMargin;
				childTop = (int) (top + lp.topMargin - refreshHeaderLength);
			} else {
				childLeft = (int) (left + lp.leftMargin - refreshHeaderLength);
				childTop = top + lp.topMargin ;
			}
			int childRight = childLeft + child.getMeasuredWidth();
			int childBottom = childTop + child.getMeasuredHeight();
			refreshHeaderPosition = isVertical() ? childTop : childLeft;
			child.layout(childLeft, childTop, childRight, childBottom);
		}

		if (null != contentView) {
			View child = contentView;
			if (isVertical()) {
				contentViewLength = child.getMeasuredHeight();
			} else {
				contentViewLength = child.getMeasuredWidth();
			}
			SpringLog.logVerbose(TAG, "mContentViewLength: " + contentViewLength);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int childLeft = left + lp.leftMargin;
			int childTop = top + lp.topMargin;
			int childRight = childLeft + child.getMeasuredWidth();
			int childBottom = childTop + child.getMeasuredHeight();
			child.layout(childLeft, childTop, childRight, childBottom);
			// Brings the content to the front so it draws over the header and footer wherever they
			// slide.
			contentView.bringToFront();
		}

		if (null != loadMoreFooter) {
			View child = loadMoreFooter;
			if (isVertical()) {
				loadMoreFooterLength = child.getMeasuredHeight();
			} else {
				loadMoreFooterLength = child.getMeasuredWidth();
			}
			SpringLog.logVerbose(TAG, "mLoadMoreFooterLength: " + loadMoreFooterLength);
			if (loadMoreFooterMaxOffset > -loadMoreFooterLength) {
				loadMoreFooterMaxOffset = -loadMoreFooterLength;
			}
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int childBottom;
			int childRight;
			if (isVertical()) {
				childBottom = (int) (height - bottom - lp.bottomMargin + loadMoreFooterLength);
				childRight = width - right - lp.rightMargin;
			} else {
				childBottom = height - bottom - lp.bottomMargin;
				childRight = (int) (width - right - lp.rightMargin + loadMoreFooterLength);
			}
			int childLeft = childRight - child.getMeasuredWidth();
			int childTop = childBottom - child.getMeasuredHeight();
			loadMoreFooterPosition = isVertical() ? childTop : childLeft;
			child.layout(childLeft, childTop, childRight, childBottom);
		}
	}

	public String getCurrentStatus() {
		return Status.getStatusName(status);
	}

	public boolean isDefaultStatus() {
		return Status.isStatusDefault(status);
	}

	/**
	 * The only writer of status, which makes every transition visible in the verbose log.
	 */
	protected void setStatus(int newStatus) {
		SpringLog.logVerbose(TAG,"setStatus from:" + Status.getStatusName(status)
				+ " to:" + Status.getStatusName(newStatus));
		status = newStatus;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any running animation when the view leaves the window.
		abortScroll();
	}
}

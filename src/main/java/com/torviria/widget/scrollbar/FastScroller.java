/*
 * Draws an overlay scroll indicator for a scrolling host, made of four views that the constructor
 * adds to the host's overlay: a bar sized by the visible fraction of the content (trackView), a
 * fixed-size drag handle (thumbView), and two popup views that show the host's section text beside
 * the handle. The ScrollHost supplies ranges, extents and offsets and receives scroll and fling
 * requests, while FadeCallbacks runs the show and fade animations. Each host layout, setScrollInfo
 * or onScrollFraction call runs updateScrollbar, which decides visibility, shows the enabled
 * views, restarts the fade timer and lets refreshLayout place everything from the current scroll
 * state. Touches reach onTouchEvent through the host's touch filter; a drag sets the pressed flag,
 * which holds off fading and, for ListView and item-position hosts, stops layout from moving the
 * dragged view. Layout and drag code share the cached bar bounds, the last tops of both views and
 * the pending scroll direction.
 */
package com.torviria.widget.scrollbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.IntProperty;
import android.util.Property;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.resmap.ResMapManager;

import java.lang.reflect.Method;
import java.util.Objects;

public class FastScroller {
    /**
     * Animates the bar's left and right edges during a long press; each animateThumbBounds call
     * cancels it and replaces it with a new set.
     */
    private AnimatorSet boundsAnimator;
    /**
     * Receives the show, fade and popup requests; this class sets alpha directly only when the
     * scrollbar is hidden and for the popups' initial state.
     */
    private final FadeCallbacks callbacks;
    private Context context;
    /**
     * Set to true by layoutHorizontalThumbView once the matching range exceeds its extent; the
     * horizontal flag sends the bar along the bottom edge instead of the side.
     */
    boolean canScrollHorizontal;
    boolean canScrollVertical;
    private int currentColor;
    /**
     * Bar length kept by layoutVerticalThumbView; 0 means it is taken afresh from the current
     * extent on the next layout.
     */
    private int cachedItemOffset = 0;
    private int defaultColor;
    /**
     * Position of the last ACTION_DOWN; later moves test it to tell whether the gesture began on
     * the thumb.
     */
    private float downX;
    private float downY;
    /**
     * Finger y already turned into thumb movement; each drag step works from the difference to
     * this value and then stores the new y.
     */
    private float dragStartY;
    /**
     * Thumb top when a drag starts; in one move branch it instead holds a computed top that is
     * passed to scrollToThumbOffset as its y.
     */
    private int dragStartOffset;
    /**
     * When true, lifting the finger after a long press on the bar flings the host with the
     * measured velocity.
     */
    private boolean flingEnabled;
    private boolean globalThemeApplied;
    /**
     * Thumb size comes from the thumb drawable's intrinsic size at construction, while
     * getThumbHeight reports the laid-out view.
     */
    private final int thumbWidth;
    private final ViewGroup hostView;
    private final ScrollHost scrollHost;
    private boolean trackEnabled;
    private int bottomPadding;
    private AnimatorSet thumbAnimator;
    private int topPadding;
    /**
     * The -1 starting values of these last-seen sizes and counts make the first comparison always
     * count as a change.
     */
    private int lastViewWidth;
    private float lastTouchY;
    private int lastTrackHeight;
    private int lastItemCount;
    /**
     * One reused runnable, posted 50 ms after a down on the bar; when it runs the bar switches
     * into long-press drag.
     */
    private LongPressRunnable longPressTask;
    private boolean longPressed;
    /**
     * True while a drag is active; set only through setDragging, so show and fade requests stay
     * paired with it.
     */
    private boolean pressed;
    private ValueAnimator leftAnimator;
    private ValueAnimator rightAnimator;
    /**
     * Finger y already turned into bar movement, the bar-side counterpart of dragStartY.
     */
    private float thumbAnchorY;
    /**
     * Minimum touch extent for hit tests; views thinner than this get a larger centered hit area.
     * Set from the width dimension at construction and by setTrackEnabledWithSize, or from the
     * height dimension by setThumbEnabledWithSize.
     */
    private int touchTargetSize;
    private boolean thumbDrawableApplied;
    private boolean trackDrawableApplied;
    /**
     * 0 means no custom color; onThemeChanged then falls back to the theme's default shadow color.
     */
    private int customColor;
    /**
     * Time of the last legacy down, used to cancel the long press when a move comes within 50 ms.
     */
    private long lastDownTime = 0L;
    private String logTag;
    /**
     * Whether popupText has had a full layout since the last size change; after that it is moved
     * by translation and bounds animation instead.
     */
    boolean popupShown;
    private boolean legacyTouchDisabled = false;
    /**
     * Posted on the host by scheduleFadeOut and fadeOutSoon, and removed by cancelFadeOut and
     * release, so at most one fade is pending.
     */
    private final Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            FastScroller.this.fadeOutIfIdle();
        }
    };
    /**
     * Reused by every getEffectivePadding call, so a caller holding the returned Rect sees it
     * overwritten by the next call.
     */
    private final Rect paddingRect = new Rect();
    private boolean thumbEnabled = false;
    /**
     * With a RecyclerViewHelper host, makes drags jump to an item position worked out from the
     * finger y instead of scrolling by pixel deltas.
     */
    private boolean recyclerMode = false;
    /**
     * In item-position mode, passes the raw finger y to scrollTo instead of converting it to an
     * item position.
     */
    private boolean rawScrollEnabled = false;
    private boolean popupEnabled = false;
    /**
     * Created or cleared on a legacy down and recycled on up or cancel; null between gestures.
     */
    private VelocityTracker velocityTracker = null;

    /**
     * Implementations animate the views handed to them; the popup methods receive thumbPopup first
     * and popupText second.
     */
    public interface FadeCallbacks {
        void showThumb(View thumb);

        void hidePopup(View popupText, View popupBackground);

        void showTrack(View track);

        void fadeOutTrack(View track);

        void fadeOutThumb(View thumb);

        void showPopup(View popupText, View popupBackground);

        /**
         * scheduleFadeOut and fadeOutSoon post a fade only when this returns true, waiting
         * getAutoFadeDelay milliseconds in scheduleFadeOut.
         */
        boolean isAutoFadeEnabled();

        int getAutoFadeDelay();
    }

    /**
     * Adapter over the scrolling view; the optional members default to no section text, no fling
     * and an item count of -1.
     */
    public interface ScrollHost {
        /**
         * Returning null or an empty string leaves the popups where they are and unchanged.
         */
        default CharSequence getSectionText() {
            return null;
        }

        default void fling(int velocityY) {
        }

        /**
         * layoutVerticalThumbView compares this with its last value to reset the cached bar
         * length, and item-position drags multiply by it.
         */
        default int getItemCount() {
            return -1;
        }

        int getHorizontalScrollExtent();

        int getVerticalScrollExtent();

        /**
         * Callers pass either a pixel delta (the generic drag path) or a clamped view top (the
         * ListView and raw paths) as scrollValue; what the value means is up to the
         * implementation.
         */
        void scrollTo(int horizontalValue, int scrollValue);

        int getHorizontalScrollOffset();

        int getVerticalScrollOffset();

        /**
         * All four views go into this overlay; when it is not the host's own overlay, the
         * horizontal placement code swaps which layout direction uses the host's left edge.
         */
        ViewGroupOverlay getOverlay();

        /**
         * The constructor registers updateScrollbar here, so each host layout recomputes the
         * indicator.
         */
        void setOnLayoutListener(Runnable listener);

        /**
         * The constructor registers onTouchEvent here; its return value reports whether the
         * scroller consumed the event.
         */
        void setTouchFilter(EventPredicate<MotionEvent> predicate);

        int getVerticalScrollRange();

        int getHorizontalScrollRange();
    }

    /**
     * Guards the thumb drawable's intrinsic sizes, which are -1 when the drawable has no intrinsic
     * size.
     */
    private static int requireNonNegative(int value, String message) {
        if (value < 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Widens the bar toward the content by the large offset dimension: in LTR the cached left edge
     * moves left, in RTL the right edge moves right. animateThumbIn later undoes the same shift.
     */
    private void animateThumbOut() {
        boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
        int offset = this.context.getResources().getDimensionPixelSize(DimenRes2.scrollbarOffsetLarge);
        if (isLayoutRtl) {
            this.thumbRight += offset;
        } else {
            this.thumbLeft -= offset;
        }
        animateThumbBounds(new Rect(this.thumbLeft, this.thumbTop, this.thumbRight, this.thumbBottom), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The haptic tick fires only when the system property read into lraSupported
                // equals "1".
                if (FastScroller.this.lraSupported) {
                    FastScroller.this.vibrate();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Builds one animator moving all four edges of the view through the IntProperty objects below,
     * so the view's bounds change without a layout pass; used for the popup background.
     */
    private static Animator createBoundsAnimator(View view, Rect rect) {
        return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofInt(leftProperty, rect.left), PropertyValuesHolder.ofInt(topProperty, rect.top), PropertyValuesHolder.ofInt(rightProperty, rect.right), PropertyValuesHolder.ofInt(bottomProperty, rect.bottom));
    }

    private Drawable trackDrawable;
    private int trackWidth;
    private int trackHeight;
    private int thumbMinHeight;
    private final View trackView;
    private Drawable thumbDrawable;
    private final int thumbHeight;
    private final View thumbView;
    private final VPopupTextView thumbPopup;
    private final VPopupTextView popupText;
    /**
     * Overscroll amount, scaled by onScrollFraction; a positive value shortens the bar while
     * keeping its computed offset, a negative one shortens it and pushes it down toward the end.
     */
    private int scrollDelta;
    /**
     * True when either axis can scroll; touch handling and refreshLayout do nothing while it is
     * false.
     */
    private boolean scrollbarShow;
    /**
     * When non-null, replaces the host's own padding in every placement calculation.
     */
    private Rect customPadding;
    private int pendingScrollPosition;
    /**
     * Sign from setScrollInfo: positive keeps the views from moving up, negative keeps them from
     * moving down. It is cleared when the item count changes.
     */
    private int pendingScrollDirection;
    /**
     * Duration of the popup bounds animation: 100 ms normally, 0 when the text grows by more than
     * popupThreshold characters.
     */
    private int popupFadeDuration;
    private final int dragSlop = 3;

    /**
     * Hit test along one axis. A view at least touchTargetSize long is hit only inside its own
     * span; a shorter one gets a span of touchTargetSize centered on it and shifted to stay inside
     * [min, max]. With a target of 48, view 100..110 and range 0..500, the span is 81..129; for
     * view 495..505 the end is capped at 500 and the start becomes 452.
     */
    private boolean isInTouchRange(float pos, int viewStart, int viewEnd, int min, int max) {
        int size = viewEnd - viewStart;
        if (size >= this.touchTargetSize) {
            return pos >= ((float) viewStart) && pos < ((float) viewEnd);
        }
        int start = viewStart - ((this.touchTargetSize - size) / 2);
        if (start < min) {
            start = min;
        }
        int end = start + this.touchTargetSize;
        if (end > max) {
            end = max;
            start = max - this.touchTargetSize;
            if (start < min) {
                start = min;
            }
        }
        return pos >= ((float) start) && pos < ((float) end);
    }

    /**
     * View bounds include the host scroll added by layoutView, so it is subtracted to compare with
     * event coordinates; for nested-scroll hosts y is also shifted by the vertical offset that
     * layout subtracted from the thumb top.
     */
    private boolean isTouchOnView(View view, float x, float y) {
        int scrollX = this.hostView.getScrollX();
        int scrollY = this.hostView.getScrollY();
        float y2 = this.scrollHost instanceof NestedScrollViewHelper ? y - this.scrollHost.getVerticalScrollOffset() : y;
        return isInTouchRange(x, view.getLeft() - scrollX, view.getRight() - scrollX, 0, this.hostView.getWidth()) && isInTouchRange(y2, view.getTop() - scrollY, view.getBottom() - scrollY, 0, this.hostView.getHeight());
    }

    /**
     * Popup that wraps its content and keeps the text right-aligned; it is measured and placed by
     * updatePopupText.
     */
    private VPopupTextView createPopupView(Context context, Context mViewContext) {
        VPopupTextView popupView = new VPopupTextView(context, mViewContext, 1);
        popupView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        popupView.setGravity(Gravity.RIGHT);
        return popupView;
    }

    /**
     * Number of characters the section text may grow by and still be animated to its new bounds.
     */
    private int popupThreshold = 5;

    private Rect getEffectivePadding() {
        if (this.customPadding != null) {
            this.paddingRect.set(this.customPadding);
        } else {
            this.paddingRect.set(this.hostView.getPaddingLeft(), this.hostView.getPaddingTop(), this.hostView.getPaddingRight(), this.hostView.getPaddingBottom());
        }
        return this.paddingRect;
    }

    /**
     * Does nothing during a drag, so a fade that fires mid-drag is dropped; the fade is posted
     * again when the drag ends.
     */
    private void fadeOutIfIdle() {
        if (this.pressed) {
            return;
        }
        if (this.trackEnabled) {
            this.callbacks.fadeOutTrack(this.trackView);
        }
        if (this.thumbEnabled) {
            this.callbacks.fadeOutThumb(this.thumbView);
        }
    }

    private void cancelFadeOut() {
        this.hostView.removeCallbacks(this.fadeOutRunnable);
    }

    /**
     * Callers give coordinates relative to the visible area; the host scroll is added so the view
     * lands at that on-screen spot.
     */
    private void layoutView(View view, int left, int top, int right, int bottom) {
        int scrollX = this.hostView.getScrollX();
        int scrollY = this.hostView.getScrollY();
        view.layout(left + scrollX, top + scrollY, scrollX + right, scrollY + bottom);
    }

    /**
     * Places the fixed-size drag handle and returns its top, which updatePopupText uses as the
     * popup's anchor. First a virtual bar of length extent/range times the usable height is
     * positioned, then the handle is moved inside it by dy, so the handle reaches the bottom
     * exactly when the bar does. Returns 0 without layout when the range is 0.
     */
    private int layoutDragThumbView() {
        int totalScrollRange = this.scrollHost.getVerticalScrollRange();
        int currentScrollOffset = this.scrollHost.getVerticalScrollOffset();
        boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
        Rect padding = getEffectivePadding();
        if (totalScrollRange == 0) {
            return 0;
        }
        int viewLeft;
        // viewLeft is 0 when the overlay is the host's own and the layout is RTL, or when it
        // belongs to another view and the layout is LTR; otherwise the host's left edge is
        // subtracted from the horizontal position.
        if (this.scrollHost.getOverlay() != this.hostView.getOverlay() ? !isLayoutRtl : isLayoutRtl) {
            viewLeft = 0;
        } else {
            viewLeft = this.hostView.getLeft();
        }
        int thumbLeft = isLayoutRtl ? padding.left + viewLeft : this.hostView.getRight() - padding.right - viewLeft - this.thumbWidth;
        // Example: usable height 1000, range 5000, offset 2000 gives a bar offset of 400; the
        // product is taken in long so it cannot overflow int.
        int thumbOffset = Math.round((long) (this.hostView.getHeight() - this.bottomPadding - this.topPadding) * currentScrollOffset / totalScrollRange);
        // Example continued: extent 1000 gives a virtual bar of 1000*1000/5000 = 200 px.
        int extentHeight = (this.hostView.getHeight() - this.bottomPadding - this.topPadding) * this.scrollHost.getVerticalScrollExtent() / totalScrollRange;
        int scrollBarHeight;
        if (this.scrollDelta > 0) {
            scrollBarHeight = extentHeight - this.scrollDelta;
            if (scrollBarHeight < this.thumbMinHeight) {
                scrollBarHeight = this.thumbMinHeight;
            }
        } else {
            // Zero or negative overscroll shortens the bar and pushes it down by the same amount,
            // capped so the bar's end stays inside the usable height.
            scrollBarHeight = extentHeight + this.scrollDelta;
            if (scrollBarHeight < this.thumbMinHeight) {
                scrollBarHeight = this.thumbMinHeight;
            }
            thumbOffset -= this.scrollDelta;
            if (thumbOffset > this.hostView.getHeight() - scrollBarHeight - this.bottomPadding - this.topPadding) {
                thumbOffset = this.hostView.getHeight() - scrollBarHeight - this.bottomPadding - this.topPadding;
            }
        }
        int dy = 0;
        if (this.hostView.getHeight() - scrollBarHeight - this.bottomPadding - this.topPadding != 0) {
            // Example continued: (200 - 100) * 400 / (1000 - 200) = 50, so the handle top is 450;
            // at offset 4000 the bar offset is 800, dy is 100 and the top reaches 900, the lowest
            // allowed.
            dy = (scrollBarHeight - this.thumbHeight) * thumbOffset / (this.hostView.getHeight() - scrollBarHeight - this.bottomPadding - this.topPadding);
        }
        int top = padding.top + thumbOffset + dy + this.topPadding;
        // Tops above topPadding clamp to topPadding, tops past the last spot where the handle
        // still fits above bottomPadding clamp to that spot.
        int clampedTop = this.topPadding;
        if (top >= clampedTop) {
            if (top > this.hostView.getHeight() - this.thumbHeight - this.bottomPadding) {
                clampedTop = this.hostView.getHeight() - this.thumbHeight - this.bottomPadding;
            } else {
                clampedTop = top;
            }
        }
        // While items are being inserted or removed, keep the thumb from moving against the scroll direction
        if (this.pendingScrollDirection > 0) {
            if (clampedTop < this.fastThumbTop) {
                clampedTop = this.fastThumbTop;
            }
        } else if (this.pendingScrollDirection < 0) {
            if (clampedTop > this.fastThumbTop) {
                clampedTop = this.fastThumbTop;
            }
        }
        // For nested-scroll hosts the offset is taken off the top, counterpart of the adjustment
        // in isTouchOnView.
        int thumbTop = this.scrollHost instanceof NestedScrollViewHelper ? clampedTop - currentScrollOffset : clampedTop;
        if (VLogUtils.sIsDebugOn) {
            PopupStyles.logDebug(this.logTag, "layoutDragThumbView... mThumbMinHeight=" + this.thumbMinHeight + ", mTopPadding=" + this.topPadding + ", mBottomPadding=" + this.bottomPadding + ", srollHeight=" + scrollBarHeight + ", mFastThumbHeight=" + this.thumbHeight + ", dy=" + dy + ", mThumbOffset=" + thumbOffset + " thumbTop=" + thumbTop + ", scrollRange=" + totalScrollRange + ", mViewHeight=" + this.hostView.getHeight() + " scrollOffset=" + currentScrollOffset + ", isLayoutRtl=" + isLayoutRtl + " viewLeft=" + viewLeft + " thumbLeft=" + thumbLeft);
        }
        layoutView(this.thumbView, thumbLeft, thumbTop, thumbLeft + this.thumbWidth, thumbTop + this.thumbHeight);
        // Kept for the direction clamp on the next layout and as the drag start of the next touch.
        this.fastThumbTop = thumbTop;
        return thumbTop;
    }

    /**
     * Decides the axis: once the horizontal range exceeds its extent, the thumb and popup are
     * switched off and the bar is laid along the bottom edge; otherwise the vertical layout runs.
     * Returns without layout when neither axis can scroll.
     */
    private void layoutHorizontalThumbView() {
        this.scrollHost.getVerticalScrollRange();
        this.scrollHost.getVerticalScrollOffset();
        Rect padding = getEffectivePadding();
        if (this.scrollHost.getVerticalScrollRange() > this.scrollHost.getVerticalScrollExtent()) {
            this.canScrollVertical = true;
        }
        int totalScrollRangeHorizontal = this.scrollHost.getHorizontalScrollRange();
        if (totalScrollRangeHorizontal > this.scrollHost.getHorizontalScrollExtent()) {
            this.canScrollHorizontal = true;
            this.thumbEnabled = false;
            this.popupEnabled = false;
        }
        if (!this.canScrollVertical && !this.canScrollHorizontal) {
            return;
        }
        if (this.canScrollHorizontal) {
            int offsetHorizontal = this.scrollHost.getHorizontalScrollOffset();
            int topHorizontal = padding.top + this.hostView.getHeight() - this.trackHeight;
            if (totalScrollRangeHorizontal == 0) {
                return;
            }
            int trackWidthHorizontal;
            int leftOffset;
            if (this.scrollDelta >= 0) {
                // Bar length is width squared over range minus overscroll, at least
                // thumbMinHeight. Example: width 1000 and range 4000 give 250.
                trackWidthHorizontal = this.hostView.getWidth() * this.hostView.getWidth() / totalScrollRangeHorizontal - this.scrollDelta;
                if (trackWidthHorizontal < this.thumbMinHeight) {
                    trackWidthHorizontal = this.thumbMinHeight;
                }
                // Example continued: offset 1500 gives a left offset of 375; the product is taken
                // in long to avoid int overflow.
                leftOffset = Math.round((long) this.hostView.getWidth() * offsetHorizontal / totalScrollRangeHorizontal);
            } else {
                trackWidthHorizontal = this.hostView.getWidth() * this.hostView.getWidth() / totalScrollRangeHorizontal + this.scrollDelta;
                if (trackWidthHorizontal < this.thumbMinHeight) {
                    trackWidthHorizontal = this.thumbMinHeight;
                }
                leftOffset = Math.round((long) this.hostView.getWidth() * offsetHorizontal / totalScrollRangeHorizontal - this.scrollDelta);
                if (leftOffset > this.hostView.getWidth() - trackWidthHorizontal) {
                    leftOffset = this.hostView.getWidth() - trackWidthHorizontal;
                }
            }
            int leftHorizontal = padding.left + leftOffset;
            // The left and right padding is taken off the bar's length, not off its position
            // range.
            int widthHorizontal = trackWidthHorizontal - (padding.left + padding.right);
            layoutView(this.trackView, leftHorizontal, topHorizontal, leftHorizontal + widthHorizontal, topHorizontal + this.trackHeight);
        } else {
            layoutVerticalThumbView();
        }
    }

    /**
     * Places the proportional bar on the side edge and stores its bounds for long-press handling.
     * Example with usable height 1000, range 5000, extent 1000, offset 2000, no padding or
     * overscroll: length 200, offset round(800*2000/4000) = 400, realOffset (200-200)*400/800 = 0,
     * so the bar spans 400..600.
     */
    private void layoutVerticalThumbView() {
        int totalScrollRange = this.scrollHost.getVerticalScrollRange();
        int currentScrollOffset = this.scrollHost.getVerticalScrollOffset();
        boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
        Rect padding = getEffectivePadding();
        if (totalScrollRange == 0) {
            return;
        }
        int viewLeft;
        if (this.scrollHost.getOverlay() != this.hostView.getOverlay() ? !isLayoutRtl : isLayoutRtl) {
            viewLeft = 0;
        } else {
            viewLeft = this.hostView.getLeft();
        }
        int trackLeft;
        if (isLayoutRtl) {
            trackLeft = padding.left + viewLeft;
        } else {
            // In LTR the bar sits at the right edge inside the padding, in RTL at the left edge.
            trackLeft = this.hostView.getRight() - padding.right - viewLeft - this.trackWidth;
        }
        int extent = this.scrollHost.getVerticalScrollExtent();
        int viewHeight = this.hostView.getHeight() - this.topPadding - this.bottomPadding;
        int roundedHeight = Math.round((long) viewHeight * extent / totalScrollRange);
        int scrollBarHeight = viewHeight * extent / totalScrollRange;
        // The bar keeps the length first computed until the usable height or the item count
        // changes, so later extent or range changes do not resize it.
        if (this.lastTrackHeight != viewHeight) {
            this.cachedItemOffset = 0;
            this.lastTrackHeight = viewHeight;
        }
        try {
            if (this.lastItemCount != this.scrollHost.getItemCount()) {
                this.cachedItemOffset = 0;
                this.lastItemCount = this.scrollHost.getItemCount();
                this.pendingScrollDirection = 0;
            }
        } catch (AbstractMethodError e) {
        }
        if (this.cachedItemOffset == 0) {
            this.cachedItemOffset = scrollBarHeight;
        }
        int currentItemOffset = this.cachedItemOffset;
        // Offset along the free space (usable height minus bar length) in proportion to the scroll
        // position within range minus extent.
        int thumbOffset = Math.round((long) (viewHeight - roundedHeight) * currentScrollOffset / (totalScrollRange - extent));
        int scrollHeight;
        int visibleHeight;
        if (this.scrollDelta > 0) {
            scrollHeight = scrollBarHeight - this.scrollDelta;
            visibleHeight = this.thumbMinHeight;
            if (scrollHeight < visibleHeight) {
                scrollHeight = visibleHeight;
            }
            // With positive overscroll the drawn length is the cached length minus the overscroll,
            // but not below thumbMinHeight.
            int itemScrollOffset = this.cachedItemOffset - this.scrollDelta;
            if (itemScrollOffset >= visibleHeight) {
                visibleHeight = itemScrollOffset;
            }
        } else {
            // Zero or negative overscroll shrinks the cached length and shifts the bar toward the
            // end, as in layoutDragThumbView.
            int itemScrollOffset = currentItemOffset + this.scrollDelta;
            if (itemScrollOffset < this.thumbMinHeight) {
                itemScrollOffset = this.thumbMinHeight;
            }
            scrollHeight = scrollBarHeight + this.scrollDelta;
            if (scrollHeight < this.thumbMinHeight) {
                scrollHeight = this.thumbMinHeight;
            }
            thumbOffset -= this.scrollDelta;
            if (thumbOffset > viewHeight - scrollHeight) {
                thumbOffset = viewHeight - scrollHeight;
            }
            visibleHeight = itemScrollOffset;
        }
        // The drawn bar loses the vertical padding from its length instead of being shifted by it.
        int realThumbViewHeight = visibleHeight - (padding.top + padding.bottom);
        int availableOffset = this.hostView.getHeight() - scrollHeight - this.bottomPadding - this.topPadding;
        int realOffset;
        if (availableOffset == 0) {
            realOffset = 0;
        } else {
            // Moves the drawn bar inside the overscroll-adjusted length so both reach the ends
            // together; 0 when there is no free space.
            realOffset = (scrollHeight - realThumbViewHeight) * thumbOffset / availableOffset;
        }
        int top = padding.top + thumbOffset + realOffset + this.topPadding;
        // While items are being inserted or removed, keep the track from moving against the scroll direction
        if (this.pendingScrollDirection > 0) {
            if (top <= this.verticalThumbTop) {
                top = this.verticalThumbTop;
            }
        } else if (this.pendingScrollDirection < 0) {
            if (top >= this.verticalThumbTop) {
                top = this.verticalThumbTop;
            }
        }
        int trackTop = this.topPadding;
        if (top >= trackTop) {
            if (top > this.hostView.getHeight() - realThumbViewHeight - this.bottomPadding) {
                trackTop = this.hostView.getHeight() - realThumbViewHeight - this.bottomPadding;
            } else {
                trackTop = top;
            }
        }
        if (this.scrollHost instanceof NestedScrollViewHelper) {
            trackTop -= currentScrollOffset;
        }
        if (VLogUtils.sIsDebugOn) {
            PopupStyles.logDebug(this.logTag, "layoutVerticalThumbView... mThumbMinHeight=" + this.thumbMinHeight + ", mTopPadding=" + this.topPadding + ", mBottomPadding=" + this.bottomPadding + ", srollHeight=" + scrollHeight + ", realHeight=" + realThumbViewHeight + ", dy=" + realOffset + ", thumbViewAvailableOffset" + availableOffset + ", mThumbOffset=" + thumbOffset + " thumbTop=" + trackTop + ", scrollRange=" + totalScrollRange + ", mViewHeight=" + this.hostView.getHeight() + " extent=" + extent + ", isLayoutRtl=" + isLayoutRtl + " viewLeft=" + viewLeft + " thumbLeft=" + trackLeft);
        }
        // During a long press only the vertical bounds change; the left and right keep the widened
        // values from animateThumbOut, and the cached bounds already include the host scroll, so
        // layout is called directly.
        if (this.longPressed) {
            this.thumbTop = this.hostView.getScrollY() + trackTop;
            this.thumbBottom = this.hostView.getScrollY() + trackTop + realThumbViewHeight;
            this.trackView.layout(this.thumbLeft, this.thumbTop, this.thumbRight, this.thumbBottom);
        } else {
            this.thumbLeft = this.hostView.getScrollX() + trackLeft;
            this.thumbRight = this.hostView.getScrollX() + trackLeft + this.trackWidth;
            this.thumbTop = this.hostView.getScrollY() + trackTop;
            this.thumbBottom = this.hostView.getScrollY() + trackTop + realThumbViewHeight;
            layoutView(this.trackView, trackLeft, trackTop, trackLeft + this.trackWidth, trackTop + realThumbViewHeight);
        }
        // Kept for the direction clamp on the next pass and updated by bar drags as well.
        this.verticalThumbTop = trackTop;
    }

    /**
     * Returns the shared array holding [0, host height], the limits drag y is clamped to; the next
     * call overwrites it.
     */
    private int[] getTrackLocation() {
        int[] iArr = this.trackLocation;
        iArr[0] = 0;
        iArr[1] = this.hostView.getHeight();
        return this.trackLocation;
    }

    /**
     * Turns a finger move into a scroll delta: the move as a fraction of the handle's free travel
     * times the scrollable amount. Example: height 1000, handle 100 and no padding give 900 px of
     * travel; range 5000 and extent 1000 give 4000; a 45 px move gives 200. From offset 3900 that
     * would pass 4000, so 100 is returned to land on the end. An offset outside 0..4000 returns 0.
     */
    private int computeDragDelta(float firstDragStartY, float dragStartY, int[] offsets, int verticalScrollRange, int verticalScrollOffset, int verticalViewHeight) {
        int dragThresOffset = offsets[1] - offsets[0] - this.thumbHeight - this.topPadding - this.bottomPadding;
        if (dragThresOffset == 0) {
            return 0;
        }
        int totalPossibleOffset = verticalScrollRange - this.scrollHost.getVerticalScrollExtent();
        int ratio = (int) (((dragStartY - firstDragStartY) / dragThresOffset) * totalPossibleOffset);
        int newScrollOffset = verticalScrollOffset + ratio;
        if (verticalScrollOffset >= 0 && verticalScrollOffset <= totalPossibleOffset) {
            if (newScrollOffset < totalPossibleOffset && newScrollOffset > 0) {
                return ratio;
            }
            return newScrollOffset >= totalPossibleOffset ? totalPossibleOffset - verticalScrollOffset : -verticalScrollOffset;
        }
        return 0;
    }

    /**
     * Same conversion for bar drags, using the bar's current height for the free travel; a
     * negative current offset returns 0 and is logged, and there is no upper check on the current
     * offset.
     */
    private int computeDragDeltaVerbose(float firstDragStartY, float dragStartY, int[] offsets, int verticalScrollRange, int verticalScrollOffset, int verticalViewHeight) {
        int dragThresOffset = offsets[1] - offsets[0] - this.trackView.getHeight() - this.topPadding - this.bottomPadding;
        if (dragThresOffset == 0) {
            return 0;
        }
        int totalPossibleOffset = verticalScrollRange - this.scrollHost.getVerticalScrollExtent();
        int ratio = (int) (((dragStartY - firstDragStartY) / dragThresOffset) * totalPossibleOffset);
        int newScrollOffset = verticalScrollOffset + ratio;
        if (verticalScrollOffset < 0) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(this.logTag, "scrollToForThumbView scrollOffset = " + verticalScrollOffset + ", totalPossibleOffset = " + totalPossibleOffset);
            }
            return 0;
        }
        if (newScrollOffset < totalPossibleOffset && newScrollOffset > 0) {
            return ratio;
        }
        return newScrollOffset >= totalPossibleOffset ? totalPossibleOffset - verticalScrollOffset : -verticalScrollOffset;
    }

    /**
     * Read once per instance; only the value "1" enables the haptic tick in animateThumbOut.
     */
    private boolean lraSupported = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
    /**
     * -1 until the first layout, so the direction clamp has no earlier top to hold against.
     */
    private int fastThumbTop = -1;
    private int verticalThumbTop = -1;
    private final int[] trackLocation = new int[2];

    /**
     * Moves content for a drag of the handle. ListView hosts move the handle by the finger delta,
     * clamp it, pass that top to scrollTo and relayout the handle and popup here. Item-position
     * hosts jump to an item worked out from y and place the handle under the finger. Other hosts
     * only scroll by a delta and leave the handle to the next layout callback.
     */
    private void scrollToThumbOffset(float y) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(this.logTag, "scrollToThumbOffset y:" + y);
        }
        if (this.hostView instanceof ListView) {
            boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
            int viewWidth = this.hostView.getWidth();
            Rect padding = getEffectivePadding();
            int topDestination = Math.round(this.thumbView.getTop() + (y - this.dragStartY));
            int thumbLeft = isLayoutRtl ? padding.left : viewWidth - padding.right - this.thumbWidth;
            // The handle top is clamped between topPadding and the host height minus handle height
            // and bottomPadding.
            if (topDestination < this.topPadding) {
                topDestination = this.topPadding;
            } else if (topDestination > this.hostView.getHeight() - this.thumbHeight - this.bottomPadding) {
                topDestination = this.hostView.getHeight() - this.thumbHeight - this.bottomPadding;
            }
            this.scrollHost.scrollTo(0, topDestination);
            this.dragStartY = y;
            layoutView(this.thumbView, thumbLeft, topDestination, thumbLeft + this.thumbWidth, topDestination + this.thumbHeight);
            this.fastThumbTop = topDestination;
            if (this.popupEnabled) {
                updatePopupText(topDestination);
            }
            return;
        }
        if (this.recyclerMode && (this.scrollHost instanceof RecyclerViewHelper)) {
            if (this.rawScrollEnabled) {
                this.scrollHost.scrollTo(0, (int) y);
            } else if (y <= this.topPadding) {
                ((RecyclerViewHelper) this.scrollHost).scrollToPosition(0);
            } else {
                int availableOffset = (int) y - this.topPadding;
                if (this.hostView.getHeight() - getThumbHeight() - this.topPadding - this.bottomPadding != 0) {
                    // Example: height 1000, handle 100, no padding, 200 items and y 450 give
                    // position 450*200/900 = 100. The guard skips the jump when the handle fills
                    // the free space.
                    int position = availableOffset * this.scrollHost.getItemCount() / (this.hostView.getHeight() - getThumbHeight() - this.topPadding - this.bottomPadding);
                    ((RecyclerViewHelper) this.scrollHost).scrollToPosition(position);
                }
            }
            boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
            int viewWidth = this.hostView.getWidth();
            Rect padding = getEffectivePadding();
            // Places the handle with its top at the finger y plus top padding, clamped like the
            // ListView path.
            int topDestination = (int) (padding.top + y);
            int thumbLeft = isLayoutRtl ? padding.left : viewWidth - padding.right - this.thumbWidth;
            if (topDestination < this.topPadding) {
                topDestination = this.topPadding;
            } else if (topDestination > this.hostView.getHeight() - this.thumbHeight - this.bottomPadding) {
                topDestination = this.hostView.getHeight() - this.thumbHeight - this.bottomPadding;
            }
            layoutView(this.thumbView, thumbLeft, topDestination, thumbLeft + this.thumbWidth, topDestination + this.thumbHeight);
            this.fastThumbTop = topDestination;
            if (this.popupEnabled) {
                updatePopupText(topDestination);
            }
            return;
        }
        int[] loc = getTrackLocation();
        // Clamps y to the host height so a finger dragged outside the view does not overshoot.
        float clampedY = Math.max(loc[0], Math.min(loc[1], y));
        int delta = computeDragDelta(this.dragStartY, clampedY, loc, this.scrollHost.getVerticalScrollRange(), this.scrollHost.getVerticalScrollOffset(), this.hostView.getHeight());
        if (delta != 0) {
            this.scrollHost.scrollTo(0, delta);
        }
        // Stores the clamped y so the next step measures only new movement.
        this.dragStartY = clampedY;
    }

    /**
     * Bar-drag counterpart of scrollToThumbOffset, using thumbAnchorY and the bar view. The
     * ListView path moves the bar by the finger delta using the cached left and right, so a
     * widened long-press bar stays wide, and passes the clamped top to scrollTo.
     */
    private void scrollToTouchOffset(float y) {
        if (!(this.hostView instanceof ListView)) {
            if (this.recyclerMode && (this.scrollHost instanceof RecyclerViewHelper)) {
                if (this.rawScrollEnabled) {
                    this.scrollHost.scrollTo(0, (int) y);
                } else if (y <= this.topPadding) {
                    ((RecyclerViewHelper) this.scrollHost).scrollToPosition(0);
                } else {
                    int availableOffset = (int) y - this.topPadding;
                    if (this.hostView.getHeight() - this.trackView.getHeight() - this.topPadding - this.bottomPadding != 0) {
                        int position = availableOffset * this.scrollHost.getItemCount() / (this.hostView.getHeight() - this.trackView.getHeight() - this.topPadding - this.bottomPadding);
                        ((RecyclerViewHelper) this.scrollHost).scrollToPosition(position);
                    }
                }
                boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
                int viewWidth = this.hostView.getWidth();
                Rect padding = getEffectivePadding();
                int top = (int) (padding.top + y);
                // In item-position mode the bar is placed at its normal width here, not the
                // widened cached bounds.
                int left = isLayoutRtl ? padding.left : viewWidth - padding.right - this.trackWidth;
                if (top < this.topPadding) {
                    top = this.topPadding;
                } else if (top > this.hostView.getHeight() - this.trackView.getHeight() - this.bottomPadding) {
                    top = this.hostView.getHeight() - this.trackView.getHeight() - this.bottomPadding;
                }
                layoutView(this.trackView, left, top, left + this.trackWidth, top + this.trackView.getHeight());
                this.verticalThumbTop = top;
                return;
            }
            int[] loc = getTrackLocation();
            float clampedY = Math.max(loc[0], Math.min(loc[1], y));
            int delta = computeDragDeltaVerbose(this.thumbAnchorY, clampedY, loc, this.scrollHost.getVerticalScrollRange(), this.scrollHost.getVerticalScrollOffset(), this.hostView.getHeight());
            if (delta != 0) {
                this.scrollHost.scrollTo(0, delta);
            }
            this.thumbAnchorY = clampedY;
            return;
        }
        int top = Math.round(this.trackView.getTop() + (y - this.thumbAnchorY));
        if (top < this.topPadding) {
            top = this.topPadding;
        } else if (top > this.hostView.getHeight() - this.trackView.getHeight() - this.bottomPadding) {
            top = this.hostView.getHeight() - this.trackView.getHeight() - this.bottomPadding;
        }
        this.thumbTop = top;
        this.thumbBottom = this.trackView.getHeight() + top;
        this.trackView.layout(this.thumbLeft, this.thumbTop, this.thumbRight, this.thumbBottom);
        this.scrollHost.scrollTo(0, top);
        this.thumbAnchorY = y;
        this.verticalThumbTop = top;
    }

    /**
     * Does nothing when the state already matches, so repeated calls do not restart animations.
     * Starting a drag asks the parent not to intercept, cancels the pending fade and shows every
     * enabled view; ending restarts the fade timer and hides the popups.
     */
    private void setDragging(boolean dragging) {
        if (this.pressed == dragging) {
            return;
        }
        this.pressed = dragging;
        if (dragging) {
            this.hostView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        this.thumbView.setPressed(this.pressed);
        if (this.pressed) {
            cancelFadeOut();
            if (this.trackEnabled) {
                this.callbacks.showTrack(this.trackView);
            }
            if (this.thumbEnabled) {
                this.callbacks.showThumb(this.thumbView);
            }
            if (this.popupEnabled) {
                this.callbacks.showPopup(this.thumbPopup, this.popupText);
            }
        } else {
            scheduleFadeOut();
            this.callbacks.hidePopup(this.thumbPopup, this.popupText);
        }
    }

    /**
     * Uses the haptic setting, treated as on when missing, and calls the vibrator's declared
     * vibratorPro(int, long, int) by reflection with fixed arguments. If the class does not
     * declare it, getDeclaredMethod throws and the catch only logs, so nothing vibrates.
     */
    private void vibrate() {
        if (this.vibrator == null) {
            return;
        }
        if (Settings.System.getInt(this.context.getContentResolver(), "haptic_feedback_enabled", 1) != 0) {
            Class c1 = this.vibrator.getClass();
            try {
                Class[] parameterTypes = {int.class, long.class, int.class};
                Method m = c1.getDeclaredMethod("vibratorPro", parameterTypes);
                if (m != null) {
                    m.invoke(this.vibrator, 113, -1, -1);
                }
            } catch (Exception e) {
                VLogUtils.e(e.getMessage());
            }
        }
    }

    /**
     * Only the bar's left and right edges animate; the top and bottom of targetBounds are ignored.
     * Listeners are removed before cancelling the previous set so its end callbacks do not fire
     * for the replaced animation.
     */
    private void animateThumbBounds(Rect targetBounds, Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = this.boundsAnimator;
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            this.boundsAnimator.cancel();
        }
        this.leftAnimator = ValueAnimator.ofInt(this.trackView.getLeft(), targetBounds.left);
        this.leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int toValue = (Integer) animation.getAnimatedValue();
                FastScroller.this.trackView.setLeft(toValue);
            }
        });
        this.rightAnimator = ValueAnimator.ofInt(this.trackView.getRight(), targetBounds.right);
        this.rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int toValue = (Integer) animation.getAnimatedValue();
                FastScroller.this.trackView.setRight(toValue);
            }
        });
        this.boundsAnimator = new AnimatorSet();
        this.boundsAnimator.playTogether(this.leftAnimator, this.rightAnimator);
        this.boundsAnimator.setDuration(200L);
        // 200 ms on a cubic curve through (0.25, 0.1) and (0.25, 1.0).
        this.boundsAnimator.setInterpolator(VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f));
        if (listener != null) {
            this.boundsAnimator.addListener(listener);
        }
        this.boundsAnimator.start();
    }

    /**
     * These properties let createBoundsAnimator set edges directly; setLeft and the others change
     * bounds without requesting a layout.
     */
    private static final Property<View, Integer> leftProperty = new IntProperty<View>("left") {
        @Override
        public Integer get(View view) {
            return Integer.valueOf(view.getLeft());
        }

        @Override
        public void setValue(View view, int left) {
            view.setLeft(left);
        }
    };
    private static final Property<View, Integer> topProperty = new IntProperty<View>("top") {
        @Override
        public Integer get(View view) {
            return Integer.valueOf(view.getTop());
        }

        @Override
        public void setValue(View view, int top) {
            view.setTop(top);
        }
    };
    private static final Property<View, Integer> rightProperty = new IntProperty<View>("right") {
        @Override
        public Integer get(View view) {
            return Integer.valueOf(view.getRight());
        }

        @Override
        public void setValue(View view, int right) {
            view.setRight(right);
        }
    };
    private static final Property<View, Integer> bottomProperty = new IntProperty<View>("bottom") {
        @Override
        public Integer get(View view) {
            return Integer.valueOf(view.getBottom());
        }

        @Override
        public void setValue(View view, int bottom) {
            view.setBottom(bottom);
        }
    };
    /**
     * Bar bounds in host coordinates, host scroll included; written by layoutVerticalThumbView and
     * the ListView bar drag, and shifted by the long-press in and out animations.
     */
    private int thumbLeft;
    private int thumbTop;
    private int thumbRight;
    private int thumbBottom;

    public int getBottomPadding() {
        return this.bottomPadding;
    }

    /** The bottom window inset that ScrollingViewOnApplyWindowInsetsListener hands on through setCustomPadding. */
    public boolean hasBottomInset() {
        return this.customPadding != null;
    }

    public int getBottomInset() {
        return this.customPadding != null ? this.customPadding.bottom : 0;
    }

    /**
     * Laid-out height of the handle view, 0 before its first layout; the drag math elsewhere
     * mostly uses the drawable-based thumbHeight.
     */
    public int getThumbHeight() {
        View view = this.thumbView;
        if (view != null) {
            return view.getHeight();
        }
        return 0;
    }

    protected boolean isThumbEnabled() {
        return this.thumbEnabled;
    }

    protected boolean isTrackEnabled() {
        return this.trackEnabled;
    }

    protected int getTrackHeight() {
        View view = this.trackView;
        if (view != null) {
            return view.getHeight();
        }
        return 0;
    }

    public int getTopPadding() {
        return this.topPadding;
    }

    /**
     * Posts the fade with a 1 ms delay instead of the configured delay; it still does nothing
     * while dragging, and only when the track is enabled.
     */
    public void fadeOutSoon() {
        if (this.trackEnabled) {
            cancelFadeOut();
            if (this.callbacks.isAutoFadeEnabled()) {
                this.hostView.postDelayed(this.fadeOutRunnable, 1L);
            }
        }
    }

    /**
     * Removes the pending fade and detaches both drawables from their callbacks; called
     * automatically when the host detaches from its window.
     */
    public void release() {
        View view = this.hostView;
        if (view != null) {
            view.removeCallbacks(this.fadeOutRunnable);
        }
        Drawable drawable = this.thumbDrawable;
        if (drawable != null) {
            drawable.setCallback(null);
            this.thumbDrawable = null;
        }
        Drawable drawable2 = this.trackDrawable;
        if (drawable2 != null) {
            drawable2.setCallback(null);
            this.trackDrawable = null;
        }
    }

    /**
     * Cancels first so repeated calls keep one pending fade and each call restarts the delay.
     */
    private void scheduleFadeOut() {
        cancelFadeOut();
        if (this.callbacks.isAutoFadeEnabled()) {
            this.hostView.postDelayed(this.fadeOutRunnable, this.callbacks.getAutoFadeDelay());
        }
    }

    /**
     * Wires the scroller to the host. The themed context is resolved first because every
     * dimension, color and view below reads from it. specThumbDrawable must be non-null with
     * non-negative intrinsic sizes; specTrackDrawable may be null, and a default layer drawable is
     * built then. The host's layout and touch callbacks are registered here, so the instance is
     * live once constructed.
     */
    public FastScroller(ViewGroup hostView, ScrollHost scrollHost, Rect mPadding, Drawable specTrackDrawable, Drawable specThumbDrawable, Consumer<TextView> textSizeConsumer, FadeCallbacks callbacks) {
        this.logTag = "VFastScroller";
        this.canScrollVertical = false;
        this.canScrollHorizontal = false;
        this.trackEnabled = true;
        this.trackDrawableApplied = false;
        this.thumbDrawableApplied = false;
        this.lastTrackHeight = -1;
        this.lastViewWidth = -1;
        this.lastItemCount = -1;
        this.flingEnabled = true;
        VLogUtils.d(this.logTag, "vscrollbar_6.0.1.1");
        Context context = hostView.getContext();
        this.context = context;
        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (this.globalThemeApplied) {
            // Under a global theme the resources come from an isolated style XML instead of the
            // ROM-version mapping.
            this.context = ResMapManager.byRomVer(context).loadIsolateResourceXml(StyleRes2.scrollbarStyle);
        } else {
            this.context = ResMapManager.byRomVer(context);
        }
        this.touchTargetSize = VResUtils.getDimensionPixelSize(this.context, DimenRes2.scrollbarWidth);
        this.hostView = hostView;
        this.scrollHost = scrollHost;
        this.customPadding = mPadding;
        this.callbacks = callbacks;
        this.defaultColor = this.context.getResources().getColor(ColorRes2.colorScrollbarShadow);
        this.currentColor = this.defaultColor;
        if (specTrackDrawable == null) {
            this.trackDrawable = PopupStyles.createLayerDrawable(this.context, 0, this.currentColor);
        } else {
            this.trackDrawable = specTrackDrawable;
        }
        this.trackView = new View(this.context);
        VReflectionUtils.setNightMode(this.trackView, 0);
        this.trackView.setForceDarkAllowed(false);
        this.trackWidth = this.trackDrawable.getIntrinsicWidth();
        this.trackHeight = this.trackDrawable.getIntrinsicHeight();
        this.trackView.setBackground(this.trackDrawable);
        // A drawable without intrinsic height gets a square height equal to its width.
        if (this.trackHeight < 0) {
            this.trackHeight = this.trackWidth;
        }
        // The shortest length the bar and the horizontal bar may shrink to is twice the bar's
        // width.
        this.thumbMinHeight = this.trackWidth * 2;
        this.thumbWidth = requireNonNegative(specThumbDrawable.getIntrinsicWidth(), "dragThumbDrawable.getIntrinsicWidth() < 0");
        this.thumbHeight = requireNonNegative(specThumbDrawable.getIntrinsicHeight(), "dragThumbDrawable.getIntrinsicHeight() < 0");
        this.thumbView = new View(this.context);
        this.thumbDrawable = specThumbDrawable;
        this.thumbPopup = createPopupView(this.context, hostView.getContext());
        this.popupText = new VPopupTextView(this.context, hostView.getContext(), 2);
        this.popupText.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        int dp = VResUtils.getDimensionPixelSize(this.context, DimenRes2.scrollbarTrackGap);
        this.popupText.setPadding(dp, 0, dp, 0);
        // The caller sets the popup text size on popupText before it is added to the overlay.
        textSizeConsumer.accept(this.popupText);
        this.popupShown = false;
        ViewGroupOverlay overlay = scrollHost.getOverlay();
        overlay.add(this.trackView);
        overlay.add(this.thumbView);
        overlay.add(this.popupText);
        overlay.add(this.thumbPopup);
        // Runs before the popups get alpha 0 and before the first layout, so a fade is already
        // pending when the views first appear.
        scheduleFadeOut();
        this.thumbPopup.setAlpha(0.0f);
        this.popupText.setAlpha(0.0f);
        scrollHost.setOnLayoutListener(new Runnable() {
            @Override
            public void run() {
                FastScroller.this.updateScrollbar();
            }
        });
        scrollHost.setTouchFilter(new EventPredicate<MotionEvent>() {
            @Override
            public boolean test(MotionEvent cb) {
                return FastScroller.this.onTouchEvent(cb);
            }
        });
        // On detach it releases resources and unregisters itself, so a later detach of the same
        // host does not release again.
        this.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                VLogUtils.d(FastScroller.this.logTag, "onViewDetachedFromWindow");
                FastScroller.this.release();
                FastScroller.this.hostView.removeOnAttachStateChangeListener(FastScroller.this.attachListener);
            }
        };
        hostView.addOnAttachStateChangeListener(this.attachListener);
        if (scrollHost instanceof RecyclerViewHelper) {
            ((RecyclerViewHelper) scrollHost).setFastScroller(this);
        }
        // Posted so the initial fade runs after the current message; the handle is faded even when
        // it is disabled.
        hostView.post(new Runnable() {
            @Override
            public void run() {
                if (FastScroller.this.trackEnabled) {
                    FastScroller.this.callbacks.fadeOutTrack(FastScroller.this.trackView);
                }
                FastScroller.this.callbacks.fadeOutThumb(FastScroller.this.thumbView);
            }
        });
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.trackView, "6.0.1.1");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.thumbView, "6.0.1.1");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.popupText, "6.0.1.1");
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.thumbPopup, "6.0.1.1");
        // May be null; vibrate then does nothing.
        this.vibrator = this.context.getSystemService(Vibrator.class);
    }

    /**
     * Called while items change; the direction sign is used by the next layout to keep the views
     * from moving backwards, and the position is only stored.
     */
    public void setScrollInfo(int position, int direction) {
        this.pendingScrollDirection = direction;
        this.pendingScrollPosition = position;
        updateScrollbar();
    }

    /**
     * Overscroll becomes scrollDelta at 15%, truncated: a fraction of 200 gives 30 px. For
     * RecyclerViewHelper hosts it is applied only at the top or bottom of the content; elsewhere
     * the earlier value stays.
     */
    public void onScrollFraction(float fraction) {
        if (this.scrollHost instanceof RecyclerViewHelper) {
            if (this.scrollHost.getVerticalScrollOffset() == 0 || this.scrollHost.getVerticalScrollOffset() + this.scrollHost.getVerticalScrollExtent() >= this.scrollHost.getVerticalScrollRange()) {
                this.scrollDelta = (int) (fraction * 0.15f);
                updateScrollbar();
            }
            return;
        }
        this.scrollDelta = (int) (fraction * 0.15f);
        updateScrollbar();
    }

    /**
     * Touch handling for the domestic style. A down on the handle starts a handle drag; a down on
     * the bar arms a 50 ms long press that turns into a bar drag. Moves past 3 px scroll through
     * the bar when the track is enabled, otherwise through the handle. Lifting after a long press
     * can fling with the measured velocity and narrows the bar again. Returns whether a drag is
     * active.
     */
    private boolean onLegacyTouch(MotionEvent event) {
        if (!this.scrollbarShow) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        Rect rect = getEffectivePadding();
        int action = event.getAction();
        float yVelocity = 0.0f;
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = x;
            this.downY = y;
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            } else {
                this.velocityTracker.clear();
            }
            this.velocityTracker.addMovement(event);
            if (this.thumbView.getAlpha() > 0.0f && isTouchOnView(this.thumbView, x, y)) {
                this.dragStartY = y;
                this.dragStartOffset = this.fastThumbTop;
                setDragging(true);
                // For hosts other than RecyclerViewHelper the down is reported as not consumed
                // even though the drag has started.
                if (!(this.scrollHost instanceof RecyclerViewHelper)) {
                    return false;
                }
            }
            this.lastDownTime = System.currentTimeMillis();
            this.longPressed = false;
            if (this.trackView.getAlpha() > 0.0f && isTouchOnView(this.trackView, x, y)) {
                this.thumbAnchorY = y;
                this.dragStartOffset = this.fastThumbTop;
                schedulePressTimeout(50);
                if (!(this.scrollHost instanceof RecyclerViewHelper)) {
                    return false;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (this.velocityTracker != null) {
                this.velocityTracker.addMovement(event);
            }
            // A move past 3 px from a down on the handle, before any drag is active, rebases the
            // start to the previous move's y and the handle's current top.
            if (!this.pressed && isTouchOnView(this.thumbView, this.downX, this.downY) && Math.abs(y - this.downY) > 3.0f) {
                if (isTouchOnView(this.thumbView, this.downX, this.downY)) {
                    this.dragStartY = this.lastTouchY;
                    this.dragStartOffset = this.fastThumbTop;
                } else {
                    this.dragStartY = y;
                    this.dragStartOffset = (int) (y - rect.top - this.thumbHeight / 2.0f);
                    scrollToThumbOffset(this.dragStartOffset);
                }
            }
            // A move right after the press cancels the pending long press on the track
            if (Math.abs(System.currentTimeMillis() - this.lastDownTime) < 50) {
                cancelPressTimeout();
                this.longPressed = false;
            } else if (this.longPressed && this.pressed && isTouchOnView(this.trackView, this.downX, this.downY)) {
                Math.abs(y - this.downY);
            }
            // With the track enabled the method returns here, so the handle drag below runs only
            // when the track is disabled.
            if (this.trackEnabled) {
                if (this.pressed && Math.abs(y - this.downY) > 3.0f) {
                    scrollToTouchOffset(y);
                }
                this.lastTouchY = y;
                return this.pressed;
            }
            if (this.thumbEnabled && this.pressed) {
                scrollToThumbOffset(y);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setDragging(false);
            cancelPressTimeout();
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
                // Velocity in pixels per second, taken after adding the final event and before the
                // tracker is recycled.
                this.velocityTracker.computeCurrentVelocity(1000);
                yVelocity = this.velocityTracker.getYVelocity();
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            if (this.longPressed) {
                this.longPressed = false;
                if (this.flingEnabled) {
                    this.scrollHost.fling((int) yVelocity);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(this.logTag, "ACTION_UP mIsLongPressed = " + this.longPressed + ",velocityY = " + yVelocity);
                    }
                }
                animateThumbIn();
            }
        }
        this.lastTouchY = y;
        return this.pressed;
    }

    /**
     * Undoes animateThumbOut by moving the widened edge back by the same offset; no haptic tick.
     */
    private void animateThumbIn() {
        boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
        int offset = this.context.getResources().getDimensionPixelSize(DimenRes2.scrollbarOffsetLarge);
        if (isLayoutRtl) {
            this.thumbRight -= offset;
        } else {
            this.thumbLeft += offset;
        }
        animateThumbBounds(new Rect(this.thumbLeft, this.thumbTop, this.thumbRight, this.thumbBottom), null);
    }

    /**
     * Removes an already posted press timeout before posting again, so one down schedules exactly
     * one long press.
     */
    private void schedulePressTimeout(long timeInMillis) {
        if (this.longPressTask == null) {
            this.longPressTask = new LongPressRunnable();
        } else {
            this.hostView.removeCallbacks(this.longPressTask);
        }
        this.hostView.postDelayed(this.longPressTask, timeInMillis);
    }

    private void cancelPressTimeout() {
        LongPressRunnable longPressRunnable = this.longPressTask;
        if (longPressRunnable != null) {
            this.hostView.removeCallbacks(longPressRunnable);
        }
    }

    /**
     * Chooses the legacy handler when it is not disabled and VRomVersionUtils.isDomesticStyle16
     * reports true. Otherwise only handle drags are handled, and only while the scrollbar is shown
     * and the handle is enabled; everything else returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.legacyTouchDisabled && VRomVersionUtils.isDomesticStyle16(this.context)) {
            return onLegacyTouch(event);
        }
        if (this.scrollbarShow && this.thumbEnabled) {
            float x = event.getX();
            float y = event.getY();
            Rect rect = getEffectivePadding();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = x;
                    this.downY = y;
                    if (this.thumbView.getAlpha() > 0.0f && isTouchOnView(this.thumbView, x, y)) {
                        this.dragStartY = y;
                        this.dragStartOffset = this.fastThumbTop;
                        setDragging(true);
                        if (!(this.scrollHost instanceof RecyclerViewHelper)) {
                            return false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setDragging(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!this.pressed && isTouchOnView(this.thumbView, this.downX, this.downY) && Math.abs(y - this.downY) > 3.0f) {
                        if (isTouchOnView(this.thumbView, this.downX, this.downY)) {
                            this.dragStartY = this.lastTouchY;
                            this.dragStartOffset = this.fastThumbTop;
                        } else {
                            this.dragStartY = y;
                            this.dragStartOffset = (int) (y - rect.top - this.thumbHeight / 2.0f);
                            scrollToThumbOffset(this.dragStartOffset);
                        }
                    }
                    if (this.pressed) {
                        scrollToThumbOffset(y);
                    }
                    break;
                default:
                    break;
            }
            this.lastTouchY = y;
            return this.pressed;
        }
        return false;
    }

    private final View.OnAttachStateChangeListener attachListener;
    private Vibrator vibrator;

    /**
     * Reloads popup colors and rebuilds the bar drawable for the current layout direction; a
     * non-zero custom color wins over the reloaded default.
     */
    public void onThemeChanged() {
        if (this.popupEnabled && this.popupText != null) {
            this.popupText.updateColorsByStyle();
            this.thumbPopup.updateColorsByStyle();
        }
        if (this.trackEnabled && this.trackView != null) {
            this.defaultColor = this.context.getResources().getColor(ColorRes2.colorScrollbarShadow);
            this.currentColor = this.customColor != 0 ? this.customColor : this.defaultColor;
            LayerDrawable layerDrawable = (LayerDrawable) (this.trackDrawable = PopupStyles.createLayerDrawable(this.hostView.getContext(), this.hostView.getLayoutDirection(), this.currentColor));
            this.trackView.setBackground(layerDrawable);
        }
    }

    public void setLegacyTouchDisabled(boolean legacyTouchDisabled) {
        this.legacyTouchDisabled = legacyTouchDisabled;
    }

    public void setThumbEnabled(boolean enabled) {
        this.thumbEnabled = enabled;
        if (!this.thumbEnabled) {
            this.callbacks.fadeOutThumb(this.thumbView);
        }
    }

    /**
     * Besides the flag, switches the hit size to the height dimension and, when content can
     * scroll, shows the handle, restarts the fade and relayouts at once.
     */
    public void setThumbEnabledWithSize(boolean thumbEnabled) {
        this.thumbEnabled = thumbEnabled;
        if (!this.thumbEnabled) {
            this.callbacks.fadeOutThumb(this.thumbView);
            return;
        }
        this.touchTargetSize = VResUtils.getDimensionPixelSize(this.context, DimenRes2.scrollbarHeight);
        updateScrollbarShow();
        if (!this.scrollbarShow) {
            return;
        }
        this.callbacks.showThumb(this.thumbView);
        scheduleFadeOut();
        refreshLayout();
    }

    /**
     * Skips the work when nothing changed and creates the Rect on first use; the new padding takes
     * effect on the next layout, and invalidate only requests a redraw.
     */
    public void setCustomPadding(int left, int top, int right, int bottom) {
        if (this.customPadding != null && this.customPadding.left == left && this.customPadding.top == top && this.customPadding.right == right && this.customPadding.bottom == bottom) {
            return;
        }
        if (this.customPadding == null) {
            this.customPadding = new Rect();
        }
        this.customPadding.set(left, top, right, bottom);
        this.hostView.invalidate();
    }

    public void setPopupThreshold(int threshold) {
        this.popupThreshold = threshold;
    }

    public void setTrackEnabled(boolean enabled) {
        this.trackEnabled = enabled;
        if (!this.trackEnabled) {
            this.callbacks.fadeOutTrack(this.trackView);
        }
    }

    /**
     * Enabling resets the hit size to the width dimension and, when content can scroll, shows the
     * bar, restarts the fade and relayouts at once.
     */
    public void setTrackEnabledWithSize(boolean enabled) {
        this.trackEnabled = enabled;
        if (!this.trackEnabled) {
            this.callbacks.fadeOutTrack(this.trackView);
        } else {
            this.touchTargetSize = VResUtils.getDimensionPixelSize(this.context, DimenRes2.scrollbarWidth);
            updateScrollbarShow();
            if (!this.scrollbarShow) {
                return;
            }
            this.callbacks.showTrack(this.trackView);
            scheduleFadeOut();
            refreshLayout();
        }
    }

    /**
     * Rebuilds the bar drawable at once with the host's context and direction; passing 0 makes
     * later theme changes return to the default color.
     */
    public void setCustomColor(int color) {
        this.customColor = color;
        this.currentColor = color;
        LayerDrawable layerDrawable = (LayerDrawable) (this.trackDrawable = PopupStyles.createLayerDrawable(this.hostView.getContext(), this.hostView.getLayoutDirection(), color));
        this.trackView.setBackground(layerDrawable);
    }

    /**
     * Shortens the travel range of both the bar and the handle at its ends, on top of the
     * effective padding; no relayout is requested here.
     */
    public void setPadding(int topPadding, int bottomPadding) {
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    /**
     * Moves the track and the thumb by the host's vertical offset, so the scroller follows a host
     * that is translated under a collapsing bar.
     */
    public void updateTranslationY(float offset) {
        this.trackView.setTranslationY(offset);
        this.thumbView.setTranslationY(offset);
    }

    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }

    /**
     * Run 50 ms after a down on the bar, unless a move or release cancelled it; marks the long
     * press, starts the drag and widens the bar.
     */
    public class LongPressRunnable implements Runnable {
        LongPressRunnable() {
        }

        @Override
        public void run() {
            FastScroller.this.longPressed = true;
            FastScroller.this.setDragging(true);
            FastScroller.this.animateThumbOut();
        }
    }

    /**
     * Lays out the enabled views from the current scroll state, hiding both popups when nothing
     * can scroll. On ListView hosts the bar is left in place during a long press, and on ListView
     * and item-position hosts the handle is left in place while pressed, because those drags place
     * the views themselves. The generic path relayouts the handle during drags too, since its
     * drags only send scroll deltas.
     */
    void refreshLayout() {
        updateScrollbarShow();
        if (!this.scrollbarShow) {
            this.thumbPopup.setVisibility(View.INVISIBLE);
            this.popupText.setVisibility(View.INVISIBLE);
            return;
        }
        if (this.trackEnabled) {
            if (this.hostView instanceof ListView) {
                if (!this.longPressed) {
                    layoutHorizontalThumbView();
                }
            } else {
                layoutHorizontalThumbView();
            }
        }
        if (this.thumbEnabled) {
            if (this.hostView instanceof ListView) {
                if (!this.pressed) {
                    int thumbOffset = layoutDragThumbView();
                    if (this.popupEnabled) {
                        updatePopupText(thumbOffset);
                    }
                }
                return;
            }
            if (this.recyclerMode && (this.scrollHost instanceof RecyclerViewHelper)) {
                if (!this.pressed) {
                    int thumbOffset2 = layoutDragThumbView();
                    if (this.popupEnabled) {
                        updatePopupText(thumbOffset2);
                    }
                }
                return;
            }
            int thumbOffset3 = layoutDragThumbView();
            if (this.popupEnabled) {
                updatePopupText(thumbOffset3);
            }
        }
    }

    /**
     * Places the section popup beside the handle, on its left in LTR and on its right in RTL,
     * vertically centered on it; the text is set and measured only when it changes. popupText, the
     * background behind it, gets a full layout the first time and after size changes, then moves
     * by translation and bounds animation.
     */
    private void updatePopupText(int thumbOffset) {
        CharSequence text = this.scrollHost.getSectionText();
        Rect padding = getEffectivePadding();
        boolean isLayoutRtl = this.hostView.getLayoutDirection() == 1;
        int viewWidth = this.hostView.getWidth();
        int viewHeight = this.hostView.getHeight();
        boolean needsChange = !this.thumbPopup.getText().equals(text);
        if (!TextUtils.isEmpty(text)) {
            FrameLayout.LayoutParams popupLp = (FrameLayout.LayoutParams) this.thumbPopup.getLayoutParams();
            if (!Objects.equals(this.thumbPopup.getText(), text)) {
                this.popupFadeDuration = 100;
                // Large jumps in text length move the popup without animation
                if (text != null && this.thumbPopup.getText() != null && text.length() - this.thumbPopup.getText().length() > this.popupThreshold) {
                    this.popupFadeDuration = 0;
                }
                this.thumbPopup.setText(text);
                int widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(viewWidth - this.thumbView.getWidth(), View.MeasureSpec.EXACTLY), padding.left + padding.right + this.thumbWidth + popupLp.leftMargin + popupLp.rightMargin, popupLp.width);
                int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY), padding.top + padding.bottom + popupLp.topMargin + popupLp.bottomMargin, popupLp.height);
                this.thumbPopup.measure(widthSpec, heightSpec);
            }
            int radius = VResUtils.getDimensionPixelSize(this.context, DimenRes2.scrollbarRadius);
            int popupWidth = this.thumbPopup.getMeasuredWidth();
            int popupHeight = this.thumbPopup.getMeasuredHeight();
            int textLeft;
            if (this.scrollHost.getOverlay() != this.hostView.getOverlay() ? !isLayoutRtl : isLayoutRtl) {
                textLeft = 0;
            } else {
                textLeft = this.hostView.getLeft();
            }
            int popupX = isLayoutRtl
                    ? padding.left + textLeft + this.thumbWidth + radius + popupLp.leftMargin + this.popupText.getPaddingRight()
                    : this.hostView.getRight() - padding.right - textLeft - this.thumbWidth - radius - popupLp.rightMargin - popupWidth - this.popupText.getPaddingLeft();
            // Centers the popup on the handle: handle 100 px, popup 40 px and handle top 450 give
            // a popup top of 480.
            int popupY = thumbOffset + (this.thumbHeight - popupHeight) / 2;
            layoutView(this.thumbPopup, popupX, popupY, popupX + popupWidth, popupHeight + popupY + this.popupText.getPaddingTop());
            // The background is centered on the handle and is as tall as the minimum-length
            // dimension: its top is half the gap below the handle top and its height is handle
            // height minus the gap.
            int trackEnabledGapHeight = this.thumbHeight - VResUtils.getDimensionPixelSize(this.context, DimenRes2.scrollbarMinLength);
            int trackLeft = popupX - this.popupText.getPaddingRight();
            int trackRight = popupWidth + trackLeft + this.popupText.getPaddingRight() + this.popupText.getPaddingLeft();
            int trackTop = thumbOffset + trackEnabledGapHeight / 2;
            int trackBottom = this.thumbHeight + trackTop - trackEnabledGapHeight;
            // lastTrackHeight is also written by layoutVerticalThumbView with the same quantity,
            // and refreshLayout runs that first when the track is enabled.
            if (this.lastTrackHeight != viewHeight - this.topPadding - this.bottomPadding || this.lastViewWidth != viewWidth) {
                this.popupShown = false;
                this.lastTrackHeight = viewHeight - this.topPadding - this.bottomPadding;
                this.lastViewWidth = viewWidth;
            }
            if (this.popupShown) {
                // Moves the background to the new top by translation only; its bounds animate to
                // the new width only when the text changed.
                this.popupText.setTranslationY(trackTop - this.popupText.getTop());
                if (needsChange) {
                    animatePopupTo(new Rect(trackLeft, this.popupText.getTop(), trackRight, this.popupText.getBottom()));
                }
            } else {
                layoutView(this.popupText, trackLeft, trackTop, trackRight, trackBottom);
                this.popupShown = true;
            }
        }
    }

    /**
     * Cancels a running bounds animation first, so the last requested bounds win.
     */
    private void animatePopupTo(Rect bounds) {
        AnimatorSet animatorSet = this.thumbAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        Animator animator = createBoundsAnimator(this.popupText, bounds);
        animator.setDuration(this.popupFadeDuration);
        this.thumbAnimator = new AnimatorSet();
        this.thumbAnimator.play(animator);
        this.thumbAnimator.start();
    }

    /**
     * Visible when either axis has more content than fits; both ranges at or below their extents
     * hide it.
     */
    private void updateScrollbarShow() {
        if (this.scrollHost.getVerticalScrollRange() <= this.scrollHost.getVerticalScrollExtent() && this.scrollHost.getHorizontalScrollRange() <= this.scrollHost.getHorizontalScrollExtent()) {
            this.scrollbarShow = false;
        } else {
            this.scrollbarShow = true;
        }
        if (VLogUtils.sIsDebugOn) {
            PopupStyles.logDebug(this.logTag, "mScrollbarShow = " + this.scrollbarShow + " verticalScrollRange = " + this.scrollHost.getVerticalScrollRange() + " verticalScrollExtent = " + this.scrollHost.getVerticalScrollExtent());
        }
    }

    /**
     * Applies the handle drawable once, on first show, mirrored into a bitmap when the host is
     * RTL.
     */
    private void applyThumbDrawable() {
        if (this.thumbDrawableApplied) {
            return;
        }
        this.thumbDrawableApplied = true;
        if (this.hostView.getLayoutDirection() == 1) {
            BitmapDrawable mirrorThumbDrawable = PopupStyles.mirrorDrawable(this.hostView.getContext(), this.thumbDrawable);
            this.thumbView.setBackground(mirrorThumbDrawable);
            return;
        }
        this.thumbView.setBackground(this.thumbDrawable);
    }

    /**
     * Runs once; in LTR the drawable from the constructor is kept, and in RTL it is rebuilt for
     * that direction with the current color.
     */
    private void applyTrackDrawable() {
        if (this.trackDrawableApplied) {
            return;
        }
        this.trackDrawableApplied = true;
        int layoutDirection = this.hostView.getLayoutDirection();
        if (layoutDirection == 1) {
            LayerDrawable layerDrawable = (LayerDrawable) (this.trackDrawable = PopupStyles.createLayerDrawable(this.context, layoutDirection, this.currentColor));
            this.trackView.setBackground(layerDrawable);
        }
    }

    /**
     * Entry point for host layout, setScrollInfo and onScrollFraction. When nothing can scroll,
     * the enabled views are hidden at once through alpha and the fade path runs; otherwise
     * drawables are applied on first use, the enabled views are shown, the fade timer restarts and
     * refreshLayout places everything.
     */
    public void updateScrollbar() {
        updateScrollbarShow();
        if (!this.scrollbarShow) {
            if (this.trackEnabled) {
                this.trackView.setAlpha(0.0f);
            }
            if (this.thumbEnabled) {
                this.thumbView.setAlpha(0.0f);
            }
            fadeOutIfIdle();
            return;
        }
        if (this.trackEnabled) {
            applyTrackDrawable();
            this.callbacks.showTrack(this.trackView);
        }
        if (this.thumbEnabled) {
            applyThumbDrawable();
            this.callbacks.showThumb(this.thumbView);
        }
        scheduleFadeOut();
        refreshLayout();
    }
}

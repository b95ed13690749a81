/*
 * Places a bottom sheet inside a CoordinatorLayout and moves it between resting offsets: expanded
 * (3), half expanded (6), collapsed (4) and hidden (5), with dragging (1) and settling (2) in
 * between. onMeasureChild reads window insets, picks the floating rounded-card mode or the
 * edge-attached mode, and sets maxHeight, bottomInset and measuredOverlap. onLayoutChild then
 * derives minTop, halfExpandedOffset and collapsedOffset from those values and puts the child at
 * the offset for currentState. Touch events, nested scrolls from an inner scrolling child and
 * setState calls all end in settleViewTo, which animates through ViewDragHelper and SettleRunnable
 * until setStateInternal records the final state and notifies every SheetCallback. currentState,
 * stableState and targetState are shared by all of these paths, and offsets only mean something
 * after a measure and layout pass.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.grid.ResponsiveResult;

/**
 * A {@link VBottomSheetBehavior} implementation for sliding bottom sheets.
 * <p>
 * BottomSheetBehavior作用于一个视图，支持折叠、半展开、展开的三种状态.
 * </p>
 *
 * @param <V> the type of the {@link View} that the {@link VBottomSheetBehavior} is associated
 *            with
 */
public class VBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Used by shouldHide: the sheet hides when its projected top lands more than half a peek
     * height below collapsedOffset.
     */
    private static final float HIDE_THRESHOLD = 0.5f;
    /**
     * Downward release speed in pixels per second, since getYVelocity computes velocity per 1000
     * ms. Above it, a mostly vertical fling hides the sheet outright instead of settling on the
     * nearest expanded offset.
     */
    private static final int SIGNIFICANT_VEL_THRESHOLD = 500;
    /**
     * Scales release velocity into a projected travel distance for shouldHide; for example yvel
     * 2000 adds 200 px to the current top.
     */
    private static final float HIDE_FRICTION = 0.1f;
    /**
     * Non-negative top offset from setExpandedOffset. getExpandedOffset reads it only when
     * fitToContents is false, and the upward skip-half release path uses it directly as the target
     * top.
     */
    int expandedOffsetSetting;
    boolean hideable;
    /**
     * True while the current gesture started inside the nested scrolling child; tryCaptureView
     * refuses to grab the sheet until UP or CANCEL clears it.
     */
    boolean touchingScrollingChild;
    /**
     * Both parent sizes are refreshed on every layout; parentHeight doubles as the top offset of
     * the hidden state and as the lower drag bound when hideable.
     */
    int parentWidth;
    int parentHeight;
    @Nullable
    WeakReference<View> nestedScrollingChildRef;
    @Nullable
    ViewDragHelper dragHelper;
    @Nullable
    WeakReference<V> viewRef;
    /**
     * Set once a nested pre-scroll has run in the current nested gesture; onStopNestedScroll only
     * settles when it is true, so a gesture that never moved the sheet is left alone.
     */
    private boolean nestedScrollAccepted;
    /**
     * Pointer that went down inside the scrolling child, or -1. Checked in tryCaptureView so an
     * expanded sheet is not grabbed by a pointer whose list can still scroll up.
     */
    int activePointerId;
    /**
     * Bitmask of fields restored from SavedState: 1 peek height, 2 fit to contents, 4 hideable, 8
     * skip collapsed; -1 restores all, 0 none.
     */
    private int saveFlags = 0;
    private boolean fitToContents = true;
    private int peekHeight;
    /**
     * When true, calculatePeekHeight ignores peekHeight and uses the laid-out child height plus
     * peekExtra.
     */
    private boolean peekHeightAuto;
    private int peekHeightMin;
    private int contentHeight;
    private int peekExtra;
    private int minGap;
    /**
     * Child height captured after the parent lays it out, raised to parentHeight, or cut to
     * parentHeight - minGap, when the child leaves less than minGap above it.
     */
    private int childHeight;
    private boolean pendingHalfExpanded = false;
    /**
     * When not -1, replaces the measuredOverlap computed in onMeasureChild.
     */
    private int forcedPaddingOffset = -1;
    float halfExpandedRatio = 0.5f;
    private boolean skipCollapsed;
    private int maxWidth = -1;
    private int maxHeight = -1;
    /**
     * -1 means updateMaxHeight derives maxHeight from the display; any other value is copied into
     * maxHeight on the next measure.
     */
    private int maxHeightOverride = -1;
    /**
     * When not -1, the child is measured at exactly the smaller of this value and the parent
     * height, before any other height rule.
     */
    private int heightCapOverride = -1;
    /**
     * 370 dp on pads and 340 dp elsewhere. It sets how far the half-expanded offset sits above the
     * parent bottom, serves as height mode 1, and is the distance compared in the hide branch of
     * settleViewTo.
     */
    private int defaultMaxHeight = VResUtils.dp2Px(VDeviceUtils.isPad() ? 370 : 340);
    /**
     * One runnable is reused for all settle animations; settleViewTo creates it on first use and
     * afterwards only changes its target state.
     */
    private SettleRunnable settleRunnable = null;
    /**
     * When nonzero, replaces the top reserve that onMeasureChild computes from the status bar
     * height.
     */
    int bottomInsetOverride = 0;
    private ResponsiveResult deviceInfo;
    private boolean draggable = true;
    /**
     * Whether the scrolling child could still scroll up when an upward nested scroll pinned the
     * sheet at the expanded offset; while true, a downward scroll at the expanded offset scrolls
     * the child instead of dragging the sheet.
     */
    boolean childCanScrollUp = false;
    /**
     * Set for a gesture that began outside the sheet or arrived while dragging was blocked; it
     * stops interception and capture until UP or CANCEL resets it.
     */
    private boolean touchIgnored;
    @Nullable
    private VelocityTracker velocityTracker;
    /**
     * targetState is the last state passed to setStateInternal, currentState is what getState
     * reports, and stableState is the last resting state (3, 4, 6, or 5 when hideable) that
     * gesture-navigation releases return to.
     */
    int targetState = 5;
    int currentState = 4;
    int stableState = 5;
    private int initialY;
    /**
     * Top offsets in parent coordinates, recomputed on every layout and whenever peek height or
     * fitToContents changes.
     */
    int collapsedOffset;
    int halfExpandedOffset;
    @NonNull
    private final ArrayList<SheetCallback> callbacks = new ArrayList<>();
    /**
     * Highest top the sheet's content can reach: parentHeight - childHeight - bottomInset, but
     * never above measuredOverlap.
     */
    int minTop;
    private int savedOffset = -1;
    /**
     * Recomputed on every measure from shouldUseRoundCorner. When true, the sheet floats as a
     * rounded card lifted by bottomInset; when false, it sits against the bottom edge with padding
     * for the navigation bar.
     */
    private boolean roundCornerEnabled;
    /**
     * Gap kept below the floating card, added to the navigation bar inset to form bottomInset.
     */
    private int roundCornerPadding = VResUtils.dp2Px(VDeviceUtils.isPad() ? 30 : 12);
    /**
     * A nonzero mode with round corners lifts collapsedOffset by bottomInset; mode 2 selects its
     * own branch in settleViewTo.
     */
    private int animationSpeedMode = 0;
    private boolean filletEnabled = true;
    private boolean roundCornerDisabled = false;
    private boolean navigationInsetEnabled = true;
    /**
     * roundCornerPadding plus the bottom navigation inset in rounded mode, otherwise 0; it is
     * subtracted from minTop, the measured height and the outline height.
     */
    private int bottomInset = 0;
    /**
     * Space reserved at the top of the parent, computed in onMeasureChild and used as the lower
     * bound for minTop, the half-expanded offset and the expanded offset.
     */
    private int measuredOverlap = 0;
    private int statusBarHeight = 0;
    private int navigationBarBottom = 0;
    private int navigationBarLeft = 0;
    private int navigationBarRight = 0;
    /**
     * Set by setStateByUser and cleared by the next animated settle that goes through its last
     * branch.
     */
    private boolean stateSetExplicitly = false;
    private boolean gestureInsetIgnored;
    /**
     * When true, releases and nested scroll ends snap back to stableState (or hide), and touches
     * and nested scrolls are refused while settling.
     */
    private boolean gestureNavigationEnabled = false;
    /**
     * Sign of the last nested pre-scroll: positive moved content upward, negative downward, and 0
     * if none arrived. onStopNestedScroll uses it to choose the settle target.
     */
    private int lastNestedScrollDy;
    private boolean cachedRoundCornerFlag = false;
    private boolean pendingRoundCornerRefresh = false;
    /**
     * When true, shouldUseRoundCorner returns cachedRoundCornerFlag without checking the device
     * and window again.
     */
    private boolean roundCornerCached = false;
    private boolean shouldDispatchSlide = false;
    /**
     * Lets an upward drag overshoot the expanded offset by 35 px (350 px in the resisted-collapse
     * branch); when false the expanded offset is a hard stop.
     */
    private boolean peekOvershootAllowed = true;
    /**
     * -1 measures the height from layout params and maxHeight; 0 uses 150 dp, 1 uses
     * defaultMaxHeight, and any other value uses maxHeight, all capped at the parent size.
     */
    private int sheetHeightMode = -1;
    /**
     * Raised by settleViewTo only for hide targets and lowered by any setStateInternal call with a
     * state other than 2. While raised, touches and nested scrolls are refused and outline updates
     * during movement are skipped.
     */
    private boolean settling = false;
    private boolean navigationInsetRequested = false;
    /**
     * Besides the bottom navigation inset, this also reads the left and right navigation insets
     * into the parent's side padding and counts the status bar in the top reserve.
     */
    private boolean statusBarInsetEnabled = false;
    private boolean bottomPaddingEnabled = true;
    private int cornerRadius;
    private boolean attachedToParams;
    /**
     * attachedToParams forces calculatePeekHeight to use the plain peek height; all three flags
     * start false in the constructor.
     */
    private boolean detachedFromParams;
    private boolean reattachPending;
    /**
     * When true, a child taller than the available space takes the full parent height, and
     * getExpandedOffset uses the maxHeight-based overflow offset instead of minGap.
     */
    private boolean allowOverflowHeight;
    /**
     * Cap applied when the velocity tracker computes release speed, taken from the platform's
     * scaled maximum fling velocity.
     */
    private float maxFlingVelocity;
    private Context context;
    /**
     * Added to contentHeight when calculatePeekHeight grows the peek to fit the content; it stays
     * 0 if the no-argument constructor was used.
     */
    private int shadowMargin;
    private WindowManager windowManager;
    /**
     * Registered on the scrolling child's view tree in onLayoutChild; every scroll anywhere in
     * that tree re-reports whether the child can still scroll up.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View scrollView = (nestedScrollingChildRef != null) ? nestedScrollingChildRef.get() : null;
                    if (scrollView != null) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            VBottomSheetBehavior.SheetCallback callback = callbacks.get(i);
                            callback.onChildScrollUpChanged(scrollView.canScrollVertically(-1));
                        }
                    }
                }
            };
    /**
     * Posts on the looper of the thread that created the behavior; used only to release the
     * refresh-rate request after a settle starts.
     */
    private final Handler handler = new Handler();
    /**
     * ViewDragHelper drives direct drags with this callback: capture rules, vertical clamping with
     * resistance near the resting edges, and the release decision that picks the next state.
     */
    private final ViewDragHelper.Callback dragCallback =
            new ViewDragHelper.Callback() {
                // Time of the last capture attempt, set before the final viewRef check;
                // onViewReleased turns it into the hold time passed to shouldExpandOnUpwardDrag.
                private long mLastCaptureTime;

                @Override
                public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                    // Reports the slide first so callbacks see every position. Above the expanded
                    // offset, a rounded sheet keeps its outline at the expanded height, while an
                    // edge sheet has its bottom stretched to parentHeight so no gap opens beneath
                    // it during the overshoot.
                    dispatchOnSlide(top);
                    if (top < getExpandedOffset()) {
                        if (roundCornerEnabled) {
                            applyClipOutline(getExpandedOffset(), changedView);
                        } else {
                            changedView.layout(changedView.getLeft(), changedView.getTop(), changedView.getRight(), parentHeight);
                        }
                    } else {
                        if (!settling) {
                            applyClipOutline(top, changedView);
                        }
                    }
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    // Value 1 is ViewDragHelper's dragging state and also this class's dragging
                    // state; idle and settling transitions are recorded by settleViewTo and
                    // SettleRunnable instead.
                    if (state == 1 && draggable) {
                        setStateInternal(1);
                    }
                }

                // Midpoint between the expanded offset and the hidden offset; for example
                // parentHeight 2000 and expanded 400 give 1200, so a top of 1300 counts as below
                // it.
                private boolean isBelowMidpoint(@NonNull View child) {
                    int topEdge = child.getTop();
                    int midpoint = (parentHeight + getExpandedOffset()) / 2;
                    return topEdge > midpoint;
                }

                @Override
                public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                    if (gestureNavigationEnabled) {
                        if (stableState == 4) {
                            if (child.getTop() <= collapsedOffset) {
                                // With gesture navigation and a collapsed resting state, the same
                                // resistance is applied around collapsedOffset, allowing up to 35
                                // px above it.
                                return MathUtils.clamp(top - dy + dy / (5 + Math.abs(collapsedOffset - top) / 4), collapsedOffset - 35, hideable ? parentHeight : collapsedOffset);
                            } else {
                                return MathUtils.clamp(top, collapsedOffset - 35, hideable ? parentHeight : collapsedOffset);
                            }
                        } else {
                            if (child.getTop() <= getExpandedOffset()) {
                                return MathUtils.clamp(top - dy + dy / (5 + Math.abs(getExpandedOffset() - top) / 4), getExpandedOffset() - (peekOvershootAllowed ? 35 : 0), hideable ? parentHeight : collapsedOffset);
                            } else {
                                return MathUtils.clamp(top, getExpandedOffset() - (peekOvershootAllowed ? 35 : 0), hideable ? parentHeight : collapsedOffset);
                            }
                        }
                    } else {
                        if (child.getTop() <= getExpandedOffset()) {
                            return MathUtils.clamp(top - dy + dy / (5 + Math.abs(getExpandedOffset() - top) / 4), getExpandedOffset() - (peekOvershootAllowed ? 35 : 0), hideable ? parentHeight : collapsedOffset);
                        } else {
                            // Hideable sheets, or sheets still above the collapsed offset, move
                            // freely down to parentHeight, or to 35 px below collapsed when not
                            // hideable.
                            if (hideable || child.getTop() < collapsedOffset) {
                                return MathUtils.clamp(top, getExpandedOffset() - (peekOvershootAllowed ? 35 : 0), hideable ? parentHeight : collapsedOffset + 35);
                            } else {
                                // A non-hideable sheet pulled below collapsed gets
                                // computeSwipeDistance resistance, which adds 30% of dy right at
                                // the edge and nothing at 350 px past it. The clamp allows up to
                                // 350 px below collapsed.
                                return MathUtils.clamp(top - dy + getSwipeDistance(dy, child.getTop() - collapsedOffset), getExpandedOffset() - (peekOvershootAllowed ? 350 : 0), collapsedOffset + 350);
                            }
                        }
                    }

                }

                @Override
                public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                    // Returning the current left locks horizontal movement.
                    return child.getLeft();
                }

                @Override
                public int getViewVerticalDragRange(@NonNull View child) {
                    // A nonzero vertical range is what lets ViewDragHelper treat the sheet as
                    // vertically draggable and judge touch slop against it.
                    return hideable ? parentHeight : collapsedOffset;
                }

                @Override
                public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                    int top;
                    int targetStateToUse;

                    // Gesture navigation ignores direction: the sheet hides if shouldHide agrees,
                    // otherwise it returns to the state it rested in before the drag.
                    if (gestureNavigationEnabled) {
                        if (hideable && shouldHide(releasedChild, yvel)) {
                            top = parentHeight;
                            targetStateToUse = 5;
                        } else {
                            if (stableState == 4) {
                                top = collapsedOffset;
                                targetStateToUse = 4;
                            } else if (stableState == 6) {
                                top = halfExpandedOffset;
                                targetStateToUse = 6;
                            } else {
                                top = getExpandedOffset();
                                targetStateToUse = 3;
                            }
                        }
                    } else {
                        // View coordinates grow downward, so a negative yvel is an upward fling.
                        if (yvel < 0) { // Moving up
                            if (fitToContents) {
                                top = minTop;
                                targetStateToUse = 3;
                            } else {
                                int currentTop = releasedChild.getTop();
                                // Hold time since capture and the top as a percentage of parent
                                // height, e.g. top 600 in 2000 is 30.0, feed the skip-half
                                // decision.
                                long cuvTime = System.currentTimeMillis() - mLastCaptureTime;
                                float sheetMidHeight = currentTop * 100.0f / parentHeight;
                                if (shouldSkipHalfExpandedStateWhenDragging()) {
                                    if (shouldExpandOnUpwardDrag(cuvTime, sheetMidHeight)) {
                                        top = expandedOffsetSetting;
                                        targetStateToUse = 3;
                                    } else {
                                        top = collapsedOffset;
                                        targetStateToUse = 4;
                                    }
                                } else if (currentTop > halfExpandedOffset) {
                                    top = halfExpandedOffset;
                                    targetStateToUse = 6;
                                } else {
                                    top = getExpandedOffset();
                                    targetStateToUse = 3;
                                }
                            }
                        } else if (hideable && shouldHide(releasedChild, yvel)) {
                            // A hideable release that shouldHide accepts still hides only when the
                            // fling is mostly vertical and faster than 500 px/s, or the sheet is
                            // past the midpoint; otherwise it snaps to the nearest expanded
                            // offset.
                            if ((Math.abs(xvel) < Math.abs(yvel) && yvel > SIGNIFICANT_VEL_THRESHOLD)
                                    || isBelowMidpoint(releasedChild)) {
                                top = parentHeight;
                                targetStateToUse = 5;
                            } else if (fitToContents) {
                                top = minTop;
                                targetStateToUse = 3;
                            } else {
                                if (Math.abs(releasedChild.getTop() - getExpandedOffset())
                                        < Math.abs(releasedChild.getTop() - halfExpandedOffset)) {
                                    top = getExpandedOffset();
                                    targetStateToUse = 3;
                                } else {
                                    top = halfExpandedOffset;
                                    targetStateToUse = 6;
                                }
                            }
                        } else {
                            // A release with no vertical speed, or a mostly horizontal one,
                            // settles on whichever resting offset is nearest.
                            if (yvel == 0.f || Math.abs(xvel) > Math.abs(yvel)) {
                                // If the Y velocity is 0 or the swipe was mostly horizontal indicated by the X velocity
                                // being greater than the Y velocity, settle to the nearest correct height.
                                int currentTop = releasedChild.getTop();
                                if (fitToContents) {
                                    if (Math.abs(currentTop - minTop) < Math.abs(currentTop - collapsedOffset)) {
                                        top = minTop;
                                        targetStateToUse = 3;
                                    } else {
                                        top = collapsedOffset;
                                        targetStateToUse = 4;
                                    }
                                } else {
                                    if (currentTop >= halfExpandedOffset) {
                                        if (Math.abs(currentTop - halfExpandedOffset)
                                                < Math.abs(currentTop - collapsedOffset)) {
                                            if (shouldSkipHalfExpandedStateWhenDragging()) {
                                                top = collapsedOffset;
                                                targetStateToUse = 4;
                                            } else {
                                                top = halfExpandedOffset;
                                                targetStateToUse = 6;
                                            }
                                        } else {
                                            top = collapsedOffset;
                                            targetStateToUse = 4;
                                        }
                                    } else {
                                        // Compares the top itself against its distance to
                                        // collapsed; e.g. top 300 with collapsed 1500 gives 300 <
                                        // 1200, so the sheet expands.
                                        if (currentTop < Math.abs(currentTop - collapsedOffset)) {
                                            top = getExpandedOffset();
                                            targetStateToUse = 3;
                                        } else {
                                            if (shouldSkipHalfExpandedStateWhenDragging()) {
                                                top = collapsedOffset;
                                                targetStateToUse = 4;
                                            } else {
                                                top = halfExpandedOffset;
                                                targetStateToUse = 6;
                                            }
                                        }
                                    }
                                }
                            } else if (fitToContents) {
                                // A downward fling that did not hide always collapses in
                                // fitToContents mode, since there is no half-expanded stop.
                                top = collapsedOffset;
                                targetStateToUse = 4;
                            } else {
                                // Settle to nearest height.
                                int currentTop = releasedChild.getTop();
                                if (Math.abs(currentTop - halfExpandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                                    if (shouldSkipHalfExpandedStateWhenDragging()) {
                                        top = collapsedOffset;
                                        targetStateToUse = 4;
                                    } else {
                                        top = halfExpandedOffset;
                                        targetStateToUse = 6;
                                    }
                                } else {
                                    top = collapsedOffset;
                                    targetStateToUse = 4;
                                }
                            }
                        }
                    }
                    // Shares the same settle path as nested scrolls and setState, so callbacks see
                    // the same settling-then-final sequence.
                    settleViewTo(
                            releasedChild,
                            targetStateToUse,
                            top,
                            shouldSkipSmoothAnimation());
                }

                @Override
                public boolean tryCaptureView(@NonNull View child, int pointerId) {
                    if (currentState == 1) {
                        return false;
                    }
                    if (touchingScrollingChild) {
                        return false;
                    }
                    if (currentState == 3 && activePointerId == pointerId) {
                        View scroll = (nestedScrollingChildRef != null) ? nestedScrollingChildRef.get() : null;
                        if (scroll != null && scroll.canScrollVertically(-1)) {
                            // If the child is still scrolling, we shouldn't try to capture the
                            // bottom sheet.
                            return false;
                        }
                    }
                    mLastCaptureTime = System.currentTimeMillis();
                    return viewRef != null && viewRef.get() == child;
                }
            };

    /**
     * Leaves context and windowManager null and shadowMargin at 0; onMeasureChild fills context
     * and windowManager from the child on first measure.
     */
    public VBottomSheetBehavior() {}

    /**
     * Chooses the maximum width from the device class in a fixed order: pad (with a separate value
     * for some docked sides), domestic style, hover, newer OS, legacy OS, then a fallback. Then
     * applies defaults through the public setters.
     */
    public VBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        shadowMargin = context.getResources().getDimensionPixelSize(SheetDimenRes.SHADOW_MARGIN);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (VDeviceUtils.isPad()) {
            if (VDisplayUtils.getCurrentDockedSide(this.context) != 0
                    && VDisplayUtils.getCurrentDockedSide(this.context) != 2) {
                setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_PAD_DOCKED));
            } else {
                setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_DEFAULT));
            }
        } else if (VRomVersionUtils.isDomesticStyle(this.context)) {
            if (VRomVersionUtils.isOverSeas()) {
                setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_OVERSEAS));
            } else {
                setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_DEFAULT));
            }
        } else if (SheetCompatUtils.isHoverEnabled()) {
            setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_SPECIAL));
        } else if (SheetCompatUtils.isNewerOsVersion(context)) {
            setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_NEW_OS));
        } else if (SheetCompatUtils.isLegacyOsVersion(context)) {
            setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_INTERMEDIATE));
        } else {
            setMaxWidth(context.getResources().getDimensionPixelOffset(SheetDimenRes.MAX_WIDTH_FALLBACK));
        }
        // viewRef is still null here, so the setters below only record values; layout work waits
        // for onLayoutChild.
        setMaxHeight(-1);
        // Turns on automatic peek height; updatePeekHeight returns at once because nothing is laid
        // out.
        setPeekHeight(-1);
        setHideable(false);
        setGestureInsetBottomIgnored(false);
        setFitToContents(true);
        setSkipCollapsed(false);
        setDraggable(true);
        setSaveFlags(0);
        setHalfExpandedRatio(0.5F);
        setExpandedOffset(0);
        // Resolved after filletEnabled has its default of true; a VCustomRoundRectLayout child
        // replaces this radius on every measure.
        cornerRadius = resolveCornerRadius();
        attachedToParams = false;
        detachedFromParams = false;
        reattachPending = false;
        allowOverflowHeight = true;
        // The velocity tracker is capped at this speed.
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * Requests a new layout whenever insets change, so onMeasureChild re-reads the bars; the
     * insets are returned unconsumed.
     */
    private static WindowInsetsCompat requestLayoutOnInsets(
            View rootView, View insetsView, WindowInsetsCompat insets) {
        rootView.requestLayout();
        return insets;
    }
    private int getSwipeDistance(int dy, int currentTopOffset) {
        return computeSwipeDistance(dy, currentTopOffset);
    }

    /**
     * Needs viewRef set; callers check it. If the parent still has a layout pending, settling is
     * posted so it uses offsets from the coming onLayoutChild instead of stale ones.
     */
    private void applyStateToView(final int state) {
        final View rootView = viewRef.get();
        if (rootView == null) {
            return;
        }
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            if (parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(rootView)) {
                rootView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                settleToState(rootView, state);
                            }
                        });
            } else {
                settleToState(rootView, state);
            }
        } else {
            settleToState(rootView, state);
        }
    }

    /**
     * Copies only the fields selected by saveFlags; for example flags 5 restores peekHeight and
     * hideable but leaves fitToContents and skipCollapsed as configured.
     */
    private void restoreSavedFlags(@NonNull SavedState ss) {
        if (saveFlags == 0) {
            return;
        }
        if (saveFlags == -1 || (saveFlags & 1) == 1) {
            peekHeight = ss.peekHeight;
        }
        if (saveFlags == -1 || (saveFlags & 2) == 2) {
            fitToContents = ss.fitToContents;
        }
        if (saveFlags == -1 || (saveFlags & 4) == 4) {
            hideable = ss.hideable;
        }
        if (saveFlags == -1 || (saveFlags & 8) == 8) {
            skipCollapsed = ss.skipCollapsed;
        }
    }

    /**
     * Keeps defaultMaxHeight of sheet visible above the parent bottom. For example, parentHeight
     * 2000, defaultMaxHeight 1020 and overlap 0 give 980, lowered by bottomInset in rounded mode.
     * If that offset is not below minTop, the sheet's full extent is already shorter, so minTop is
     * used.
     */
    private void calculateHalfExpandedOffset() {
        int halfExpandedFallbackLimit = Math.max(measuredOverlap, parentHeight - defaultMaxHeight);
        if (halfExpandedFallbackLimit > minTop) {
            halfExpandedOffset = Math.max(measuredOverlap, parentHeight - defaultMaxHeight);
            if (roundCornerEnabled) {
                halfExpandedOffset -= bottomInset;
            }
        } else {
            halfExpandedOffset = minTop;
        }
    }

    /**
     * Moves the sheet to state {@code state}. If the BottomSheet is not laid out yet, the action
     * will happen as soon as the BottomSheet layout is set up, otherwise the change of state will
     * happen immediately.
     *
     * @param state One of collapsed (4), expanded (3), half expanded (6) or hidden (5).
     */
    public void setState(int state) {
        // A hide request during settling is dropped, so a running animation is not redirected to
        // hidden.
        if (currentState == 2 && state == 5) {
            // Ignore any attempt to hide the sheet while it is in the settling state
            return;
        }

        // Before the first layout, only valid resting states are stored; onLayoutChild places the
        // child for them. Any other value is silently ignored.
        if (viewRef == null) {
            // The view is not laid out yet; modify currentState and let onLayoutChild handle it later
            if (state == 4 || state == 3 || state == 6
                    || (hideable && state == 5)) {
                currentState = state;
                stableState = state;
            }
            return;
        }

        // If the View is laid out, it's safe to apply the state now
        applyStateToView(state);

    }

    /**
     * Unlike setState, returns early when the state is unchanged and marks the change as explicit,
     * a mark consumed by settleViewTo.
     */
    public void setStateByUser(int state) {
        this.stateSetExplicitly = true;
        if (state == currentState) {
            return;
        }
        if (viewRef == null) {
            if (state == 4 || state == 3 || state == 6
                    || (hideable && state == 5)) {
                currentState = state;
                stableState = state;
            }
            return;
        }
        applyStateToView(state);
    }

    /**
     * Maps a state to its top. Half expanded becomes expanded when fitToContents is on and the
     * half offset is not below minTop. Hidden needs hideable; any invalid state only logs a
     * warning.
     */
    void settleToState(@NonNull View child, int state) {
        int top;
        if (state == 4) {
            top = collapsedOffset;
        } else if (state == 6) {
            top = halfExpandedOffset;
            if (fitToContents && top <= minTop) {
                state = 3;
                top = minTop;
            }
        } else if (state == 3) {
            top = getExpandedOffset();
        } else if (hideable && state == 5) {
            top = parentHeight;
        } else {
            VLogUtils.w(
                    "BottomSheetBehavior",
                    "The bottom sheet may be in an invalid state. Ensure `hideable` is true when using `STATE_HIDDEN`."
            );
            return;
        }
        // With animations turned off system-wide, the sheet jumps to the target and callbacks are
        // told directly. currentState is written without setStateInternal, so stableState and
        // targetState stay as they were.
        if (isAnimationDisabled()) {
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
            applyClipOutline(top, child);
            currentState = state;
            for (int i = 0; i < callbacks.size(); i++) {
                View viewMut = viewRef.get();
                // Stops notifying if the sheet view has been collected.
                if (viewMut == null) {
                    return;
                }
                VBottomSheetBehavior.SheetCallback callbackMut = callbacks.get(i);
                callbackMut.onStateChanged(viewMut, state);
            }
        } else {
            // nofly false selects the branch of settleViewTo that handles targetState and explicit
            // user changes.
            settleViewTo(child, state, top, false);
        }
    }

    /**
     * Dispatches state changed callbacks to {@link SheetCallback#onStateChanged(View, int)}.
     */
    void dispatchStateChanged() {
        if (viewRef == null) {
            return;
        }
        View viewNow = viewRef.get();
        if (viewNow == null) {
            return;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            VBottomSheetBehavior.SheetCallback nowCallback = callbacks.get(i);
            nowCallback.onStateChanged(viewNow, currentState);
        }
    }

    /**
     * Sets an outline on the rounded BottomSheet base on the sheet's top offset.
     */
    void applyClipOutline(int top, View bottomSheet) {
        // Only the rounded mode installs a provider; clipping is turned on in both modes. The
        // height is clamped at collapsedOffset: parentHeight 2000, top 1800, collapsed 1500 and
        // bottomInset 100 give an outline 400 tall.
        if (bottomSheet != null) {
            if (roundCornerEnabled) {
                int visibleTop = top > collapsedOffset ? collapsedOffset : top;
                bottomSheet.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int width = view.getWidth();
                        int fullHeight = parentHeight - visibleTop - bottomInset;

                        // 仅对当前底部面板高度进行圆角裁剪
                        outline.setRoundRect(0, 0, width, fullHeight, cornerRadius);
                    }
                });
            }
            bottomSheet.setClipToOutline(true);
        }
    }

    /**
     * Sets an outline on the BottomSheet base on the sheet's top offset.
     */
    void applyCornerOutline(int top, View bottomSheet) {
        if (bottomSheet != null) {
            if (!roundCornerEnabled) {
                bottomSheet.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int width = view.getWidth();
                        int height = view.getHeight();
                        if (width > 0 && height > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                Path outline50Path = G2CornerUtil.getG2RoundConerPath(null, 0, 0,
                                        view.getWidth(), view.getHeight(), cornerRadius, true, true, false, false);
                                outline.setPath(outline50Path);
                            } else {
                                outline.setRoundRect(0, 0, width, height + cornerRadius, cornerRadius);
                            }
                        } else {
                            outline.setRect(0, 0, width, height);
                        }
                    }
                });
            } else {
                // Rounded mode sizes the outline like applyClipOutline and falls back to a plain
                // round rect when the G2 helper reports it could not set one.
                int visibleTop = Math.min(top, collapsedOffset);
                int renderRadius = cornerRadius;
                bottomSheet.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int width = view.getWidth();
                        int fullHeight = parentHeight - visibleTop - bottomInset;
                        boolean done = G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, width, fullHeight,
                                renderRadius, view);
                        if (!done) {
                            outline.setRoundRect(0, 0, width, fullHeight, renderRadius);
                        }
                    }
                });
            }
            // Material clipping applies only when the sheet is a VCustomRoundRectLayout.
            if (bottomSheet instanceof VCustomRoundRectLayout) {
                VCustomRoundRectLayout roundRectLayout = (VCustomRoundRectLayout) bottomSheet;
                roundRectLayout.setMaterialClipEnabled(roundCornerEnabled);
            }
            bottomSheet.setClipToOutline(true);
        }
    }

    /**
     * Dispatches drag state changed callbacks to {@link SheetCallback#onDragStateChanged(int)}.
     */
    void dispatchDragStateChanged(int state) {
        if (!this.callbacks.isEmpty()) {
            for (int i = 0; i < this.callbacks.size(); i++) {
                VBottomSheetBehavior.SheetCallback callback = this.callbacks.get(i);
                callback.onDragStateChanged(state);
            }
        }
    }

    /**
     * slideOffset is 1 at expanded, 0 at collapsed and -1 at parentHeight. For example collapsed
     * 1500 and expanded 500 give 0.5 at top 1000; parentHeight 2000 gives -0.5 at top 1750. Using
     * the hidden formula when collapsed equals expanded avoids dividing by zero. visibleHeight is
     * parentHeight - top.
     */
    void dispatchOnSlide(int top) {
        View bottomSheet = viewRef != null ? viewRef.get() : null;
        if (bottomSheet == null || callbacks.isEmpty()) {
            return;
        }
        float slideOffset;
        if (top > collapsedOffset || collapsedOffset == getExpandedOffset()) {
            slideOffset = (float) (collapsedOffset - top) / ((parentHeight) - collapsedOffset);
        } else {
            slideOffset = (float) (collapsedOffset - top) / (collapsedOffset - getExpandedOffset());
        }
        for (int i = 0; i < callbacks.size(); i++) {
            VBottomSheetBehavior.SheetCallback callback = callbacks.get(i);
            callback.onSlide(bottomSheet, slideOffset, top, parentHeight - top);
        }
    }

    /**
     * Forgets the pointer and recycles the tracker so the next gesture measures velocity from
     * scratch.
     */
    private void reset() {
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Nullable
    @VisibleForTesting
    View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * Pixels per second, capped at maxFlingVelocity; 0 when no gesture has been tracked.
     */
    private float getYVelocity() {
        if (velocityTracker == null) {
            return 0;
        }
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return velocityTracker.getYVelocity(activePointerId);
    }

    /**
     * Keeps feeding an in-progress drag to the helper even if dragging was disabled during the
     * gesture.
     */
    private boolean shouldHandleDraggingWithHelper() {
        return dragHelper != null && (draggable || currentState == 1);
    }

    /**
     * Does nothing before layout. After recomputing the collapsed offset, only a collapsed sheet
     * moves: animated through applyStateToView, or otherwise by a new layout that re-applies the
     * offset.
     */
    private void updatePeekHeight(boolean animate) {
        if (viewRef != null) {
            calculateCollapsedOffset();
            if (currentState == 4) {
                View sheetView = viewRef.get();
                if (sheetView != null) {
                    if (animate) {
                        applyStateToView(currentState);
                    } else {
                        sheetView.requestLayout();
                    }
                }
            }
        }
    }

    private void setWindowInsetsListener(@NonNull View sheetView) {
        ViewCompat.setOnApplyWindowInsetsListener(sheetView,
                (v, insets) -> requestLayoutOnInsets(sheetView, v, insets));
    }

    @NonNull
    public static <V extends View> VBottomSheetBehavior<V> getBottomSheetBehavior(@NonNull V view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior =
                ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof VBottomSheetBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with VBottomSheetBehavior behavior=" + behavior);
        }
        return (VBottomSheetBehavior<V>) behavior;

    }


    /**
     * Returns the maximum height of the sheet in pixels.
     */
    @Px
    public int getMaxHeight() {
        // Refreshed on every measure by updateMaxHeight; before the first measure it is -1.
        return maxHeight;
    }

    /**
     * Returns the current state of the bottom sheet.
     *
     * @return One of expanded (3), half expanded (6), hidden (5), collapsed (4), dragging (1)
     * or settling (2).
     */
    public int getState() {
        // May be a transient state (1 or 2) as well as a resting one.
        return currentState;
    }

    /**
     * Returns true if the bottomsheet is in fit to contents mode.
     */
    public boolean isFitToContents() {
        return fitToContents;
    }

    /**
     * Sets whether this bottom sheet is hideable or not. When set to true, bottom sheet can be hidden
     * by swiping down.
     *
     * @param hideable {@code true} to make this bottom sheet hideable.
     */
    public void setHideable(boolean hideable) {
        // Turning hiding off while hidden moves the sheet to collapsed, so it never rests in a
        // state it can no longer reach.
        if (this.hideable != hideable) {
            this.hideable = hideable;
            if (!hideable && currentState == 5) {
                // Lock sheet in a collapsed state so that we don't
                // end up with a HIDDEN sheet which is not hideable
                setState(4);
            }
        }
    }

    /**
     * Gets whether this bottom sheet can hide when it is swiped down.
     *
     * @return {@code true} if this bottom sheet can hide.
     */
    public boolean isHideable() {
        return hideable;
    }

    /**
     * Adds a callback to be notified of bottom sheet events.
     *
     * @param callback The callback to notify when bottom sheet events occur.
     */
    public void addCallback(@NonNull VBottomSheetBehavior.SheetCallback callback) {
        // Duplicates are ignored, and callbacks are notified in the order they were added.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removes a previously added callback.
     *
     * @param callback The callback to remove.
     * @see VBottomSheetBehavior#addCallback(SheetCallback)
     */
    public void removeCallback(@NonNull VBottomSheetBehavior.SheetCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 设置动画模式
     *
     * @param animationSpeedMode 动画模式
     */
    public void setAnimationSpeedMode(int animationSpeedMode) {
        // Read during collapsed-offset calculation and in settleViewTo; it takes effect on the
        // next layout or settle.
        this.animationSpeedMode = animationSpeedMode;
    }

    /**
     * 设置圆角
     */
    public void setFilletEnabled(boolean enabled) {
        // Read only by resolveCornerRadius, which runs in the constructor.
        this.filletEnabled = enabled;
    }

    /**
     * 设置安全区布局
     */
    public void setBottomPaddingEnabled(boolean enabled) {
        // Used only in edge mode, where it decides whether the child gets bottom padding equal to
        // the navigation bar inset.
        this.bottomPaddingEnabled = enabled;
    }

    public void setDeviceInfo(@Nullable ResponsiveResult deviceInfo) {
        // Read by shouldUseRoundCorner and updateMaxHeight on the next measure. With null there
        // are no rounded corners, and the maximum height comes from the real display's longer
        // side.
        this.deviceInfo = deviceInfo;
    }
    /**
     * A missing or unparsable setting makes parseFloat throw, which is caught and reported as
     * animations enabled.
     */
    private boolean isAnimationDisabled() {
        // 获取系统动画缩放因子
        String scaleStr = Settings.Global.getString(
                context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE
        );
        try {
            return Float.parseFloat(scaleStr) == 0f;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isSettling() {
        // True only while a hide animation started by settleViewTo is running.
        return settling;
    }

    /**
     * Checks run in order, and the first one that decides wins: cached value, hover on an older
     * OS, explicit disable, narrow fold multi-window, missing device info, then the device flag
     * and window combinations that allow rounding.
     */
    public boolean shouldUseRoundCorner() {
        if (this.roundCornerCached) {
            return this.cachedRoundCornerFlag;
        }
        if (SheetCompatUtils.isHoverEnabled()
                && !SheetCompatUtils.isNewerOsVersion(context)) {
            return false;
        }
        if (this.roundCornerDisabled) {
            return false;
        }
        if (isFoldMultiLandscapeNarrow(context)) {
            return false;
        }
        ResponsiveResult info = this.deviceInfo;
        if (info == null) {
            return false;
        }
        if (info.hasDeviceFlag(2)
                && (info.getWindow() == 1
                || info.getWindow() == 2
                || info.getWindow() == 16
                || info.getWindow() == 32
                || info.getWindow() == 64)) {
            return true;
        }
        if (info.hasDeviceFlag(8)
                && (info.getWindow() == 1 || info.getWindow() == 16)) {
            return true;
        }
        return false;
    }

    /**
     * Records a valid resting state without moving the view or notifying callbacks; invalid values
     * are ignored.
     */
    public void setStateIfValid(int state) {
        boolean ok = (state == 4) || (state == 3)
                || (state == 6)
                || (hideable && state == 5);
        if (ok) {
            currentState = state;
            stableState = state;
        }
    }

    /**
     * Extra resistance for a drag below collapsed: 30% of the move at the edge, fading linearly to
     * 0 at 350 px. For example dy 10 gives 3 at 0 px and 1 at 175 px (1.5 truncated).
     */
    private int computeSwipeDistance(float itemHeight, float standstillHeight) {
        float candidate = 0.0f;
        if (standstillHeight == 0.0f) {
            candidate = itemHeight * 0.3f;
        } else {
            float absVal = Math.abs(standstillHeight);
            if (absVal < 350.0f) {
                candidate = (1.0f - Math.abs(standstillHeight) / 350.0f) * itemHeight * 0.3f;
            }
        }
        return (int) candidate;
    }

    public void setStatusBarInsetEnabled(boolean statusBarInsetEnabled) {
        this.statusBarInsetEnabled = statusBarInsetEnabled;
    }

    public void setNavigationBarInsetRequested() {
        navigationInsetRequested = true;
    }

    /**
     * On ROM version 15 or later with API 35 or later, asks for a higher refresh rate and releases
     * it 650 ms later. Then starts a smooth slide, marks settling and notifies onSettling for hide
     * targets, and hands the animation to SettleRunnable.
     */
    void settleViewTo(View child, int state, int top, boolean nofly) {
        if (VRomVersionUtils.getCurrentRomVersion() >= 15 && Build.VERSION.SDK_INT >= 35) {
            long result =
                    RefreshRateRequester.acquire(
                            "Animation", "VSheetStateChang for SystemAnimation", -1, 0, 500, 0, 0, 0, 0,
                            600, android.os.Process.myPid(), 0, 0, 0);
            VLogUtils.d("BottomSheetBehavior", "RefreshRateRequester result =" + result);
            // A result of -1 means the request did not return a handle, so nothing is released.
            if (result != -1) {
                this.handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                RefreshRateRequester.release(result);
                            }
                        },
                        650);
            }
        }

        boolean startedSettling = false;
        if (dragHelper != null) {
            if (nofly) {
                // In the nofly branch, only hide targets raise settling and notify callbacks.
                if (state == 5) {
                    startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                    settling = true;
                    View sheetView = viewRef != null ? viewRef.get() : null;
                    if (!(sheetView == null || callbacks.isEmpty())) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            VBottomSheetBehavior.SheetCallback cb = callbacks.get(i);
                            cb.onSettling();
                        }
                    }
                } else if (state != stableState) {
                    if (child.getTop() < getExpandedOffset()) {
                        // Edge tracking is switched before sliding back from an overshoot above
                        // the expanded offset.
                        dragHelper.setEdgeTrackingEnabled(1);
                        startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                    } else if (animationSpeedMode == 2) {
                        startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                    } else {
                        startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                    }
                } else {
                    startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                }
            } else if (state == 5) {
                // Hiding from a drag (targetState 1) notifies onSettling without changing edge
                // tracking.
                if (targetState == 1) {
                    startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                    settling = true;
                    View sheetView = viewRef != null ? viewRef.get() : null;
                    if (!(sheetView == null || callbacks.isEmpty())) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            VBottomSheetBehavior.SheetCallback cb = callbacks.get(i);
                            cb.onSettling();
                        }
                    }
                } else {
                    dragHelper.setEdgeTrackingEnabled(5);
                    if (Math.abs(top - child.getTop()) > defaultMaxHeight) {
                        startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                    } else {
                        startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                    }
                    settling = true;
                    View sheetView = viewRef != null ? viewRef.get() : null;
                    if (!(sheetView == null || callbacks.isEmpty())) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            SheetCallback cb = callbacks.get(i);
                            cb.onSettling();
                        }
                    }
                }
            } else if (state == stableState) {
                startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
            } else if (!stateSetExplicitly) {
                startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
            } else {
                startedSettling = dragHelper.smoothSlideViewTo(child, child.getLeft(), top);
                // Clears the explicit-change mark once an animated settle has consumed it.
                stateSetExplicitly = false;
            }
        }
        // smoothSlideViewTo returns false when the view is already at the target, so the state is
        // set at once without an animation frame.
        if (startedSettling) {
            setStateInternal(2);
            // The runnable keeps the view from its first call; later settles only change its
            // target.
            if (settleRunnable == null) {
                // If the singleton SettleRunnable instance has not been instantiated, create a new one.
                settleRunnable = new SettleRunnable(child, state);
            }
            // The scheduled flag keeps the runnable from being posted twice; if it is already
            // queued, changing targetState redirects where it ends.
            if (settleRunnable.scheduled == false) {
                settleRunnable.targetState = state;
                ViewCompat.postOnAnimation(child, settleRunnable);
                settleRunnable.scheduled = true;
            } else {
                // If the Runnable had already been instantiated, simply update its target state.
                settleRunnable.targetState = state;
            }
        } else {
            setStateInternal(state);
        }
    }

    // 计算折叠状态的偏移量
    public void calculateCollapsedOffset() {
        int peek = calculatePeekHeight();
        if (fitToContents) {
            if (peekHeight > 0) {
                collapsedOffset = Math.max(parentHeight - peek, minTop);
            } else {
                collapsedOffset = minTop;
            }
        } else {
            collapsedOffset = Math.max(parentHeight - peek, minTop);
        }
        // Rounded sheets with a nonzero animation mode are lifted by bottomInset so the peek stays
        // above the floating gap.
        if (roundCornerEnabled && animationSpeedMode != 0) {
            collapsedOffset = Math.max(parentHeight - peek - bottomInset, minTop);
        }
    }
    /**
     * Sets the height of the bottom sheet when it is collapsed.
     *
     * @param peekHeight   The height of the collapsed bottom sheet in pixels, or -1 to size it
     *                     automatically.
     * @param animate      Whether to animate the peek height to the new height. This is relevant in
     *                     the case that the sheet is collapsed when this method is called.
     */
    public final void setPeekHeight(int peekHeight, boolean animate) {
        // -1 switches to automatic peek, and repeating it does nothing. Other values drop auto
        // mode, negative values clamp to 0, and an unchanged value returns early.
        if (peekHeight == -1) {
            if (!peekHeightAuto) {
                peekHeightAuto = true;
            } else {
                return;
            }
        } else if (peekHeightAuto || this.peekHeight != peekHeight) {
            peekHeightAuto = false;
            this.peekHeight = Math.max(0, peekHeight);
        } else {
            return;
        }
        // Update peek height
        updatePeekHeight(animate);
    }

    public void setPeekHeight(int peekHeight) {
        setPeekHeight(peekHeight, false);
    }

    /**
     * Auto mode uses the child height. Otherwise, unless gesture insets are ignored, the sheet is
     * attached to params, or no content height is known, the peek grows to fit the content; e.g.
     * content 300, shadow 20 and peekHeight 250 give 320.
     */
    private int calculatePeekHeight() {
        if (peekHeightAuto) {
            return childHeight + peekExtra;
        }
        if (gestureInsetIgnored || attachedToParams || contentHeight <= 0) {
            return peekHeight + peekExtra;
        }
        // 使用peekHeight与内容高度加阴影边距中的较大值
        return Math.max(this.peekHeight, contentHeight + shadowMargin);
    }

    /**
     * Sets the offset of the bottom sheet from the top of its parent when it is expanded.
     */
    public void setExpandedOffset(int offset) {
        // Only rejects negative values; the new offset takes effect the next time
        // getExpandedOffset runs.
        if (offset < 0) {
            throw new IllegalArgumentException("offset must be greater than or equal to 0");
        }
        this.expandedOffsetSetting = offset;
    }

    /**
     * Sets whether the bottom gesture inset is ignored when computing the peek height.
     *
     * @param gestureInsetIgnored {@code true} to ignore the bottom gesture inset.
     */
    public void setGestureInsetBottomIgnored(boolean gestureInsetIgnored) {
        this.gestureInsetIgnored = gestureInsetIgnored;
    }

    /**
     * Sets whether the height of the expanded sheet is determined by the height of its contents.
     *
     * @param fitToContents whether or not to fit the expanded height of the bottom sheet to its
     *                      contents.
     */
    public void setFitToContents(boolean fitToContents) {
        // An unchanged value returns before any recalculation or callback.
        if (this.fitToContents == fitToContents) {
            return;
        }
        this.fitToContents = fitToContents;

        // If sheet is already laid out, recalculate the collapsed offset based on new setting.
        // Otherwise, let onLayoutChild handle this later.
        if (viewRef != null) {
            calculateCollapsedOffset();
        }
        // Fix incorrect expanded settings depending on whether or not we are fitting sheet to contents.
        setStateInternal(this.fitToContents && currentState == 6 ? 3 : currentState);
    }

    /**
     * Sets the ratio for the height of the half expanded sheet.
     *
     * @param ratio a float between 0 and 1.
     */
    public void setHalfExpandedRatio(
            @FloatRange(from = 0.0, fromInclusive = false, to = 1.0, toInclusive = false) float ratio) {
        // Both bounds are exclusive, so 0 and 1 throw.
        if ((ratio <= 0) || (ratio >= 1)) {
            throw new IllegalArgumentException("ratio must be a float value between 0 and 1");
        }
        this.halfExpandedRatio = ratio;
        // If sheet is already laid out, recalculate the half expanded offset.
        // Otherwise, let onLayoutChild handle this later.
        if (viewRef != null) {
            calculateHalfExpandedOffset();
        }
    }

    /**
     * Enables or disables the draggable behavior of the bottom sheet.
     *
     * @param draggable {@code false} to prevent the bottom sheet from being dragged.
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Sets save flags to be preserved in bottomsheet on configuration change.
     *
     * @param flags bitwise int of 1 (peek height), 2 (fit to contents), 4 (hideable) and
     *              8 (skip collapsed), -1 for all or 0 for none.
     */
    public void setSaveFlags(int flags) {
        this.saveFlags = flags;
    }

    /**
     * Sets whether this bottom sheet should skip the collapsed state when it is being hidden after it
     * is expanded once. Setting this to true has no effect unless the sheet is hideable.
     *
     * @param skipCollapsed {@code true} to skip the collapsed state when being hidden.
     */
    public void setSkipCollapsed(boolean skipCollapsed) {
        // When true, shouldHide accepts every release, even one at or above collapsed.
        this.skipCollapsed = skipCollapsed;
    }

    public void setMaxHeight(@Px int maxHeight) {
        // Copied into maxHeight at the next measure; -1 restores the display-based value.
        this.maxHeightOverride = maxHeight;
    }

    public void setMaxWidth(@Px int maxWidth) {
        // Used as the width cap in onMeasureChild; -1 leaves the width spec unchanged.
        this.maxWidth = maxWidth;
    }


    /**
     * Updates the current state of the bottom sheet and notifies the callbacks.
     *
     * @param state the new state.
     */
    void setStateInternal(int state) {
        // Any state but settling clears the hide-settling flag, and targetState is recorded even
        // when the state is unchanged. stableState only takes resting states. Callbacks run only
        // on an actual change and only after the first layout.
        if (state != 2) {
            settling = false;
        }
        this.targetState = state;
        if (currentState == state) {
            return;
        }
        currentState = state;
        if (state == 4 || state == 3 || state == 6
                || (hideable && state == 5)) {
            stableState = state;
        }
        if (viewRef == null) {
            return;
        }
        View bottomSheet = viewRef.get();
        if (bottomSheet == null) {
            return;
        }
        for (int i = 0; i < callbacks.size(); i++) {
            VBottomSheetBehavior.SheetCallback callback = callbacks.get(i);
            callback.onStateChanged(bottomSheet, state);
        }
    }

    /**
     * Decides whether an upward drag release should settle at the expanded offset when the half
     * expanded state is skipped.
     *
     * @param elapsedTime      The time from the capture of the sheet to its release.
     * @param midhightPercent: The percentage of the height of the sheet occupying the screen height
     * @return {@code true} if the final settling is intended to be at the expanded offset; {@code
     * false} otherwise.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean shouldExpandOnUpwardDrag(long elapsedTime, @FloatRange(from = 0.0, to = 100.0) float midhightPercent) {
        // Returns false here, so a skip-half upward release collapses unless a subclass overrides
        // it.
        return false;
    }
    /**
     * Hook that configures VBottomSheetBehavior to skip the half expanded state when the sheet
     * is released after being dragged.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean shouldSkipHalfExpandedStateWhenDragging() {
        // Returns false here, so the half-expanded stop is used unless a subclass overrides it.
        return false;
    }

    /**
     * Hook that configures whether a released drag settles with the non-fling animation.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean shouldSkipSmoothAnimation() {
        // Returns true here, so drag releases go through the nofly branch of settleViewTo.
        return true;
    }

    /**
     * Projects the release forward by 10% of velocity and compares the distance below collapsed
     * with half the peek. For example collapsed 1500, peek 400, top 1550: yvel 1000 reaches 1650,
     * 150/400 = 0.375, no hide; yvel 3000 reaches 1850, 0.875, hide.
     */
    boolean shouldHide(@NonNull View child, float yvel) {
        if (skipCollapsed) {
            return true;
        }
        if (child.getTop() < collapsedOffset) {
            // It should not hide, but collapse.
            return false;
        }
        int peek = calculatePeekHeight();
        final float newTop = child.getTop() + yvel * HIDE_FRICTION;
        return Math.abs(newTop - collapsedOffset) / peek > HIDE_THRESHOLD;
    }

    public int getExpandedOffset() {
        // fitToContents rests at minTop. Otherwise the result is the largest of the configured
        // offset plus overlap, the overflow offset, and minTop. For example parentHeight 2000 and
        // maxHeight 1500 give an overflow of 500, but minTop 600 wins.
        int offset;
        if (fitToContents) {
            offset = minTop;
        } else {
            int overflowOffset = allowOverflowHeight
                    ? parentHeight - maxHeight - bottomInset + measuredOverlap : minGap;
            offset = Math.max(Math.max(expandedOffsetSetting + measuredOverlap, overflowOffset), minTop);
        }
        return offset;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isNestedScrollingCheckEnabled() {
        // Returns true here, so nested scroll events are accepted only from the scrolling child
        // found during layout.
        return true;
    }

    // 根据窗口状态计算最大高度
    private void updateMaxHeight() {
        if (maxHeightOverride != -1) {
            maxHeight = maxHeightOverride;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            ResponsiveResult info = deviceInfo;
            int screenHeight;
            if (info != null) {
                if (info.getWindow() == 256) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    screenHeight = metrics.heightPixels;
                } else if (!deviceInfo.hasDeviceFlag(8) && !deviceInfo.hasDeviceFlag(2)) {
                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                    screenHeight = Math.max(metrics.heightPixels, metrics.widthPixels);
                } else {
                    windowManager.getDefaultDisplay().getRealMetrics(metrics);
                    screenHeight = metrics.heightPixels;
                }
            } else {
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                screenHeight = Math.max(metrics.heightPixels, metrics.widthPixels);
            }
            maxHeight = (int) (screenHeight * 0.75F);
        }
    }

    /**
     * Without hover, ROM 15 and later take the themed fillet for style 103; older ROMs use a
     * level-1 dimension, switched by the system fillet level on ROM 14 and later when fillets are
     * enabled. With hover, the OS version picks between the themed, level-1 and level-0 values.
     */
    private int resolveCornerRadius() {
        int radius;
        if (!SheetCompatUtils.isHoverEnabled()) {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 15.0F) {
                radius = VThemeIconUtils.getFilletByStyle(context, 103, filletEnabled);
            } else {
                radius = context.getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL1);
                if (filletEnabled && VRomVersionUtils.getMergedRomVersion(context) >= 14.0F) {
                    int filletLevel = VThemeIconUtils.getSystemFilletLevel();
                    if (filletLevel == 0) {
                        radius = context.getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL0);
                    } else if (filletLevel == 2) {
                        radius = context.getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL2);
                    } else if (filletLevel == 3) {
                        radius = context.getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL3);
                    } else {
                        radius = context.getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL1);
                    }
                }
            }
        } else {
            radius = SheetCompatUtils.isNewerOsVersion(context)
                    ? VThemeIconUtils.getFilletByStyle(context, 103, filletEnabled)
                    : SheetCompatUtils.isLegacyOsVersion(context)
                    ? context.getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL1)
                    : context.getResources().getDimensionPixelOffset(SheetDimenRes.CORNER_RADIUS_LEVEL0);
        }
        return radius;
    }

    /**
     * Priority: a height cap gives an exact min(cap, parent); mode -1 follows layout params
     * limited by maxSize; any other mode gives an exact mode height limited by the parent.
     */
    private int getChildHeightMeasureSpec(int parentMeasureSpec, int padding, int maxSize, int childDimension) {
        int parentSize = View.MeasureSpec.getSize(parentMeasureSpec);
        int heightCap = heightCapOverride;
        if (heightCap != -1) {
            return View.MeasureSpec.makeMeasureSpec(Math.min(heightCap, parentSize), View.MeasureSpec.EXACTLY);
        }
        if (sheetHeightMode == -1) {
            int childMeasureSpec = ViewGroup.getChildMeasureSpec(parentMeasureSpec, padding, childDimension);
            if (maxSize == -1) {
                return childMeasureSpec;
            }
            int mode = View.MeasureSpec.getMode(childMeasureSpec);
            int size = View.MeasureSpec.getSize(childMeasureSpec);
            if (mode != View.MeasureSpec.EXACTLY) {
                // A non-exact spec becomes AT_MOST the smaller of the offered size and maxSize; an
                // offered size of 0 means maxSize alone, e.g. 0 with a cap of 1500 gives AT_MOST
                // 1500.
                return View.MeasureSpec.makeMeasureSpec(size != 0 ? Math.min(size, maxSize) : maxSize,
                        View.MeasureSpec.AT_MOST);
            }
            return View.MeasureSpec.makeMeasureSpec(Math.min(size, maxSize), View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(getModeHeight(), parentSize), View.MeasureSpec.EXACTLY);
    }

    // 根据高度模式返回面板高度
    private int getModeHeight() {
        if (sheetHeightMode == 0) {
            return VResUtils.dp2Px(150);
        }
        if (sheetHeightMode == 1) {
            return defaultMaxHeight;
        }
        return maxHeight;
    }

    /**
     * Same cap rule as the height path, without the overrides; onMeasureChild uses it for the
     * width with maxWidth.
     */
    private int getChildMeasureSpec(int parentMeasureSpec, int padding, int maxSize, int childDimension) {
        int childMeasureSpec = ViewGroup.getChildMeasureSpec(parentMeasureSpec, padding, childDimension);
        if (maxSize == -1) {
            return childMeasureSpec;
        }
        int mode = View.MeasureSpec.getMode(childMeasureSpec);
        int size = View.MeasureSpec.getSize(childMeasureSpec);
        if (mode != View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec(size != 0 ? Math.min(size, maxSize) : maxSize,
                    View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, maxSize), View.MeasureSpec.EXACTLY);
    }

    // 折叠屏分屏横向且宽高比较窄时返回true
    private boolean isFoldMultiLandscapeNarrow(Context context) {
        if (!VDeviceUtils.isFold()) {
            return false;
        }
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        String configText = configuration.toString();
        float ratio = configuration.screenWidthDp * 1.0F / configuration.screenHeightDp;
        return configText.contains("multi-landscape") && ratio < 0.7F;
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams layoutParams) {
        super.onAttachedToLayoutParams(layoutParams);
        viewRef = null;
        dragHelper = null;
    }

    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
        viewRef = null;
        dragHelper = null;
    }

    @Override
    public boolean onInterceptTouchEvent(
            @NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || !draggable || settling || (currentState == 2 && gestureNavigationEnabled)) {
            touchIgnored = true;
            return false;
        }
        int action = event.getActionMasked();
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture resets the pointer and tracker before its DOWN event is added.
            reset();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // UP or CANCEL ends the gesture; an ignored gesture is finished here without consulting
        // the drag helper.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchingScrollingChild = false;
            activePointerId = -1;
            // Reset the ignore flag
            if (touchIgnored) {
                touchIgnored = false;
                return false;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            int initialX = (int) event.getX();
            initialY = (int) event.getY();
            // Only intercept nested scrolling events here if the view not being moved by the
            // drag helper.
            if (currentState != 2) {
                View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
            }
            // A DOWN outside the sheet is ignored unless it landed on the scrolling child, which
            // sets activePointerId.
            touchIgnored = activePointerId == -1
                    && !parent.isPointInChildBounds(child, initialX, initialY);
        }
        if (!touchIgnored
                && dragHelper != null
                && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Also intercepts a vertical move beyond touch slop when it lies outside the scrolling
        // child's bounds and no drag is already in progress.
        return action == MotionEvent.ACTION_MOVE
                && scroll != null
                && !touchIgnored
                && currentState != 1
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && dragHelper != null
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Passes the parent's fitsSystemWindows down so the sheet receives insets too.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // One-time setup for a new view: minimum peek, inset listener, weak reference, and
        // accessibility importance raised from auto to yes.
        if (viewRef == null) {
            // First layout with this behavior.
            peekHeightMin = parent.getResources().getDimensionPixelSize(SheetDimenRes.PEEK_HEIGHT_MIN);
            setWindowInsetsListener(child);
            viewRef = new WeakReference<>(child);
            if (ViewCompat.getImportantForAccessibility(child)
                    == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                ViewCompat.setImportantForAccessibility(child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }

        // Top before the parent re-lays the child, used to keep a drag or settle in place.
        int savedTop = child.getTop();
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);
        // Offset the bottom sheet
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
        childHeight = child.getHeight();
        // A child taller than parentHeight - minGap is treated as full height, or cut to leave
        // minGap, depending on allowOverflowHeight.
        if (parentHeight - childHeight < minGap) {
            if (allowOverflowHeight) {
                childHeight = parentHeight;
            } else {
                childHeight = parentHeight - minGap;
            }
        }
        // For example parent 2000, child 1400, bottomInset 0 and overlap 0 give 600. Both later
        // calculations read minTop, so it must be set first.
        minTop = Math.max(measuredOverlap, parentHeight - childHeight - bottomInset);
        calculateHalfExpandedOffset();
        calculateCollapsedOffset();
        for (int i = 0; i < callbacks.size(); i++) {
            // Draggable only when dragging is on and collapsed sits below minTop, that is, the
            // sheet has room to move.
            callbacks.get(i).onDraggableStateChanged(viewRef.get(), draggable && minTop < collapsedOffset);
        }

        // The offsets are added to where the parent placed the child, and the corner outline
        // follows each resting position.
        if (currentState == 3) {
            ViewCompat.offsetTopAndBottom(child, getExpandedOffset());
            applyCornerOutline(getExpandedOffset(), child);
        } else if (currentState == 6) {
            ViewCompat.offsetTopAndBottom(child, halfExpandedOffset);
            applyCornerOutline(halfExpandedOffset, child);
        } else if (hideable && currentState == 5) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (currentState == 4) {
            ViewCompat.offsetTopAndBottom(child, collapsedOffset);
            stableState = 4;
            applyCornerOutline(collapsedOffset, child);
        } else if (currentState == 1 || currentState == 2) {
            // Dragging or settling restores the pre-layout top so the motion is not interrupted;
            // an edge sheet above the expanded offset is stretched to the parent bottom.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
            if (child.getTop() < getExpandedOffset() && !roundCornerEnabled) {
                child.layout(child.getLeft(), child.getTop(), child.getRight(), parentHeight);
            }
        }
        // Includes translation so callbacks see the drawn position.
        if (child.getVisibility() == View.VISIBLE) {
            dispatchOnSlide(child.getTop() + (int) child.getTranslationY());
        }

        if (nestedScrollingChildRef == null) {
            nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        }
        View scrollingChild = nestedScrollingChildRef.get();
        // Re-registered on every layout. Any earlier entry is removed first, so the listener is
        // registered only once.
        if (scrollingChild != null) {
            // Re-registered on every layout. Any earlier entry is removed first, so the listener
            // is registered only once.
            scrollingChild.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollingChild.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        return true;
    }

    @Override
    public boolean onMeasureChild(
            @NonNull CoordinatorLayout parent,
            @NonNull V child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {
        // Fills in context and windowManager when the no-argument constructor left them null.
        if (windowManager == null) {
            context = child.getContext();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Insets are read only on API 30 and later with a root window attached; otherwise the
        // previous values stay.
        if (Build.VERSION.SDK_INT >= 30 && child.getRootWindowInsets() != null) {
            statusBarHeight = child.getRootWindowInsets().getInsets(WindowInsets.Type.statusBars()).top;
            navigationBarBottom = 0;
            navigationBarLeft = 0;
            navigationBarRight = 0;
            if (navigationInsetRequested) {
                navigationBarBottom =
                        child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).bottom;
            }
            if (statusBarInsetEnabled) {
                navigationBarBottom =
                        child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).bottom;
                navigationBarLeft =
                        child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).left;
                navigationBarRight =
                        child.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars()).right;
            }
        }
        // Rounded mode removes the child's padding and lifts it by bottomInset instead. Edge mode
        // pads the child bottom by the navigation bar when enabled, and pads the parent bottom
        // only when the navigation inset is turned off.
        roundCornerEnabled = shouldUseRoundCorner();
        if (roundCornerEnabled) {
            bottomInset = roundCornerPadding + navigationBarBottom;
            child.setPadding(0, 0, 0, 0);
            parent.setPadding(navigationBarLeft, 0, navigationBarRight, 0);
        } else {
            bottomInset = 0;
            child.setPadding(0, 0, 0, bottomPaddingEnabled ? navigationBarBottom : 0);
            parent.setPadding(navigationBarLeft, 0, navigationBarRight, !navigationInsetEnabled ? navigationBarBottom : 0);
        }
        if (child instanceof VCustomRoundRectLayout) {
            // A VCustomRoundRectLayout child supplies its own system radius, replacing the
            // constructor's value on every measure.
            cornerRadius = ((VCustomRoundRectLayout) child).getSystemRadius();
        }
        updateMaxHeight();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int childWidthMeasureSpec =
                getChildMeasureSpec(
                        parentWidthMeasureSpec,
                        parent.getPaddingLeft()
                                + parent.getPaddingRight()
                                + lp.leftMargin
                                + lp.rightMargin
                                + widthUsed,
                        maxWidth,
                        lp.width);
        int childHeightMeasureSpec =
                getChildHeightMeasureSpec(
                        parentHeightMeasureSpec,
                        parent.getPaddingTop()
                                + parent.getPaddingBottom()
                                + lp.topMargin
                                + lp.bottomMargin
                                + heightUsed,
                        maxHeight,
                        lp.height);
        // Reserves a top gap of 30 dp without a status bar, or 8 dp otherwise (plus the status bar
        // when its inset is enabled). The overlap is the part of that gap the child would cover.
        // For example at 3x density, parent 2000 and child 1990 give 24 - 10 = 14.
        int childHeightSize = View.MeasureSpec.getSize(childHeightMeasureSpec);
        int parentHeightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // 面板与父布局顶部之间保留的最小间距
        if (statusBarHeight == 0) {
            if (VResUtils.dp2Px(30) + childHeightSize < parentHeightSize) {
                measuredOverlap = 0;
            } else {
                measuredOverlap = VResUtils.dp2Px(30) - (parentHeightSize - childHeightSize);
            }
        } else if (statusBarInsetEnabled) {
            if (VResUtils.dp2Px(8) + childHeightSize + statusBarHeight < parentHeightSize) {
                measuredOverlap = 0;
            } else {
                measuredOverlap = VResUtils.dp2Px(8) - (parentHeightSize - childHeightSize - statusBarHeight);
            }
        } else if (VResUtils.dp2Px(8) + childHeightSize < parentHeightSize) {
            measuredOverlap = 0;
        } else {
            measuredOverlap = VResUtils.dp2Px(8) - (parentHeightSize - childHeightSize);
        }
        // A nonzero override replaces the dp gap in the same formula, and a forced offset then
        // overrides everything.
        if (bottomInsetOverride != 0) {
            if (childHeightSize + bottomInsetOverride < parentHeightSize) {
                measuredOverlap = 0;
            } else {
                measuredOverlap = bottomInsetOverride - (parentHeightSize - childHeightSize);
            }
        }
        if (forcedPaddingOffset != -1) {
            measuredOverlap = forcedPaddingOffset;
        }
        // Subtracting from the packed spec lowers only its size, because the size sits in the low
        // bits; this holds only while the size is at least measuredOverlap + bottomInset.
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec - measuredOverlap - bottomInset);
        return true;
    }

    @Override
    public boolean onNestedPreFling(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull V child,
            @NonNull View target,
            float velocityX,
            float velocityY) {
        boolean result = false;
        if (isNestedScrollingCheckEnabled()) {
            if (nestedScrollingChildRef != null
                    && target == nestedScrollingChildRef.get()
                    && (currentState != 3
                    || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY))) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onNestedPreScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull V child,
            @NonNull View target,
            int dx,
            int dy,
            @NonNull int[] consumed,
            int type) {
        // Fling-driven nested scrolls are ignored, so only touch scrolling moves the sheet here.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // Ignore fling here. The ViewDragHelper handles it.
            return;
        }
        View scrollingChild = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        if (isNestedScrollingCheckEnabled() && target != scrollingChild) {
            return;
        }
        // Every pre-scroll re-reports whether the target can scroll up, before the sheet moves.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onChildScrollUpChanged(target.canScrollVertically(-1));
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        // Positive dy is content moving up. The sheet rises until the expanded offset, where it
        // consumes only the remaining distance and leaves the rest to the child.
        if (dy > 0) { // Upward
            if (gestureNavigationEnabled) {
                return;
            }
            if (newTop < getExpandedOffset()) {
                consumed[1] = currentTop - getExpandedOffset();
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(3);
                childCanScrollUp = target.canScrollVertically(-1);
            } else {
                if (!draggable) {
                    // Prevent dragging
                    return;
                }
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(1);
            }
        } else if (dy < 0) { // Downward
            // Downward scrolls move the sheet only once the child is at its top. A non-hideable
            // sheet stops at collapsed.
            if (!target.canScrollVertically(-1)) {
                if (newTop > collapsedOffset && !hideable) {
                    if (gestureNavigationEnabled) {
                        return;
                    }
                    consumed[1] = currentTop - collapsedOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(4);
                } else {
                    if (!draggable) {
                        // Prevent dragging
                        return;
                    }
                    // Leaves the scroll to the child when it could still scroll up as the sheet
                    // reached expanded.
                    if (currentTop == getExpandedOffset() && currentState == 3 && childCanScrollUp) {
                        return;
                    }
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(1);
                }
            }
        }
        // Slide, outline and direction are updated even when nothing was consumed, and the
        // accepted flag lets onStopNestedScroll settle.
        int top = child.getTop();
        dispatchOnSlide(top);
        applyClipOutline(top, child);
        lastNestedScrollDy = dy;
        nestedScrollAccepted = true;
    }

    @Override
    public void onNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull V child,
            @NonNull View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int type,
            @NonNull int[] consumed) {
    }

    @Override
    public void onRestoreInstanceState(
            @NonNull CoordinatorLayout parent, @NonNull V child, @NonNull Parcelable state) {
        // The saved state's own fields are restored only as saveFlags permit. Dragging or settling
        // comes back as collapsed because no animation survives.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // Restore Optional State values designated by saveFlags
        restoreSavedFlags(ss);
        // Intermediate states are restored as collapsed state
        if (ss.state == 1 || ss.state == 2) {
            currentState = 4;
            stableState = 4;
        } else {
            currentState = ss.state;
            stableState = ss.state;
        }
    }

    @Override
    @NonNull
    public Parcelable onSaveInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child) {
        // Captures currentState and the four optional fields.
        return new SavedState(super.onSaveInstanceState(parent, child), this);
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull V child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int axes,
            int type) {
        lastNestedScrollDy = 0;
        nestedScrollAccepted = false;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && !settling && (currentState != 2 || !gestureNavigationEnabled);
    }

    @Override
    public void onStopNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull V child,
            @NonNull View target,
            int type) {
        childCanScrollUp = target.canScrollVertically(-1);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onChildScrollUpChanged(childCanScrollUp);
        }
        // Already at the expanded offset only needs the state recorded, with no settle.
        if (child.getTop() == getExpandedOffset()) {
            setStateInternal(3);
            return;
        }
        if (isNestedScrollingCheckEnabled()) {
            // Settles only for the tracked scrolling child and only when a pre-scroll actually ran
            // in this gesture.
            if (nestedScrollingChildRef == null
                    || target != nestedScrollingChildRef.get()
                    || !nestedScrollAccepted) {
                return;
            }
        }
        int top;
        int settleState = 3;
        if (gestureNavigationEnabled) {
            if (!hideable || !shouldHide(child, getYVelocity())) {
                if (stableState == 4) {
                    top = collapsedOffset;
                    settleState = 4;
                } else if (stableState == 6) {
                    top = halfExpandedOffset;
                    settleState = 6;
                } else {
                    top = getExpandedOffset();
                }
            } else {
                top = parentHeight;
                settleState = 5;
            }
        } else if (lastNestedScrollDy > 0) {
            if (fitToContents) {
                top = minTop;
            } else {
                int currentTop = child.getTop();
                top = halfExpandedOffset;
                if (currentTop > top) {
                    settleState = 6;
                } else {
                    top = getExpandedOffset();
                }
            }
        } else if (!hideable || !shouldHide(child, getYVelocity())) {
            if (lastNestedScrollDy == 0) {
                int currentTop = child.getTop();
                if (fitToContents) {
                    if (Math.abs(currentTop - minTop) < Math.abs(currentTop - collapsedOffset)) {
                        top = minTop;
                    } else {
                        top = collapsedOffset;
                        settleState = 4;
                    }
                } else {
                    if (currentTop < halfExpandedOffset) {
                        // As in onViewReleased, the top is compared with its own distance to
                        // collapsed; e.g. top 300 and collapsed 1500 expand.
                        if (currentTop < Math.abs(currentTop - collapsedOffset)) {
                            top = getExpandedOffset();
                        } else if (shouldSkipHalfExpandedStateWhenDragging()) {
                            top = collapsedOffset;
                            settleState = 4;
                        } else {
                            top = halfExpandedOffset;
                            settleState = 6;
                        }
                    } else if (Math.abs(currentTop - halfExpandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                        top = halfExpandedOffset;
                        settleState = 6;
                    } else {
                        top = collapsedOffset;
                        settleState = 4;
                    }
                }
            } else if (fitToContents) {
                top = collapsedOffset;
                settleState = 4;
            } else {
                // Settle to nearest height.
                int currentTop = child.getTop();
                if (Math.abs(currentTop - halfExpandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                    top = halfExpandedOffset;
                    settleState = 6;
                } else {
                    top = collapsedOffset;
                    settleState = 4;
                }
            }
        } else {
            // Reached only when the sheet is hideable and shouldHide accepted the release.
            top = parentHeight;
            settleState = 5;
        }
        // Clears acceptance so a later stop without new pre-scrolls does nothing.
        settleViewTo(child, settleState, top, false);
        nestedScrollAccepted = false;
    }

    @Override
    public boolean onTouchEvent(
            @NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (child.isShown() && !settling && (currentState != 2 || !gestureNavigationEnabled)) {
            int action = event.getActionMasked();
            // A new DOWN while already dragging is consumed without restarting tracking.
            if (currentState == 1 && action == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (shouldHandleDraggingWithHelper()) {
                dragHelper.processTouchEvent(event);
            }
            // Record the velocity
            if (action == MotionEvent.ACTION_DOWN) {
                reset();
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
            // to capture the bottom sheet in case it is not captured and the touch slop is passed.
            if (shouldHandleDraggingWithHelper() && action == MotionEvent.ACTION_MOVE && !touchIgnored) {
                if (Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
                    dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
                }
            }
            // Claims the event unless the gesture was marked as ignored.
            return !touchIgnored;
        }
        return false;
    }

    /**
     * Advances the drag helper's slide once per animation frame and records the final state when
     * the slide ends.
     */
    public class SettleRunnable implements Runnable {
        private boolean scheduled;
        private final View view;
        int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            // continueSettling returns true while the view is still moving, so the runnable
            // reposts itself for the next frame.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(targetState);
            }
            // Cleared after each run so settleViewTo can post the runnable again.
            this.scheduled = false;
        }
    }

    /** State persisted across instances */
    public static class SavedState extends AbsSavedState {
        /**
         * Both factory methods read through the same constructor; the one without a loader passes
         * null.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<SavedState>() {
                    @Override
                    @Nullable
                    public SavedState createFromParcel(@NonNull Parcel in) {
                        return new SavedState(in, null);
                    }

                    @Override
                    @NonNull
                    public SavedState createFromParcel(@NonNull Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    @NonNull
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        final int state;
        int peekHeight;
        boolean fitToContents;
        boolean hideable;
        boolean skipCollapsed;

        public SavedState(@NonNull Parcel source) {
            this(source, null);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side breaks
         * restore.
         */
        public SavedState(@NonNull Parcel source, ClassLoader loader) {
            super(source, loader);
            state = source.readInt();
            peekHeight = source.readInt();
            fitToContents = source.readInt() == 1;
            hideable = source.readInt() == 1;
            skipCollapsed = source.readInt() == 1;
        }

        /**
         * Snapshots the behavior's current state and the fields that saveFlags can restore.
         */
        public SavedState(Parcelable superState, @NonNull VBottomSheetBehavior<?> behavior) {
            super(superState);
            this.state = behavior.currentState;
            this.peekHeight = behavior.peekHeight;
            this.fitToContents = behavior.fitToContents;
            this.hideable = behavior.hideable;
            this.skipCollapsed = behavior.skipCollapsed;
        }

        /**
         * @deprecated Use {@link #SavedState(Parcelable, VBottomSheetBehavior)} instead.
         */
        @Deprecated
        public SavedState(Parcelable superstate, int state) {
            super(superstate);
            this.state = state;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
            out.writeInt(peekHeight);
            out.writeInt(fitToContents ? 1 : 0);
            out.writeInt(hideable ? 1 : 0);
            out.writeInt(skipCollapsed ? 1 : 0);
        }
    }

    /** Callback for monitoring events about bottom sheets. */
    public abstract static class SheetCallback {
        /**
         * Optional; called by dispatchDragStateChanged in the order the callbacks were added.
         */
        public void onDragStateChanged(int state) {}

        /**
         * Reported on every scroll of the child's view tree, on each nested pre-scroll, and when a
         * nested scroll stops.
         */
        public abstract void onChildScrollUpChanged(boolean canScrollUp);

        /**
         * Sent after every layout; true only when dragging is on and there is room between minTop
         * and collapsed.
         */
        public abstract void onDraggableStateChanged(@NonNull View bottomSheet, boolean draggable);

        /**
         * slideOffset is 1 at expanded, 0 at collapsed and negative toward hidden; top is the
         * sheet's top and visibleHeight is parentHeight minus top.
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset, int top, int visibleHeight);

        /**
         * Sent only when settleViewTo starts animating toward hidden.
         */
        public abstract void onSettling();

        /**
         * Sent only on a real change, or for every change of a jump when system animations are
         * off.
         */
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);
    }
}

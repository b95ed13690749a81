/*
 * Provides a CoordinatorLayout behavior that lets a child be dragged horizontally and dismissed.
 * Touch events beginning inside the child go to a lazily created ViewDragHelper. Its callback
 * limits motion to the configured direction, locks the vertical position, fades alpha with
 * distance, and on release either settles the child back or moves it off by one full width.
 * SettleRunnable drives the settle animation frame by frame and notifies the listener once a
 * dismissal finishes. On layout, an accessibility dismiss action performs the same dismissal
 * instantly. The callback, the touch handlers and the runnable share initialLeft, the drag helper,
 * the flags and the listener.
 */
package com.torviria.widget.vpoppush.popbaselayout.behavior;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.customview.widget.ViewDragHelper;

/**
 * The swipe-to-dismiss {@link Behavior} for popPush.
 *
 * <p>Call {@link #setSwipeDirection(int)} to decide which direction of swipe this {@link
 * Behavior} should support. This defaults to supporting swiping in all directions (left to right,
 * and right to left).
 */
public class VSwipeDismissBehaviorInternal<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Listener interface to be notified of swipe dismiss events.
     */
    public interface SwipeDismissListener {

        /**
         * スワイプで閉じられたときに呼ばれます。
         */
        void onDismiss(View view);

        /**
         * ドラッグ状態が変化したときに呼ばれます。
         */
        void onDragStateChanged(int state);
    }

    // ドラッグ用のヘルパーとその感度
    private float sensitivity = 0f;
    /**
     * Read only when the drag helper is first created, so changing either value later does not
     * affect an existing helper.
     */
    private boolean useSensitivity;
    /**
     * Stays null until the first intercepted touch that starts inside the child. Before then,
     * onTouchEvent returns false.
     */
    ViewDragHelper dragHelper;
    SwipeDismissListener listener;
    /**
     * True from a DOWN inside the child's bounds until the next UP or CANCEL. It decides whether
     * later events reach the helper.
     */
    private boolean touchDownInChild;
    /**
     * True only during the requestDisallowInterceptTouchEvent call in onViewCaptured. Intercept
     * and cancel events that arrive during that call are not sent to the helper.
     */
    private boolean suppressIntercept;

    /**
     * Always true here. Returning false would block capture and the accessibility dismiss action.
     */
    public boolean canSwipeDismissView(@NonNull View view) {
        return true;
    }

    // 0: 開始側から終了側, 1: 終了側から開始側, 2: どちらの方向でも
    int swipeDirection = 2;
    // ビューを閉じるために必要なドラッグ量（0～1.0f）
    float dragDismissThreshold = 0.5f;
    // アルファ変化の開始距離
    float startAlphaSwipeDistance = 0f;
    // アルファが0になる距離
    float endAlphaSwipeDistance = 0.5f;

    private final ViewDragHelper.Callback dragCallback =
            new ViewDragHelper.Callback() {
                /** キャプチャされたポインタの ID を保持します */
                private int activePointerId = ViewDragHelper.INVALID_POINTER;
                // The child's left edge at capture time. Clamping, fading, the dismiss test and
                // the target position are all measured from it.
                private int initialLeft;

                // Only the pointer that captured the view may recapture it until release. Any
                // pointer may capture when none is active.
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // pointerIdがアクティブなポインターかどうかをチェックします。
                    // これは、別のポインターが介入している場合（2本目の指がすでにこのViewと対話している場合など）に発生する可能性があります。
                    return (activePointerId == ViewDragHelper.INVALID_POINTER || activePointerId == pointerId)
                            && canSwipeDismissView(child);
                }

                @Override
                public void onViewCaptured(@NonNull View child, int pointerId) {
                    activePointerId = pointerId;
                    initialLeft = child.getLeft();
                    final ViewParent parent = child.getParent();
                    if (parent != null) {
                        // The flag brackets the request so the re-entrant events it may trigger
                        // are filtered in onInterceptTouchEvent and onTouchEvent.
                        suppressIntercept = true;
                        parent.requestDisallowInterceptTouchEvent(true);
                        suppressIntercept = false;
                    }
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    if (listener != null) {
                        listener.onDragStateChanged(state);
                    }
                }

                @Override
                public void onViewReleased(@NonNull View child, float xVelocity, float yVelocity) {
                    // Clearing the pointer lets the next gesture capture with any pointer.
                    activePointerId = ViewDragHelper.INVALID_POINTER;

                    final int childWidth = child.getWidth();
                    // 最終的な位置
                    int targetLeft;
                    // 閉じるかどうか
                    final boolean shouldDismiss = shouldDismiss(child, xVelocity);
                    if (shouldDismiss) {
                        // Leftward velocity or a position left of the start sends the child left.
                        // For example, width 300, initialLeft 0, left -40 and velocity 0 give a
                        // target of -300.
                        targetLeft = xVelocity < 0f || child.getLeft() < initialLeft ? initialLeft - childWidth : initialLeft + childWidth;
                    } else {
                        targetLeft = initialLeft;
                    }
                    // スムーズなスライド移動
                    if (dragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
                        // A true result means the settle is still moving, so SettleRunnable is
                        // posted to run on the next animation frame.
                        ViewCompat.postOnAnimation(child, new SettleRunnable(child, shouldDismiss));
                    } else if (shouldDismiss && listener != null) {
                        // 既に目標位置にある場合は、すぐにリスナーを呼びます。
                        listener.onDismiss(child);
                    }
                }

                @Override
                public int getViewHorizontalDragRange(@NonNull View child) {
                    // A non-zero range lets ViewDragHelper treat horizontal motion as a drag.
                    return child.getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                    final boolean isRtl =
                            ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL;

                    final int min;
                    final int max;

                    // Direction 0 allows movement toward the end side and direction 1 toward the
                    // start side, with sides swapped in RTL. For example, LTR, direction 0,
                    // initialLeft 20 and width 300 give the range [20, 320].
                    if (swipeDirection == 0) {
                        if (isRtl) {
                            min = initialLeft - child.getWidth();
                            max = initialLeft;
                        } else {
                            min = initialLeft;
                            max = initialLeft + child.getWidth();
                        }
                    } else if (swipeDirection == 1) {
                        if (isRtl) {
                            min = initialLeft;
                            max = initialLeft + child.getWidth();
                        } else {
                            min = initialLeft - child.getWidth();
                            max = initialLeft;
                        }
                    } else {
                        min = initialLeft - child.getWidth();
                        max = initialLeft + child.getWidth();
                    }

                    return clamp(min, left, max);
                }

                @Override
                public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                    // Returning the current top keeps the child from moving vertically.
                    return child.getTop();
                }

                @Override
                public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
                    // Alpha stays 1 up to the start distance, falls linearly, and reaches 0 at the
                    // end distance. For example, width 400 with fractions 0 and 0.5: a drag of 100
                    // gives lerp 0.5 and alpha 0.5.
                    final float startAlphaDistance = child.getWidth() * startAlphaSwipeDistance;
                    final float endAlphaDistance = child.getWidth() * endAlphaSwipeDistance;
                    final float distance = (float) Math.abs(left - initialLeft);

                    if (distance <= startAlphaDistance) {
                        child.setAlpha(1f);
                    } else if (distance >= endAlphaDistance) {
                        child.setAlpha(0f);
                    } else {
                        // 距離に応じてアルファを1から0へ変化させます
                        final float alphaLerp = fraction(startAlphaDistance, endAlphaDistance, distance);
                        child.setAlpha(clamp(0f, 1f - alphaLerp, 1f));
                    }
                }

                /** 指を離したときにビューを閉じるべきかどうかを判定します */
                private boolean shouldDismiss(@NonNull View child, float xVelocity) {
                    // With non-zero velocity, only the sign matters and the distance is ignored.
                    // Direction 2 dismisses on any non-zero velocity. Values other than 0, 1 and 2
                    // reach the final false.
                    if (xVelocity != 0f) {
                        // 速度がある場合は、スワイプ方向と移動方向で判断します。
                        final boolean isRtl =
                                ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL;
                        if (swipeDirection == 2) {
                            // どちらの方向でも閉じられます。
                            return true;
                        }
                        // スワイプ方向と移動方向が同じか判断します。
                        else if (swipeDirection == 0) {
                            return isRtl ? xVelocity < 0f : xVelocity > 0f;
                        } else if (swipeDirection == 1) {
                            return isRtl ? xVelocity > 0f : xVelocity < 0f;
                        }
                    } else {
                        final int distance = child.getLeft() - initialLeft;
                        // With zero velocity, the drag must cover the threshold fraction of the
                        // width. For example, width 300 at 0.5 needs 150 pixels in either
                        // direction.
                        final int thresholdDistance = Math.round(child.getWidth() * dragDismissThreshold);
                        return Math.abs(distance) >= thresholdDistance;
                    }

                    return false;
                }
            };

    private void ensureViewDragHelper(ViewGroup parent) {
        if (dragHelper == null) {
            // The custom sensitivity is used only when useSensitivity is set.
            dragHelper = useSensitivity
                    ? ViewDragHelper.create(parent, sensitivity, dragCallback)
                    :ViewDragHelper.create(parent, dragCallback);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(
            @NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Starts from the state left by the previous DOWN, so MOVE events in a gesture that began
        // inside the child keep reaching the helper.
        boolean dispatchEventToHelper = touchDownInChild;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // ダウンイベントを記録して、ポインタがPopPushの境界内にあるかどうかを検出します。
                touchDownInChild = parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
                dispatchEventToHelper = touchDownInChild;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag resets, but this UP or CANCEL is still dispatched because
                // dispatchEventToHelper was read earlier.
                touchDownInChild = false;
                break;
        }

        if (!dispatchEventToHelper) {
            // イベントを処理する必要はありません
            return false;
        }

        ensureViewDragHelper(parent);
        // No interception happens while onViewCaptured is requesting disallow-intercept.
        return !suppressIntercept && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        // Only children left at AUTO are promoted to YES and given the dismiss action. Children
        // with an explicit importance are left alone.
        if (ViewCompat.getImportantForAccessibility(child)
                == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            ViewCompat.setImportantForAccessibility(child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            updateAccessibilityActions(child);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(
            CoordinatorLayout parent,
            V child,
            MotionEvent event) {
        if (dragHelper != null) {
            // While the flag is set, a CANCEL is withheld so the drag in progress is not aborted.
            if (!suppressIntercept || event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                dragHelper.processTouchEvent(event);
            }
            // Once the helper exists, every touch event reaching this behavior is consumed.
            return true;
        }
        return false;
    }

    private void updateAccessibilityActions(View child) {
        // The existing dismiss action is removed first, so a veto from canSwipeDismissView leaves
        // none.
        ViewCompat.removeAccessibilityAction(child, AccessibilityNodeInfo.ACTION_DISMISS);
        if (canSwipeDismissView(child)) {
            ViewCompat.replaceAccessibilityAction(child,
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_DISMISS,
                    null,
                    new AccessibilityViewCommand() {
                        @Override
                        public boolean perform(@NonNull View view, @Nullable CommandArguments args) {
                            if (canSwipeDismissView(view)) {
                                final boolean isRtl =
                                        ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
                                // Direction 2 dismisses to the right. The view moves by one full
                                // width, becomes transparent and notifies the listener
                                // immediately, without animation.
                                final boolean dismissToLeft =
                                        (swipeDirection == 0 && isRtl)
                                                || (swipeDirection == 1 && !isRtl);
                                final int offset = dismissToLeft ? -view.getWidth() : view.getWidth();
                                ViewCompat.offsetLeftAndRight(view, offset);
                                view.setAlpha(0f);

                                if (listener != null) {
                                    listener.onDismiss(view);
                                }
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * スワイプで閉じられる方向を設定します
     *
     * @param direction 0: 開始側から終了側, 1: 終了側から開始側, 2: どちらの方向でも
     */
    public void setSwipeDirection(int direction) {
        // The value is stored without checking. Values other than 0 and 1 clamp like direction 2.
        this.swipeDirection = direction;
    }

    /**
     * アルファが0になるスワイプ距離の割合を設定します
     *
     * @param fraction ビュー幅に対する割合 (0-1)
     */
    public void setEndAlphaSwipeDistance(float fraction) {
        // The fraction is kept within 0 to 1 and is multiplied by the child width in
        // onViewPositionChanged.
        this.endAlphaSwipeDistance = clamp(0f, fraction, 1f);
    }

    /**
     * アルファ変化が始まるスワイプ距離の割合を設定します
     *
     * @param fraction ビュー幅に対する割合 (0-1)
     */
    public void setStartAlphaSwipeDistance(float fraction) {
        this.startAlphaSwipeDistance = clamp(0f, fraction, 1f);
    }

    /**
     * スワイプイベントを受け取るリスナーを設定します
     *
     * @param listener リスナー
     */
    public void setDismissListener(@Nullable SwipeDismissListener listener) {
        this.listener = listener;
    }

    static float clamp(float min, float value, float max) {
        // Max is applied last, so if min exceeds max the result is max.
        return Math.min(Math.max(min, value), max);
    }

    static int clamp(int min, int value, int max) {
        return Math.min(Math.max(min, value), max);
    }

    static float fraction(float startValue, float endValue, float value) {
        // Gives the linear position of value between the two ends, for example (100 - 0) / (200 -
        // 0) = 0.5.
        return (value - startValue) / (endValue - startValue);
    }

    /**
     * Reposts itself each animation frame until the helper finishes settling, then reports a
     * dismissal if one was decided on release.
     */
    public class SettleRunnable implements Runnable {
        private final View target;
        private final boolean dismiss;

        SettleRunnable(View view, boolean dismiss) {
            target = view;
            this.dismiss = dismiss;
        }

        @Override
        public void run() {
            // Passing true defers the helper's idle-state callback. If the helper is null, this
            // counts as finished and goes straight to notifying.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(target, this);
            } else {
                if (dismiss && listener != null) {
                    listener.onDismiss(target);
                }
            }
        }
    }
}

/*
 * Adds the typed NestedScrollingParent2 and NestedScrollingParent3 callbacks to NestedScrollLayout
 * by routing every scroll callback into one path. The untyped start, accept, pre-scroll, scroll
 * and stop callbacks forward to their typed versions with type 0. From there, pre-scroll goes to
 * handlePreScroll, unconsumed scroll reaches the inherited onNestedScroll only for TYPE_TOUCH, and
 * stopping with a nonzero moveDistance starts a cubic animation on overScroller. targetView holds
 * the scrolling descendant from accept until stop.
 */
package com.vivo.sybenix.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewCompat;

import sybenix.util.SpringLog;

/**
 * 实现 {@link NestedScrollingParent2} 与 {@link NestedScrollingParent3} 接口的 {@link NestedScrollLayout}
 */
public class NestedScrollLayout3 extends NestedScrollLayout implements NestedScrollingParent2, NestedScrollingParent3 {

    public NestedScrollLayout3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayout3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 目前没有 Type 概念，都按照 TYPE_TOUCH 处理
        handlePreScroll(dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The type argument is replaced by 0 (TYPE_TOUCH), so deltas arriving through this
        // overload reach the drag path; childOffsetInWindow is passed as the consumed array, which
        // the overload below does not write.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0, childOffsetInWindow);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // Non-touch deltas arriving here are dropped, and consumed is left unchanged in every
        // case.
        if(type == ViewCompat.TYPE_TOUCH)
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Runs both the inherited untyped accept and the helper's typed accept, then records the
        // target until onStopNestedScroll clears it.
        super.onNestedScrollAccepted(child, target, axes);
        SpringLog.logVerbose("NestedScrollLayout", "onNestedScrollAccepted");
        nestedParentHelper.onNestedScrollAccepted(child, target, axes, type);
        targetView = target;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        SpringLog.logVerbose("NestedScrollLayout", "onStartNestedScroll2");
        // 目前没有 Type 概念，都按照 TYPE_TOUCH 处理
        if (getOrientation() == VERTICAL) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        } else {
            return (axes & ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0;
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        SpringLog.logVerbose("NestedScrollLayout", "onStopNestedScroll, mMoveDistance = " + moveDistance);
        nestedParentHelper.onStopNestedScroll(target, type);
        // 目前没有 Type 概念，都按照 TYPE_TOUCH 处理
        if (moveDistance != 0) {
            overScrolling = true;
            if (getOrientation() == VERTICAL) {
                overScroller.cubicY((int) moveDistance, 0, 0
                );
            } else {
                overScroller.cubicX((int) moveDistance, 0, 0
                );
            }
            postInvalidateOnAnimation();
        }
        targetView = null;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedParentHelper.getNestedScrollAxes();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY
            , boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        SpringLog.logVerbose("NestedScrollLayout", "onNestedPreFling, velocityX = " + velocityX
                + ", velocityY = " + velocityY + ", moveDistance = " + moveDistance);
        // 已有拖拽位移或正在回弹时消费 Fling
        if (moveDistance == 0 && !overScrolling) {

            if (getOrientation() == VERTICAL) {
                if (!topOverScrollEnable && velocityY < 0) {
                    return false;
                }
                if (!bottomOverScrollEnable && velocityY > 0) {
                    return false;
                }
            } else {
                if (!leftOverScrollEnable && velocityX < 0) {
                    return false;
                }
                if (!rightOverScrollEnable && velocityX > 0) {
                    return false;
                }
            }
            startFling(velocityX, velocityY);
            return false;
        }
        return true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The untyped callbacks from here on forward to their typed counterparts with type 0, so
        // one implementation serves both interfaces.
        onNestedPreScroll(target, dx, dy, consumed, 0);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 0);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, 0);
    }

}

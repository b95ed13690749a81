/*
 * Handles nested scrolling and touch for an app bar so that a fling-driven pre-scroll can block
 * later nested scrolls, and so that the container keeps touches on a bar that is not fully
 * expanded. onNestedPreScroll records a non-touch pre-scroll in nestedPreScrolled. The next
 * onInterceptTouchEvent copies that flag into scrollBlocked, which makes onNestedScroll and
 * onNestedPreScroll skip the base behavior. onStopNestedScroll clears both flags. Starting a
 * nested scroll or receiving a touch-down first stops any running header fling.
 */
package com.torviria.widget.vcoordinatorlayout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

public class VAppBarLayoutBehavior extends VAppBarLayout.Behavior<VAppBarLayout> {
    public VAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skipped while scrollBlocked is set, so the bar does not take unconsumed scroll from a
     * gesture that was intercepted after a non-touch pre-scroll.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, VAppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (!this.scrollBlocked) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, VAppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // A non-touch (fling) pre-scroll is only recorded here; it takes effect when a later touch
        // is intercepted.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            this.nestedPreScrolled = true;
        }

        if (!this.scrollBlocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, VAppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // A running header fling is cancelled first so that it does not keep moving the bar
        // against the new nested scroll.
        this.stopFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, VAppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Both flags are cleared at the end of each nested scroll, so any blocking lasts at most
        // until this point.
        this.nestedPreScrolled = false;
        this.scrollBlocked = false;
    }

    private boolean nestedPreScrolled;
    private boolean scrollBlocked;

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, VAppBarLayout child, MotionEvent ev) {
        // Reassigned on every intercepted event, not only on down: it is true when a non-touch
        // pre-scroll happened since the last nested scroll stopped.
        this.scrollBlocked = this.nestedPreScrolled;
        VCoordinatorLayout mCoordinatorLayout = (VCoordinatorLayout) parent;
        // Masked action 0 is ACTION_DOWN.
        if (ev.getActionMasked() == 0) {
            this.stopFling(child);
        }
        boolean superHandled = super.onInterceptTouchEvent(parent, child, ev);
        if (superHandled == true){
            return superHandled;
        }
        // When the container turns this interception off, the base result (false at this point) is
        // returned unchanged.
        if (!mCoordinatorLayout.isAppbarLayoutBehaviorInterceptTouchEvent()){
            return superHandled;
        }

        // Inside the bar's bounds the touch is claimed unless the container reports the bar fully
        // expanded; outside them it is never claimed here.
        if (parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY())) {
            //未全部展开下，触摸时均由本容器消费。
            return !mCoordinatorLayout.isAppbarLayoutExpanded();
        }
        return false;
    }
}

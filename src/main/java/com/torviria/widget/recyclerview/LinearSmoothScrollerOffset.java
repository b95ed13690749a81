/*
 * A LinearSmoothScroller for RecyclerView that changes four things. It moves the final resting
 * point by snapOffset and scrolls at a fixed 100 ms per inch. It picks snap edges from the target
 * vector, or, when there is none, from layout direction and the verticalReversed flag. It runs the
 * final leg with the interpolator passed to the constructor. onTargetFound reads the offset and
 * the flag, so set them before the scroll reaches its target.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;

public class LinearSmoothScrollerOffset extends LinearSmoothScroller {
    private int snapOffset;
    private Interpolator interpolator;
    private boolean verticalReversed;

    public LinearSmoothScrollerOffset(Context context, Interpolator vInterpolator) {
        super(context);
        interpolator = vInterpolator;
    }

    public void setSnapOffset(int offset) {
        this.snapOffset = offset;
    }

    public void setVerticalReversed(boolean verticalReversed) {
        this.verticalReversed = verticalReversed;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        int offset = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        // The offset is taken off whatever the base class computes; for example, a base result of
        // 120 with snapOffset 40 returns 80.
        return offset - snapOffset;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        float MILLISECONDS_PER_INCH = 100;
        // At 440 dpi this gives 100 / 440, about 0.227 ms per pixel, whatever the screen density
        // is.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        if (mTargetVector == null || mTargetVector.y == 0) {
            // 无方向时按布局方向决定：1对齐末端，-1对齐起始
            return VDisplayUtils.isRtl() ? 1 : -1;
        } else {
            return mTargetVector.y > 0 ? 1 : -1;
        }
    }

    /**
     * 获取垂直方向对齐的首选参数
     *
     * @return int 1对齐末端，-1对齐起始
     */
    @Override
    public int getVerticalSnapPreference() {
        if (mTargetVector == null || mTargetVector.x == 0) {
            // 无方向时按是否反向决定
            return verticalReversed ? 1 : -1;
        } else {
            return mTargetVector.x > 0 ? 1 : -1;
        }
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // This is the straight-line length of the move; dx 30 and dy 40 give 50, and the
        // deceleration time is derived from it.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // A zero distance gives a time of 0; that case and a null interpolator both leave the
        // action untouched.
        if (time > 0) {
            // 自定义插值器
            Interpolator mInter = this.interpolator;
            if(mInter != null) {
                // The deltas are negated as in LinearSmoothScroller, because the computed values
                // move the view while the action scrolls the content the opposite way.
                action.update(-dx, -dy, time, mInter);
            }
        }
    }
}

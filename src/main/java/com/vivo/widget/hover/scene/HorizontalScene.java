/*
 * Keeps one rectangle bounding the hot spots of every visible target whose hot spot and outer rect
 * are non-empty, and reports a pointer as in the scene only inside it. setTargets fills that
 * rectangle, so matches and getRects reflect the most recent call. layoutTarget moves the hover
 * view by the pointer delta, scaled per axis.
 */
package com.vivo.widget.hover.scene;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScene extends Scene {
    //所有热区的外接矩形
    private final Rect hotRectBounds = new Rect();

    @Override
    public List<Rect> getRects() {
        List<Rect> result = new ArrayList<>();
        // The list is new on each call, but it holds the live bounds rectangle, which later
        // setTargets calls overwrite in place.
        result.add(hotRectBounds);
        return result;
    }

    @Override
    public void layoutTarget(int dX, int dY, int dWidth, int dHeight, Rect previous, TargetView targetView, AbsHoverView hoverView) {
        float velocityX = dX * (hoverView.isDecorStyle() ? maxScale : hoverView.getMoveCoefficientX());
        float velocityY = dY * (hoverView.isDecorStyle() ? minScale : hoverView.getMoveCoefficientY());
        hoverView.setTranslationX(hoverView.getTranslationX() + velocityX);
        hoverView.setTranslationY(hoverView.getTranslationY() + velocityY);
    }

    @Override
    public void setTargets(List<TargetView> halloTargetViews) {
        // With no qualifying target the bounds end as MAX_VALUE, MAX_VALUE, 0, 0, which is an
        // empty rect, so matches rejects every point.
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        for (int i = 0; i < halloTargetViews.size(); i++) {
            if (halloTargetViews.get(i).getTargetView().getVisibility() == View.VISIBLE &&
                    !halloTargetViews.get(i).getHotSpot().isEmpty() &&
                    !halloTargetViews.get(i).getOuterRect().isEmpty()) {
                Rect hotSpot = halloTargetViews.get(i).getHotSpot();
                left = Math.min(left, hotSpot.left);
                top = Math.min(top, hotSpot.top);
                right = Math.max(right, hotSpot.right);
                bottom = Math.max(bottom, hotSpot.bottom);
            }
        }
        hotRectBounds.set(left, top, right, bottom);
    }

    @Override
    public boolean matches(int mX, int mY, Scene lastScene) {
        return hotRectBounds.contains(mX, mY);
    }
}

/*
 * Computes one bounding rectangle over the hot spots of visible targets whose hot spot and outer
 * rect are both non-empty, and matches a pointer only inside it. The lastScene argument is not
 * consulted. The targets are neither sorted nor split, and hidden ones are skipped. The indicator
 * moves by accumulating scaled pointer deltas into its translation.
 */
package com.vivo.widget.hover.scene;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;

public class SingleScene extends Scene {
    //所有热区的外接矩形
    private final Rect singleRectBounds = new Rect();

    @Override
    public List<Rect> getRects() {
        // A new list each time, wrapping the same rectangle that setTargets rewrites.
        List<Rect> result = new ArrayList<>();
        result.add(singleRectBounds);
        return result;
    }

    //按移动距离平移指示器
    @Override
    public void layoutTarget(int dX, int dY, int dWidth, int dHeight, Rect previous, TargetView targetView, AbsHoverView hoverView) {
        // Only dX and dY matter: with a move coefficient of 0.5, dX = 12 adds 6 to translationX,
        // and successive calls add up. Decor style swaps in maxScale for X and minScale for Y.
        float velocityX = dX * (hoverView.isDecorStyle() ? maxScale : hoverView.getMoveCoefficientX());
        float velocityY = dY * (hoverView.isDecorStyle() ? minScale : hoverView.getMoveCoefficientY());
        hoverView.setTranslationX(hoverView.getTranslationX() + velocityX);
        hoverView.setTranslationY(hoverView.getTranslationY() + velocityY);
    }

    //计算所有可见热区的外接矩形
    @Override
    public void setTargets(List<TargetView> halloTargetViews) {
        // Empty or fully filtered input leaves left above right, an empty rect, so matches is
        // false everywhere.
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

        singleRectBounds.set(left, top, right, bottom);
    }

    @Override
    public boolean matches(int mX, int mY, Scene lastScene) {
        return singleRectBounds.contains(mX, mY);
    }
}

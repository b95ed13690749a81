/*
 * Groups target hot spots into runs and counts a pointer as in the scene when it lies inside any
 * run. setTargets sorts the caller's list in place by TargetView's own ordering. It then merges
 * neighbouring hot spots until a gap wider than the earlier hot spot starts a new run. An empty
 * list leaves no runs, so matches is false. getRects hands out the internal list itself, not a
 * copy.
 */
package com.vivo.widget.hover.scene;

import android.graphics.Rect;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SegmentScene extends Scene {
    private final List<Rect> rects = new ArrayList<>();

    @Override
    public List<Rect> getRects() {
        return rects;
    }

    @Override
    public void layoutTarget(int dX, int dY, int dWidth, int dHeight, Rect previous, TargetView targetView, AbsHoverView hoverView) {
        float velocityX = dX * (hoverView.isDecorStyle() ? maxScale : hoverView.getMoveCoefficientX());
        float velocityY = dY * (hoverView.isDecorStyle() ? minScale : hoverView.getMoveCoefficientY());
        hoverView.setTranslationX(hoverView.getTranslationX() + velocityX);
        hoverView.setTranslationY(hoverView.getTranslationY() + velocityY);
    }

    @Override
    public void setTargets(List<TargetView> targetViews) {
        Collections.sort(targetViews);
        rects.clear();
        if (targetViews.size() == 0) {
            return;
        }
        // This is a copy, so union never alters the first target's hot spot. Each finished run is
        // copied again because currentRect keeps being reused.
        Rect currentRect = new Rect(targetViews.get(0).getHotSpot());
        for (int i = 0; i < targetViews.size() - 1; i++) {
            Rect rect1 = targetViews.get(i).getHotSpot();
            Rect rect2 = targetViews.get(i + 1).getHotSpot();
            // 间距大于前一个热区的宽度时开始新的分段
            if (rect2.left - rect1.right > rect1.width()) {
                rects.add(new Rect(currentRect));
                currentRect.set(rect2);
            } else {
                // Hot spots 0-100 then 150-250: the gap of 50 is not over the width of 100, so the
                // run grows to 0-250. A next hot spot at 400-500 starts a new run, since its gap
                // of 150 exceeds the previous hot spot's width of 100.
                currentRect.union(rect2);
            }
        }
        rects.add(new Rect(currentRect));
    }

    @Override
    public boolean matches(int mX, int mY, Scene lastScene) {
        for (Rect rect : rects) {
            if (rect.contains(mX, mY)) {
                return true;
            }
        }
        return false;
    }
}

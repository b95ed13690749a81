/*
 * Describes a hover scene. A subclass decides through matches whether a point belongs to the
 * scene, places the hover view over a target in layoutTarget, and reports its rects and targets.
 * The base supplies default tuning values and per-target hooks.
 */
package com.vivo.widget.hover.base;

import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.view.TargetView;

import java.util.List;
import java.util.Map;

/**
 * 设置HoverEffect 的场景
 */
public abstract class Scene {
    /**
     * Defaults are 150 ms, 0.05 shifts and 0.1 scales; there are no setters, so subclasses assign
     * the fields directly.
     */
    protected long duration = 150;
    protected float shiftX = 0.05f;
    protected float shiftY = 0.05f;
    protected float maxScale = 0.1f;
    protected float minScale = 0.1f;

    public abstract boolean matches(int x, int y, Scene nextScene);

    public void mapViews(Map<View, List<TargetView>> viewFinder) {

    }

    public abstract void layoutTarget(int x, int y, int w, int h, Rect oldRect, TargetView targetView,
                                      AbsHoverView hoverView);

    public abstract List<Rect> getRects();

    public abstract void setTargets(List<TargetView> list);

    /**
     * Returns 150 whatever the target, even if the duration field has changed.
     */
    public long getViewDuration(TargetView targetView) {
        return 150;
    }

    /**
     * Null means the target has no follow-on scene.
     */
    public Scene getNextScene(TargetView targetView) {
        return null;
    }

    /**
     * Builds a new two-element array on each call, with X first.
     */
    public float[] getShifts(TargetView targetView) {
        return new float[]{this.shiftX, this.shiftY};
    }

    public long getDuration() {
        return this.duration;
    }

    public float getShiftX() {
        return this.shiftX;
    }

    public float getShiftY() {
        return this.shiftY;
    }

    public float getMaxScale() {
        return this.maxScale;
    }

    public float getMinScale() {
        return this.minScale;
    }
}

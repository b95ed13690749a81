package com.vivo.widget.hover.view;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.Scene;

/**
 * One view that the hover effect acts on: its size and corner radius for the hover shadow, the
 * scene and parent group that it belongs to, its hot spot and outer rect in the decor, the values
 * that it had before the effect moved, scaled or faded it, and the animations running on it.
 */
public class TargetView implements Comparable<TargetView> {
    private final View targetView;
    private final View parent;
    private final Scene scene;
    private int width;
    private int height;
    /**
     * Fixed at construction, while width and height can change later.
     */
    private final int radius;
    /**
     * Empty until setHotSpot. getHotSpot hands out this live Rect, so changes made through it
     * affect compareTo.
     */
    private final Rect hotSpot = new Rect();
    private final Rect outerRect = new Rect();
    /**
     * Captured when the target is built, so build it before the effect changes the view;
     * clearTarget restores these.
     */
    private final float originAlpha;
    private float originTranslationX;
    private float originTranslationY;
    private float moveCoefficientX;
    private float moveCoefficientY;
    private float scaleCoefficient;
    private boolean forbidAnim;
    private boolean down;
    private AnimatorSet upAnimatorSet;
    private AnimatorSet downAnimatorSet;

    public TargetView(View view) {
        // Takes the view's current size, which is 0 before layout, with radius 0 and no scene or
        // parent.
        this(view, view.getWidth(), view.getHeight(), 0, null, null);
    }

    public TargetView(View view, int width, int height, int radius, Scene scene, View parent) {
        // Uses a scale coefficient of 1.0.
        this(view, width, height, radius, 1.0f, scene, parent);
    }

    public TargetView(View view, int width, int height, int radius, float scaleCoefficient, Scene scene,
            View parent) {
        this.targetView = view;
        this.scaleCoefficient = scaleCoefficient;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.scene = scene;
        this.parent = parent;
        this.originAlpha = view.getAlpha();
        this.originTranslationX = view.getTranslationX();
        this.originTranslationY = view.getTranslationY();
    }

    public View getTargetView() {
        return targetView;
    }

    public View getParent() {
        return parent;
    }

    public Scene getScene() {
        return scene;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRadius() {
        return radius;
    }

    public Rect getHotSpot() {
        return hotSpot;
    }

    public void setHotSpot(int left, int top, int right, int bottom) {
        hotSpot.set(left, top, right, bottom);
    }

    public Rect getOuterRect() {
        return outerRect;
    }

    public void setOuterRect(int left, int top, int right, int bottom) {
        outerRect.set(left, top, right, bottom);
    }

    public float getOriginAlpha() {
        return originAlpha;
    }

    /** The alpha that a pressed target fades to: its own, since no caller sets another. */
    public float getAlphaCoefficient() {
        return originAlpha;
    }

    public float getOriginTranslationX() {
        return originTranslationX;
    }

    /**
     * Moves the point that clearTarget restores the translation to.
     */
    public void setOriginTranslationX(float originTranslationX) {
        this.originTranslationX = originTranslationX;
    }

    public float getOriginTranslationY() {
        return originTranslationY;
    }

    public void setOriginTranslationY(float originTranslationY) {
        this.originTranslationY = originTranslationY;
    }

    public float getMoveCoefficientX() {
        return moveCoefficientX;
    }

    public void setMoveCoefficientX(float moveCoefficientX) {
        this.moveCoefficientX = moveCoefficientX;
    }

    public float getMoveCoefficientY() {
        return moveCoefficientY;
    }

    public void setMoveCoefficientY(float moveCoefficientY) {
        this.moveCoefficientY = moveCoefficientY;
    }

    public float getScaleCoefficient() {
        return scaleCoefficient;
    }

    public void setScaleCoefficient(float scaleCoefficient) {
        this.scaleCoefficient = scaleCoefficient;
    }

    public boolean isForbidAnim() {
        return forbidAnim;
    }

    public void setForbidAnim(boolean forbidAnim) {
        this.forbidAnim = forbidAnim;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void setUpAnimatorSet(AnimatorSet upAnimatorSet) {
        this.upAnimatorSet = upAnimatorSet;
    }

    public void setDownAnimatorSet(AnimatorSet downAnimatorSet) {
        this.downAnimatorSet = downAnimatorSet;
    }

    /** Left to right, by the left edge of the hot spot. */
    @Override
    public int compareTo(TargetView other) {
        // Only the left edge counts, so two targets with the same left compare equal even when
        // they differ.
        return Integer.compare(hotSpot.left, other.hotSpot.left);
    }

    /** Stops the target's animations and gives the view back the values it had before the effect. */
    public void clearTarget() {
        if (upAnimatorSet != null) {
            // Cancelled first, so no running animation writes scale, alpha or translation after
            // they are reset below.
            upAnimatorSet.cancel();
        }
        if (downAnimatorSet != null) {
            downAnimatorSet.cancel();
        }
        // Scale goes back to 1, not to a value saved before the effect.
        targetView.setScaleX(1.0f);
        targetView.setScaleY(1.0f);
        targetView.setAlpha(originAlpha);
        targetView.setTranslationX(originTranslationX);
        targetView.setTranslationY(originTranslationY);
        // Also clears the pressed state, so the next press starts fresh.
        down = false;
    }
}

/*
 * Base for animations applied to a TargetView: subclasses implement the enter, update, exit,
 * animate, reset and finish steps and can signal completion through the callback.
 */
package com.vivo.widget.hover.base;

import com.vivo.widget.hover.view.TargetView;

/**
 * 动画生效的基类
 */
public abstract class TargetAnimator {
    /**
     * Null until setCallback is called.
     */
    protected AnimationCallback callback;

    public abstract void onEnter(TargetView targetView);

    public abstract void onUpdate(TargetView targetView);

    public abstract void onExit(TargetView targetView);

    public abstract void onAnimate(TargetView targetView, int x, int y, int w, int h, float radius, float alpha);

    public abstract void onReset(TargetView targetView);

    public abstract void onFinish(TargetView targetView);

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public interface AnimationCallback {
        void onDone();
    }
}

/*
 * Declares the callbacks a scroll animation reports to: start, per-frame progress, and a scroll
 * notification carrying the view, positions and x/y offsets, plus end and cancel.
 */
package app.effect;

import android.view.View;

/**
 * 滑动效果回调
 */
public interface ScrollEffectCallback {
    /**
     * 动画进度回调
     */
    public void onProgress(float progress);

    /**
     * 滑动开始回调
     */
    public void onStart();

    public void onScrolled2(View view, int positionStart, int positionDidStart,
                            int xToStart, int yToStart);

    /**
     * 动画结束回调
     */
    public void onEnd();

    /**
     * 动画取消回调
     */
    public void onCancel();
}

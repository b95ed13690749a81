/*
 * Provides a pull-to-refresh header whose look is a Lottie animation, steered by the
 * PullHeaderView callbacks. The constructor reads an optional animation resource from XML
 * attributes, then inflates the layout and loads that animation or a default into the shared
 * lottieView. While pulling, onPullDown scrubs frames 0 to 13. onReboundStart narrows the range to
 * 14 to 18, which onMoveOffset then scrubs, and onLoading loops frames 19 to 82 until onFinish
 * with a zero first argument cancels it and restores 0 to 13.
 */
package com.vivo.wallet.base.component.view.pullrefresh.loadmore;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.IdRes2;
import app.res3.LayoutRes2;
import app.res3.StringRes2;
import app.res3.StyleableIds;

import pullrefresh.PullHeaderView;

public class RefreshView extends FrameLayout implements PullHeaderView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LottieAnimationView lottieView;
    /**
     * Stays 0 when the attribute is absent, which initView treats as a request for the default
     * animation.
     */
    private int animationRes;

    public RefreshView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must be read before initView runs, because initView picks the animation from
        // animationRes.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.refreshViewStyleable);
        if (ta.hasValue(StyleableIds.animationAttr)) {
            animationRes = ta.getResourceId(StyleableIds.animationAttr, 0);
        }
        ta.recycle();

        initView(context);
    }

    private void initView(@NonNull Context context) {
        // Each method here first calls PatchProxy; when the result reports isSupported, the method
        // returns without running its own body.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3798, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View targetView = LayoutInflater.from(context).inflate(LayoutRes2.refreshLayout, null);
        addView(targetView);
        lottieView = targetView.findViewById(IdRes2.lottieView);
        if (animationRes != 0) {
            lottieView.setAnimation(animationRes);
        } else {
            lottieView.setAnimation(StringRes2.defaultAnimation);
        }
        // 第0帧到第13帧
        lottieView.setMinFrame(0);
        lottieView.setMaxFrame(13);
    }

    @Override
    public void onReboundStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("RefreshView", "reboundStart");

        // Narrows playback to frames 14 to 18, the range that onMoveOffset scrubs through.
        lottieView.setMinAndMaxFrame(14, 18);
    }

    @Override
    public void onReboundEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("RefreshView", "reboundEnd");
    }

    @Override
    public void onMoveOffset(float moveOffset, float totalMoveLength) {
        Object[] args = {Float.valueOf(moveOffset), Float.valueOf(totalMoveLength)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3800, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("RefreshView", "moveOffset=" + moveOffset + ", totalMoveLength=" + totalMoveLength);
        // A zero or negative total would divide by zero or flip the ratio, so no frame is set.
        if (totalMoveLength <= 0) {
            return;
        }
        // 从第14帧到第18帧
        float progress = ((1 - Math.max(moveOffset, 0) / totalMoveLength) * 4 + 14) / 199;
        // Negative offsets count as 0. An offset of 0 gives (1*4+14)/199 = 18/199, and an offset
        // equal to totalMoveLength gives 14/199, so the frame moves from 18 toward 14 as the
        // offset grows.
        LogUtils2.d("RefreshView", "progress=" + progress);
        lottieView.setProgress(progress);
    }

    @Override
    public void onPullDown(float progress, float pullRate) {
        Object[] args = {Float.valueOf(progress), Float.valueOf(pullRate)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3804, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("RefreshView", "pulldown:" + progress + " " + pullRate);
        // The ratio is capped at 1, so with pullRate 0.5 a progress of 0.25 maps to 0.5, and
        // anything from 0.5 up maps to 1, which gives at most 13/199.
        progress = Math.min(progress / pullRate, 1);
        // 从第0帧到第13帧
        lottieView.setProgress(progress * 13 / 199);
    }

    @Override
    public void onFinish(float field, float left) {
        Object[] args = {Float.valueOf(field), Float.valueOf(left)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3803, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("RefreshView", "finishing:" + field + " " + left);
        // Only a zero field resets the view, undoing the range set by onReboundStart and the loop
        // and 1.2 speed set by onLoading. Any other value only logs.
        if (field == 0 && lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.setMinAndMaxFrame(0, 13);
            lottieView.setSpeed(1.0f);
        }
    }

    @Override
    public void onLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("RefreshView", "loading, current frame=" + lottieView.getFrame());
        // Pauses playback first, then switches to frames 19 to 82, repeating from the start
        // without end. The loop runs until onFinish or detaching cancels it.
        lottieView.pauseAnimation();
        lottieView.setMinAndMaxFrame(19, 82);
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.setSpeed(1.2f);
        lottieView.playAnimation();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stops the endless loop started by onLoading and removes the listeners from the detached
        // view.
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.removeAllAnimatorListeners();
            lottieView.removeAllLottieOnCompositionLoadedListener();
        }
    }

}

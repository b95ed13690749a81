/*
 * Builds and caches six ValueAnimators for the search view's show and hide transitions and
 * forwards their values to an AnimationCallback. Each getter creates its animator on the first
 * call for that direction, attaches listeners bound to that call's callback, and afterwards
 * returns the same instance. Callers start and cancel the animators themselves. isAnimating checks
 * all six to report whether any created animator is under way.
 */
package com.torviria.widget.search;

import animation.spring.BounceInterpolator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class SearchAnimatorHelper {
    /**
     * Cubic Bézier timing curves from (0,0) to (1,1). The arguments are the two control points,
     * given as x1, y1, x2, y2.
     */
    static final Interpolator interpolatorStandard = new PathInterpolator(0.28f, 0.40f, 0.20f, 1);
    static final Interpolator interpolatorEmphasis = new PathInterpolator(0.20f, 0.15f, 0.00f, 1);
    static final Interpolator interpolatorEase = new PathInterpolator(.25f, 0.1f, 0.25f, 1f);
    /**
     * The control points (0.33, 0) and (0.67, 1) form a symmetric S curve: slow at both ends and
     * fastest midway.
     */
    static final Interpolator interpolatorAccelerate = new PathInterpolator(0.33f, 0.0f, 0.67f, 1);

    /**
     * These are mutable static fields, so a write changes the value seen by every instance and
     * every caller.
     */
    public static int durationShort = 100;
    public static int durationLong = 200;

    /**
     * Each field stays null until its getter is first called for that direction. isAnimating
     * treats a null field as idle.
     */
    private ValueAnimator springShowAnimator, springHideAnimator;
    private ValueAnimator showFadeAnimator, hideFadeAnimator, showContentAnimator, hideContentAnimator;

    public interface AnimationCallback {

        void onSpringHideUpdate(float value);

        void onFadeOutUpdate(float value);

        void onContentShowUpdate(float value);

        void onContentHideUpdate(float value);

        void onSpringShowFrame(float value);

        void onSpringShowStart(Animator value);

        void onSpringHideStart(Animator value);

        void onSpringHideEndListener(Animator value);

        void onSpringHideEnd(Animator value);

        void onSpringShowUpdate(float value);
    }

    /**
     * For isShow, the animator runs from 0 to 1 over 250 ms after a 150 ms delay, so it ends 400
     * ms after start(), and each frame goes to onSpringHideUpdate. Otherwise it runs from 1 to 0
     * over 200 ms with no delay and reports each frame to onFadeOutUpdate.
     */
    public ValueAnimator getFadeAnimator(boolean isShow, final AnimationCallback callback) {
        if (isShow) {
            // Only the callback from the creating call is captured. A different callback passed
            // later is ignored, because the cached animator's listener is never replaced.
            if (null == showFadeAnimator) {
                showFadeAnimator = ValueAnimator.ofFloat(0f, 1f);
                showFadeAnimator.setInterpolator(interpolatorEase);
                showFadeAnimator.setDuration(250).setStartDelay(150);
                showFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        callback.onSpringHideUpdate(value);
                    }
                });
            }
            return showFadeAnimator;
        } else {
            if (null == hideFadeAnimator) {
                hideFadeAnimator = ValueAnimator.ofFloat(1f, 0f);
                hideFadeAnimator.setInterpolator(interpolatorEase);
                hideFadeAnimator.setDuration(200);
                hideFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        callback.onFadeOutUpdate(value);
                    }
                });
            }
            return hideFadeAnimator;
        }
    }

    /**
     * For isShow, this returns hideContentAnimator, which runs from 1 to 0 over 150 ms and reports
     * each frame to onSpringShowUpdate. Otherwise it returns showContentAnimator, which runs from
     * 0 to 1 on the accelerate curve for 300 ms after a 150 ms delay, ends 450 ms after start(),
     * and reports each frame to onContentShowUpdate.
     */
    public ValueAnimator getContentAnimator(boolean isShow, final AnimationCallback callback) {
        if (isShow) {
            if (null == hideContentAnimator) {
                hideContentAnimator = ValueAnimator.ofFloat(1f, 0f);
                hideContentAnimator.setInterpolator(interpolatorEase);
                hideContentAnimator.setDuration(150);
                hideContentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        callback.onSpringShowUpdate(value);
                    }
                });
            }
            return hideContentAnimator;
        } else {
            if (null == showContentAnimator) {
                showContentAnimator = ValueAnimator.ofFloat(0f, 1f);
                showContentAnimator.setInterpolator(interpolatorAccelerate);
                showContentAnimator.setDuration(300).setStartDelay(150);
                showContentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        callback.onContentShowUpdate(value);
                    }
                });
            }
            return showContentAnimator;
        }
    }

    public ValueAnimator getSpringAnimator(boolean isShow, final AnimationCallback callback) {
        if (isShow) {
            if (null == springShowAnimator) {
                springShowAnimator = ValueAnimator.ofFloat(0f, 1f);
                BounceInterpolator interpolator = new BounceInterpolator(0f, 1f, 0.5f,
                        0f, 1);
                // The animator's length is read from the interpolator only after the damping ratio
                // is set. The cast to long drops any fractional milliseconds.
                interpolator.setDampingRatio(1e-7f);
                springShowAnimator.setInterpolator(interpolator);
                springShowAnimator.setDuration((long) interpolator.getDuration());
                springShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        callback.onSpringShowFrame(value);
                    }
                });
                // Start maps to onSpringShowStart and end maps to onSpringHideEnd. Cancel is left
                // empty, but Android's cancel() also invokes onAnimationEnd, so the end callback
                // fires on cancellation too.
                springShowAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        callback.onSpringShowStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onSpringHideEnd(animation);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            return springShowAnimator;
        } else {
            if (null == springHideAnimator) {
                // The hide spring uses the same interpolator settings but runs from 1 to 0, and
                // reports each frame through onContentHideUpdate.
                springHideAnimator = ValueAnimator.ofFloat(1f, 0f);
                BounceInterpolator interpolator = new BounceInterpolator(0f, 1f, 0.5f,
                        0f, 1);
                interpolator.setDampingRatio(1e-7f);
                springHideAnimator.setInterpolator(interpolator);
                springHideAnimator.setDuration((long) interpolator.getDuration());
                springHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        callback.onContentHideUpdate(value);
                    }
                });
                // Start maps to onSpringHideStart and end maps to onSpringHideEndListener. As with
                // the show spring, cancelling still reaches the end callback.
                springHideAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        callback.onSpringHideStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onSpringHideEndListener(animation);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            return springHideAnimator;
        }
    }

    /**
     * 是否正在播放动画
     */
    public boolean isAnimating() {
        // isStarted is true from start() until the end, including any start delay. An animator
        // waiting out its 150 ms delay therefore already counts as animating.
        return (null != springShowAnimator && springShowAnimator.isStarted())
                || (null != springHideAnimator && springHideAnimator.isStarted())
                || (null != showFadeAnimator && showFadeAnimator.isStarted())
                || (null != hideContentAnimator && hideContentAnimator.isStarted())
                || (null != hideFadeAnimator && hideFadeAnimator.isStarted())
                || (null != showContentAnimator && showContentAnimator.isStarted());
    }
}

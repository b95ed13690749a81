/*
 * Drives hover feedback on a target view with property animations that share one path interpolator
 * and a 217 ms duration. onEnter scales the view from its coefficient up to 1, fades alpha from
 * the origin value to the coefficient, and marks the target down. onExit reverses both and marks
 * it up. onUpdate and onFinish send scale, translation and alpha back toward their origin values,
 * and onAnimate shifts translation by the pointer delta. The down flag set here is what onFinish
 * reads to choose between the full release in onUpdate and a return of scale and position only.
 */
package miravia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.base.TargetAnimator;
import com.vivo.widget.hover.view.TargetView;

import cyvovan.HoverLog;

/**
 * Hover animations for target views.
 */
public class HoverAnimator extends TargetAnimator {
    /**
     * Cubic Bezier easing with control points (0.25, 0.45) and (0.30, 1.0). One instance is shared
     * by every set this class starts.
     */
    private final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.30f, 1.0f);

    @Override
    public void onEnter(final TargetView view) {
        if (view == null) {
            return;
        }
        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("actionDown target : " + view.getTargetView());
        }
        View targetView = view.getTargetView();
        AnimatorSet set = new AnimatorSet();
        // The three animators start together. Example: with coefficient 0.9 the view grows from
        // 90% to full size while alpha moves from its origin value to the coefficient.
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", view.getScaleCoefficient(), 1.0f)
                , ObjectAnimator.ofFloat(targetView, "scaleY", view.getScaleCoefficient(), 1.0f)
                , ObjectAnimator.ofFloat(targetView, "alpha", view.getOriginAlpha(), view.getAlphaCoefficient())
        );
        set.setDuration(217);
        set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clears the stored press set once it ends, so a non-null value means a press
                // animation is still running.
                view.setDownAnimatorSet(null);
            }
        });
        // The down flag is set before start, so onFinish sees the press even while the set is
        // still running.
        view.setDown(true);
        view.setDownAnimatorSet(set);
        set.start();
    }

    @Override
    public void onExit(final TargetView view) {
        if (view == null) {
            return;
        }
        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("actionUp target : " + view.getTargetView());
        }
        View targetView = view.getTargetView();
        AnimatorSet set = new AnimatorSet();
        // The reverse of onEnter: scale shrinks from 1 to the coefficient, and alpha returns from
        // the coefficient to the origin value.
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, view.getScaleCoefficient())
                , ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, view.getScaleCoefficient())
                , ObjectAnimator.ofFloat(targetView, "alpha", view.getAlphaCoefficient(), view.getOriginAlpha())
        );
        set.setDuration(217);
        set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // callback is not declared in this class. It is notified when the release
                // animation starts, not when it ends.
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setUpAnimatorSet(null);
            }
        });
        view.setDown(false);
        view.setUpAnimatorSet(set);
        set.start();
    }

    @Override
    public void onUpdate(final TargetView view) {
        if (view == null) {
            return;
        }
        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("actionUpWithExit target : " + view.getTargetView());
        }
        // Unlike onExit, no listener is attached and no set is stored on the view. Translation
        // also runs from its current value back to the origin.
        view.setDown(false);
        View targetView = view.getTargetView();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", view.getScaleCoefficient(), 1.0f)
                , ObjectAnimator.ofFloat(targetView, "scaleY", view.getScaleCoefficient(), 1.0f)
                , ObjectAnimator.ofFloat(targetView, "translationX", view.getTargetView().getTranslationX(), view.getOriginTranslationX())
                , ObjectAnimator.ofFloat(targetView, "translationY", view.getTargetView().getTranslationY(), view.getOriginTranslationY())
                , ObjectAnimator.ofFloat(targetView, "alpha", view.getAlphaCoefficient(), view.getOriginAlpha())
        );
        set.setDuration(217);
        set.setInterpolator(interpolator);
        set.start();
    }

    @Override
    public void onReset(final TargetView view) {
        if (view == null) {
            return;
        }
        if (HoverLog.isEnabled()) {
            HoverLog.logDebug("enter target : " + view.getTargetView());
        }
        View targetView = view.getTargetView();
        AnimatorSet set = new AnimatorSet();
        // Only scale animates, from 1 down to the coefficient. Alpha and translation are left as
        // they are.
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, view.getScaleCoefficient())
                , ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, view.getScaleCoefficient())
        );
        set.setDuration(217);
        set.setInterpolator(interpolator);
        set.start();
    }

    @Override
    public void onAnimate(TargetView view, int dx, int dy, int scaleX, int scaleY, float animationX,
                          float animationY) {
        if (view == null) {
            return;
        }
        View targetView = view.getTargetView();
        // move the target unless its animation is forbidden
        if (!view.isForbidAnim()) {
            // Translation grows by the delta times the per-axis factor. Example: dx 20 with
            // animationX 0.1 adds 2 px. scaleX and scaleY are not read.
            targetView.setTranslationX(targetView.getTranslationX() + (dx * animationX));
            targetView.setTranslationY(targetView.getTranslationY() + (dy * animationY));
        }
    }

    @Override
    public void onFinish(final TargetView view) {
        if (view == null) {
            return;
        }
        HoverLog.logDebug("exit target : " + view.getTargetView());
        // A target still down gets the full release from onUpdate, alpha included. Otherwise only
        // scale returns, plus translation unless animation is forbidden.
        if (view.isDown()) {
            onUpdate(view);
        } else {
            View targetView = view.getTargetView();
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", view.getScaleCoefficient(), 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", view.getScaleCoefficient(), 1.0f);
            if (view.isForbidAnim()) {
                set.playTogether(scaleXAnimator, scaleYAnimator);
            } else {
                set.playTogether(scaleXAnimator
                        , scaleYAnimator
                        , ObjectAnimator.ofFloat(targetView, "translationX", view.getTargetView().getTranslationX(), view.getOriginTranslationX())
                        , ObjectAnimator.ofFloat(targetView, "translationY", view.getTargetView().getTranslationY(), view.getOriginTranslationY())
                );
            }
            set.setDuration(217);
            set.setInterpolator(interpolator);
            set.start();
        }
    }
}

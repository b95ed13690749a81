/*
 * Draws a press highlight as a fill over the holder's bounds, optionally with rounded corners,
 * whose alpha is animated. prepare clears the finished flag. show records startTime and animates
 * the alpha from 0 to the holder's press alpha. hide animates it back to 0, delayed so at least
 * 100 ms pass after show, and sets finished when that animation ends. Every alpha step goes
 * through OPACITY, which asks the holder to redraw, and draw or drawRoundedPath then paints with
 * the new alpha. Duration and interpolator come from the type, custom duration and custom
 * interpolator setters.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

public class OpacitySelectorAnimation extends SelectorDrawableAnimation {

    /**
     * The fade-in and fade-out defaults use the same curve.
     */
    private static final PathInterpolator fadeInInterpolator = new PathInterpolator(0.33f,0,0.67f,1);
    private static final PathInterpolator fadeOutInterpolator = new PathInterpolator(0.33f,0,0.67f,1);
    /**
     * Alpha from 0 to 255, written only through OPACITY.
     */
    private int currentAlpha = 0;
    private PathInterpolator hideInterpolator;
    private PathInterpolator showInterpolator;
    private G2PathCache pathCache;
    /**
     * Zero means "no custom duration"; the type value then decides the duration.
     */
    private int showDuration = 0;
    private int hideDuration = 0;
    /**
     * Type 0 (or any negative value) uses the custom duration when it is positive, otherwise the
     * default. Type 1 always uses the default, and type 2 always uses 150 ms. Other values only
     * log and leave the animator's own duration.
     */
    private int animationType = 0;//模块type参数，0-未传
    /**
     * show cancels and clears this list. hide only appends to it, so a finished show animator and
     * a hide can sit here together until pruned.
     */
    private ArrayList<Animator> runningAnimators = new ArrayList<Animator>();


    /**
     * onAnimationEnd also fires when the hide is cancelled by a new show or ended by
     * endAnimations, so finished becomes true in those cases too.
     */
    private final AnimatorListenerAdapter hideEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            finished = true;
            pruneFinishedAnimators();
        }

    };


    /**
     * Lets ObjectAnimator write currentAlpha directly. Every write also triggers an invalidate on
     * the holder.
     */
    private static final IntegerProperty<OpacitySelectorAnimation> OPACITY = new IntegerProperty<OpacitySelectorAnimation>("opacity") {
        @Override
        public Integer get(OpacitySelectorAnimation object) {
            return object.currentAlpha;
        }

        @Override
        public void setValue(OpacitySelectorAnimation object, int value) {
            object.currentAlpha = value;
            object.onOpacityChanged();
        }
    };

    public OpacitySelectorAnimation(ClickHighlightDrawable stateHolder, boolean refresh) {
        super(stateHolder);
        // One path cache per animation, reused on every rounded draw.
        pathCache = new G2PathCache();
    }

    // Draw the opacity in the holder's bounds
    private void drawOpacityRect(Canvas canvas, Paint paint) {
        // The shared paint's alpha is replaced, not combined with its previous value.
        paint.setAlpha(currentAlpha);
        canvas.drawRect(stateHolder.getBounds(), paint);
        return;
    }

    // Delay the hide animation so that at least 100 ms pass after the show started
    private long computeStartDelay() {
        // Example: hide called 40 ms after show gives a 60 ms delay, while 150 ms gives no delay.
        // An interval of 0 or less also gives no delay.
        long timeInterval = AnimationUtils.currentAnimationTimeMillis() - startTime;
        if (timeInterval > 0 && timeInterval < 100)
            return 100 - timeInterval;
        return 0;
    }

    // Draw the opacity in the holder's rounded bounds
    private void drawRoundedPathWithOpacity(Canvas canvas, Paint paint, int radius, boolean needRoundTopLeft, boolean needRoundTopRight, boolean needRoundBottomRight, boolean needRoundBottomLeft) {
        paint.setAlpha(currentAlpha);
        // The path is requested for the holder's current bounds, the radius and the four corner
        // flags.
        Path TheoneRoundPath = pathCache.getG2RoundConerPath(radius,
                stateHolder.getBounds().left,
                stateHolder.getBounds().top,
                stateHolder.getBounds().right,
                stateHolder.getBounds().bottom,
                needRoundTopLeft, needRoundTopRight, needRoundBottomRight, needRoundBottomLeft);
        canvas.drawPath(TheoneRoundPath, paint);
    }

    // Changed the opacity and refresh the view
    private void onOpacityChanged() {
        notifyInvalidate();
        return;
    }

    private void pruneFinishedAnimators() {
        if (runningAnimators.isEmpty())
            return;
        // The list is walked backwards so each removal does not shift entries not yet visited.
        for (int i = runningAnimators.size() - 1; i >= 0; --i)
            if (!runningAnimators.get(i).isStarted())
                runningAnimators.remove(i);
    }

    // Configure animator and start it
    private void configureAnimator(
            ObjectAnimator objectAnimator,
            int customType,
            int customDuration,
            PathInterpolator customInterpolator,
            boolean isShowing) {
        VLogUtils.i("VivoSelectorOpacity",
                "customType = " + customType
                        + ";customDuration = " + customDuration
                        + ";mode = " + isShowing);
        //判断type参数设置时长
        switch (Math.max(customType, 0)) {
            case 0:
                // Example: type 0 with a custom duration of 0 falls back to 60 ms for show or 300
                // ms for hide.
                if (customDuration > 0) {
                    objectAnimator.setDuration(customDuration);
                } else {
                    setDefaultDuration(objectAnimator, isShowing);
                }
                break;
            case 1:
                setDefaultDuration(objectAnimator, isShowing);
                break;
            case 2:
                objectAnimator.setDuration(150);
                break;
            default:
                VLogUtils.i("VivoSelectorOpacity", "模块type传参错误");
                break;
        }

        // A custom interpolator applies only in the direction it was set for; show and hide each
        // pass their own.
        if (customInterpolator != null) {
            VLogUtils.i("VivoSelectorOpacity",
                    "customInterpolator");
            //如果customInterpolator 不为 null， 有效
            objectAnimator.setInterpolator(customInterpolator);
        } else {
            //否则用默认
            if (isShowing)
                objectAnimator.setInterpolator(fadeInInterpolator);
            else
                objectAnimator.setInterpolator(fadeOutInterpolator);
        }
    }

    private void setDefaultDuration(ObjectAnimator objectAnimator, boolean isShowing) {
        if (isShowing) {
            // The default fade-in is fast (60 ms) and the default fade-out slow (300 ms).
            objectAnimator.setDuration(60);
        } else {
            objectAnimator.setDuration(300);
        }
    }

    // Start the show animation, which change the opacity from 0 to the press alpha
    private void startShowAnimation() {
        // Cancels everything, including a pending hide, so two animators never write the alpha at
        // once. Cancelling a hide also sets finished through its listener.
        for (int i = 0; i < runningAnimators.size(); i++) {
            runningAnimators.get(i).cancel();
        }
        runningAnimators.clear();
        // Always starts from 0, not from the current alpha.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, OPACITY, 0, stateHolder.getPressAlpha());
        configureAnimator(animator, animationType, showDuration, showInterpolator, true);
        animator.start();
        runningAnimators.add(animator);
    }

    private void requestInvalidate() {
        notifyInvalidate();
    }

    // Start the hide animation, which change the opacity from the press alpha to 0
    private void startHideAnimation() {
        // Starts from the full press alpha. With default timing the 60 ms show has already ended
        // before the 100 ms floor, so there is no jump.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, OPACITY, stateHolder.getPressAlpha(), 0);
        configureAnimator(animator, animationType, hideDuration, hideInterpolator, false);
        // Only the hide carries the listener that marks the animation finished.
        animator.addListener(hideEndListener);
        animator.setStartDelay(computeStartDelay());
        animator.start();
        runningAnimators.add(animator);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Completed animators are dropped on each frame, before painting.
        pruneFinishedAnimators();
        drawOpacityRect(canvas, paint);
    }

    @Override
    public void drawRoundedPath(Canvas canvas, Paint paint, int radius, boolean isTopLeftRound, boolean isTopRightRound, boolean isBottomRightRound, boolean isBottomLeftRound) {
        pruneFinishedAnimators();
        drawRoundedPathWithOpacity(canvas, paint, radius, isTopLeftRound, isTopRightRound, isBottomRightRound, isBottomLeftRound);
    }

    @Override
    public void endAnimations() {
        for (int i = 0; i < runningAnimators.size(); i++) {
            runningAnimators.get(i).end();
        }
        runningAnimators.clear();
    }

    @Override
    protected void onInvalidate() {
        requestInvalidate();
    }

    /** Readies the animation for a new press: it counts as running again until its hide ends. */
    public void prepare() {
        finished = false;
    }

    public void show() {
        // Must be set before starting the show, because computeStartDelay measures the hide delay
        // from this time.
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startShowAnimation();
        return;
    }

    public void hide() {
        // Called without a prior show, the delay uses whatever startTime was last recorded.
        this.startHideAnimation();
        return;
    }

    public void setHideInterpolator(PathInterpolator pathInterpolator) {
        hideInterpolator = pathInterpolator;
    }

    public void setShowDuration(int value) {
        showDuration = value;
    }

    public void setAnimationType(int value) {
        animationType = value;
    }

    public void setShowInterpolator(PathInterpolator pathInterpolator) {
        showInterpolator = pathInterpolator;
    }

    public void setHideDuration(int value) {
        hideDuration = value;
    }
}

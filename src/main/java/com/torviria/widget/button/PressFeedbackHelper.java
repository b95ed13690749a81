/*
 * Animates a ViewGroup while it is touched and can draw a rounded stroke around it. The
 * constructor reads durations, interpolators, target values and a bit mask of effects from styled
 * attributes. handleTouchEvent starts a press AnimatorSet on a down event and a release set on up,
 * cancel or outside events. The press listeners record the latest color, scale, alpha and stroke
 * width in fields, and the release animator starts from those recorded values so an interrupted
 * press reverses smoothly. drawStroke reads the shared animatedStrokeWidth, so the host view must
 * call it from its own drawing to show the stroke animation.
 */
package com.torviria.widget.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VPixelUtils;

@Deprecated
public class PressFeedbackHelper {
    /**
     * Starting color of the press tint and the color the release tint returns to.
     */
    private static final int baseColor = Color.parseColor("#B2B2B2");
    private boolean feedbackEnabled;
    private Interpolator pressInterpolator;
    private AnimatorSet pressAnimatorSet;
    private AnimatorSet releaseAnimatorSet;
    private Interpolator releaseInterpolator;
    /**
     * End color of the press tint; the constructor's default is the same color string as
     * baseColor, so without the attribute the tint animator runs from one color to the same color.
     */
    private int targetColor;
    /**
     * Last scale and alpha written by the press listeners; createReleaseAnimator uses them as
     * start values, so they must be updated before a release is built.
     */
    private float scaleY;
    ViewGroup targetView;
    private float scaleX;
    private int currentColor;
    private int releaseDuration;
    private float alpha;
    private Paint strokePaint;
    /** Play time of the press animation when released; used as the release duration if positive. */
    private long pressPlayTime;
    private float pressScaleX = 0.95f;
    private float pressScaleY = 0.95f;
    private float pressAlpha = 0.3f;
    private int pressDuration;
    private boolean strokeEnabled = false;
    private boolean strokeAnimEnabled = false;
    private int strokeColor = -11035400;
    /**
     * Press animates the stroke from strokeWidth down to strokeWidthMin, and release brings it
     * back; the defaults are 3 dp and 2 dp.
     */
    private int strokeWidth = VPixelUtils.dp2Px(3.0f);
    private int strokeWidthMin = VPixelUtils.dp2Px(2.0f);
    private int cornerRadius = 0;
    /**
     * Width actually painted by drawStroke; both press and release stroke animators write it and
     * then invalidate the view.
     */
    private float animatedStrokeWidth;
    private boolean animateWidth = false;
    private int strokeOffset = 0;
    /** Bit flags: 1 scale, 2 tint color, 4 alpha, 8 stroke width. */
    private int animationMode = 0;

    /**
     * Reads attributes with defStyleAttr i and defStyleRes i2; both durations default to 200 ms.
     * The loaded interpolators are cast to PathInterpolator, so a resource that yields another
     * interpolator type throws ClassCastException here. The TypedArray is recycled at the end and
     * must not be read after that.
     */
    public PressFeedbackHelper(Context context, AttributeSet attributeSet, int i, int i2, ViewGroup viewGroup) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.PRESS_FEEDBACK, i, i2);
        this.pressDuration = typedArrayObtainStyledAttributes.getInteger(StyleableAttrs.PRESS_DURATION, 200);
        this.releaseDuration = typedArrayObtainStyledAttributes.getInteger(StyleableAttrs.RELEASE_DURATION, 200);
        this.targetView = viewGroup;
        this.pressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, typedArrayObtainStyledAttributes.getResourceId(StyleableAttrs.PRESS_INTERPOLATOR, ButtonAnimRes.PRESS_INTERPOLATOR));
        this.releaseInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, typedArrayObtainStyledAttributes.getResourceId(StyleableAttrs.RELEASE_INTERPOLATOR, ButtonAnimRes.RELEASE_INTERPOLATOR));
        this.pressScaleX = typedArrayObtainStyledAttributes.getFloat(StyleableAttrs.PRESS_SCALE_X, 0.95f);
        this.pressScaleY = typedArrayObtainStyledAttributes.getFloat(StyleableAttrs.PRESS_SCALE_Y, 0.95f);
        this.feedbackEnabled = typedArrayObtainStyledAttributes.getBoolean(StyleableAttrs.FEEDBACK_ENABLED, false);
        this.pressAlpha = typedArrayObtainStyledAttributes.getFloat(StyleableAttrs.PRESS_ALPHA, this.pressAlpha);
        this.targetColor = typedArrayObtainStyledAttributes.getColor(StyleableAttrs.PRESS_COLOR, Color.parseColor("#b2b2b2"));
        this.animationMode = typedArrayObtainStyledAttributes.getInt(StyleableAttrs.ANIMATION_MODE, this.animationMode);
        this.strokeWidth = typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableAttrs.STROKE_WIDTH, this.strokeWidth);
        this.strokeWidthMin = typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableAttrs.STROKE_WIDTH_MIN, this.strokeWidthMin);
        this.strokeEnabled = typedArrayObtainStyledAttributes.getBoolean(StyleableAttrs.STROKE_ENABLED, this.strokeEnabled);
        this.strokeAnimEnabled = typedArrayObtainStyledAttributes.getBoolean(StyleableAttrs.STROKE_ANIM_ENABLED, this.strokeAnimEnabled);
        // Copied only after strokeWidth has been read so the first drawn stroke uses the styled
        // width, not the default.
        this.animatedStrokeWidth = this.strokeWidth;
        this.animateWidth = typedArrayObtainStyledAttributes.getBoolean(StyleableAttrs.ANIMATE_WIDTH, this.animateWidth);
        this.strokeOffset = typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableAttrs.STROKE_OFFSET, this.strokeOffset);
        this.strokeColor = typedArrayObtainStyledAttributes.getColor(StyleableAttrs.STROKE_COLOR, this.strokeColor);
        typedArrayObtainStyledAttributes.recycle();
    }

    /**
     * Cancels any running press or release first so two sets never drive the same view properties
     * at once.
     */
    private void startPressAnimation() {
        cancelAnimations();
        AnimatorSet animatorSetPress = createPressAnimator();
        this.pressAnimatorSet = animatorSetPress;
        if (animatorSetPress != null) {
            animatorSetPress.start();
        }
    }

    /**
     * Only running sets are cancelled; a cancelled animator stops at its current value rather than
     * jumping to its end, which is what the next set starts from.
     */
    private void cancelAnimations() {
        AnimatorSet animatorSet = this.pressAnimatorSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            this.pressAnimatorSet.cancel();
        }
        AnimatorSet animatorSet2 = this.releaseAnimatorSet;
        if (animatorSet2 == null || !animatorSet2.isRunning()) {
            return;
        }
        this.releaseAnimatorSet.cancel();
    }

    /**
     * Keeps the low 24 RGB bits and scales the alpha byte. For an opaque color and 0.3, (int) (255
     * * 0.3) = 76, so the result has alpha 76 with the same RGB.
     */
    private int withAlpha(int color, float fraction) {
        return (color & 16777215) | (((int) (Color.alpha(color) * fraction)) << 24);
    }

    public void handleTouchEvent(MotionEvent motionEvent) {
        // Ignores the event when the view is disabled, feedback is off, or none of the four effect
        // bits (mask 15) is set.
        if (!this.targetView.isEnabled() || !this.feedbackEnabled || (this.animationMode & 15) == 0) {
            return;
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN; 1, 3 and 4 are UP, CANCEL and OUTSIDE, which all release. Moves
        // and any other action fall through to the return without changing the animation.
        if (action == 0) {
            startPressAnimation();
        } else {
            if (action != 1 && action != 3 && action != 4) {
                return;
            }
            startReleaseAnimation();
        }
    }

    /**
     * Builds all five animators but adds to the set only those whose bit is in animationMode; the
     * stroke bit 8 also needs both strokeEnabled and strokeAnimEnabled. For example mode 5 plays
     * scale and alpha only. Duration and interpolator are set on the whole set, so they apply to
     * every added child.
     */
    protected AnimatorSet createPressAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        int i = baseColor;
        ValueAnimator valueAnimatorOfArgb = ValueAnimator.ofArgb(i, this.targetColor);
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(this.strokeWidth, this.strokeWidthMin);
        ViewGroup viewGroup = this.targetView;
        // These ObjectAnimators change the view's properties directly; their listeners below only
        // copy the values into fields for the release start.
        ValueAnimator valueAnimatorOfFloat2 = ObjectAnimator.ofFloat(viewGroup, "scaleX", 1.0f, this.pressScaleX);
        ValueAnimator valueAnimatorOfFloat3 = ObjectAnimator.ofFloat(viewGroup, "scaleY", 1.0f, this.pressScaleY);
        ValueAnimator valueAnimatorOfFloat4 = ObjectAnimator.ofFloat(viewGroup, "alpha", 1.0f, this.pressAlpha);
        if ((this.animationMode & 1) != 0) {
            animatorSet.playTogether(valueAnimatorOfFloat2);
            animatorSet.playTogether(valueAnimatorOfFloat3);
        }
        if ((this.animationMode & 4) != 0) {
            animatorSet.playTogether(valueAnimatorOfFloat4);
        }
        if ((this.animationMode & 2) != 0) {
            animatorSet.playTogether(valueAnimatorOfArgb);
        }
        if ((this.animationMode & 8) != 0 && this.strokeEnabled && this.strokeAnimEnabled) {
            animatorSet.playTogether(valueAnimatorOfFloat);
        }
        animatorSet.setDuration(this.pressDuration);
        animatorSet.setInterpolator(this.pressInterpolator);
        // Each color step is stored in currentColor and applied at once as the background tint.
        valueAnimatorOfArgb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PressFeedbackHelper.this.currentColor = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                PressFeedbackHelper pressFeedbackHelper = PressFeedbackHelper.this;
                pressFeedbackHelper.applyTint(pressFeedbackHelper.currentColor);
            }
        });
        valueAnimatorOfFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PressFeedbackHelper.this.animatedStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                PressFeedbackHelper.this.targetView.invalidate();
            }
        });
        valueAnimatorOfFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PressFeedbackHelper.this.scaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            }
        });
        valueAnimatorOfFloat3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PressFeedbackHelper.this.scaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            }
        });
        valueAnimatorOfFloat4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PressFeedbackHelper.this.alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            }
        });
        return animatorSet;
    }

    /**
     * Starts every animator from the recorded current values and returns to rest: scale 1, alpha
     * 1, baseColor and strokeWidth. Only scale, alpha and color are selected by the same bits as
     * the press; no listeners record scale or alpha here, so those fields keep their press values.
     */
    protected AnimatorSet createReleaseAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator valueAnimatorOfArgb = ValueAnimator.ofArgb(this.currentColor, baseColor);
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(this.animatedStrokeWidth, this.strokeWidth);
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.targetView, "scaleX", this.scaleX, 1.0f);
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(this.targetView, "scaleY", this.scaleY, 1.0f);
        ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(this.targetView, "alpha", this.alpha, 1.0f);
        if ((this.animationMode & 1) != 0) {
            animatorSet.playTogether(objectAnimatorOfFloat);
            animatorSet.playTogether(objectAnimatorOfFloat2);
        }
        if ((this.animationMode & 4) != 0) {
            animatorSet.playTogether(objectAnimatorOfFloat3);
        }
        if ((this.animationMode & 2) != 0) {
            animatorSet.playTogether(valueAnimatorOfArgb);
        }
        if ((this.animationMode & 8) != 0 && this.strokeEnabled && this.strokeAnimEnabled) {
            animatorSet.playTogether(valueAnimatorOfFloat);
        }
        // A positive press play time becomes the release duration, so a press released 80 ms in is
        // undone in 80 ms; otherwise the configured releaseDuration is used.
        long j = this.pressPlayTime;
        if (j > 0) {
            animatorSet.setDuration(j);
        } else {
            animatorSet.setDuration(this.releaseDuration);
        }
        animatorSet.setInterpolator(this.releaseInterpolator);
        valueAnimatorOfArgb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PressFeedbackHelper.this.currentColor = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                PressFeedbackHelper pressFeedbackHelper = PressFeedbackHelper.this;
                pressFeedbackHelper.applyTint(pressFeedbackHelper.currentColor);
            }
        });
        valueAnimatorOfFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PressFeedbackHelper.this.animatedStrokeWidth = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                PressFeedbackHelper.this.targetView.invalidate();
            }
        });
        return animatorSet;
    }

    private void startReleaseAnimation() {
        // The play time is read before cancelAnimations so it reflects the press in progress; with
        // no press set it is 0 and releaseDuration applies.
        AnimatorSet animatorSet = this.pressAnimatorSet;
        if (animatorSet != null) {
            this.pressPlayTime = animatorSet.getCurrentPlayTime();
        } else {
            this.pressPlayTime = 0L;
        }
        cancelAnimations();
        AnimatorSet animatorSetRelease = createReleaseAnimator();
        this.releaseAnimatorSet = animatorSetRelease;
        if (animatorSetRelease != null) {
            animatorSetRelease.start();
        }
    }

    /**
     * The Paint is created once with flags 3 (anti-alias and bitmap filtering) and reused. A
     * disabled view draws the stroke color at 30% of its alpha.
     */
    public void drawStroke(Canvas canvas) {
        if (this.strokeEnabled) {
            if (this.strokePaint == null) {
                this.strokePaint = new Paint(3);
            }
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(this.targetView.isEnabled() ? this.strokeColor : withAlpha(this.strokeColor, 0.3f));
            this.strokePaint.setStrokeWidth(this.animatedStrokeWidth);
            // The inset uses the full strokeWidth, not the animated width, with integer division:
            // strokeWidth 9 on a 100 px wide view gives left 4 and right 96, so the stroke at full
            // width stays inside the view.
            int i = this.strokeWidth;
            float left = i / 2;
            float top = i / 2;
            float right = this.targetView.getWidth() - this.strokeWidth / 2;
            float bottom = this.targetView.getHeight() - this.strokeWidth / 2;
            int radius = this.cornerRadius;
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, this.strokePaint);
        }
    }

    /**
     * Checked only when the next touch event arrives; an animation already running is not stopped.
     */
    public void setFeedbackEnabled(boolean z) {
        this.feedbackEnabled = z;
    }

    /**
     * Read when the next animator is built; a value with none of the low four bits set makes
     * handleTouchEvent ignore all touches.
     */
    public void setAnimationMode(int i) {
        this.animationMode = i;
    }

    /**
     * MULTIPLY tinting multiplies each background channel by the tint, so a lighter tint changes
     * the background less.
     */
    public void applyTint(int i) {
        this.targetView.setBackgroundTintList(ColorStateList.valueOf(i));
        this.targetView.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }

}

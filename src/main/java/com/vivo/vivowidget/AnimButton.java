/*
 * A Button that shrinks and tints its background while pressed, then animates back on release.
 * Construction reads style attributes, most of them into static fields, and checks the ROM version
 * by reflection. Each layout pass picks the pressed scale and rebuilds the press AnimatorSet.
 * onTouchEvent starts the press set on down and builds a release set on up or cancel, but only
 * when the button is enabled and either the ROM check or setAllowAnim permits it. The press
 * listeners record the current color and scales, so the release starts from wherever the press
 * stopped. Every touch event is still passed on to Button.
 */
package com.vivo.vivowidget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import com.vivo.vivoblurview.BlurStringIds;
import com.vivo.vivoblurview.BlurAttrIds;
import com.vivo.vivoblurview.CalendarIds;

public class AnimButton extends Button {
    /**
     * Rest scale that the press set starts from and the release set returns to.
     */
    private static float normalScale = 1.0f;
    private float pressedScaleX;
    private float pressedScaleY;
    private static PathInterpolator releaseInterpolator;
    private static PathInterpolator pressInterpolator;
    private static int pressDuration;
    private static int releaseDuration;
    private static int pressedColor;
    private static int normalColor = -1;
    private int screenWidth;
    private int screenHeight;
    private float widthRatio = 0.67f;
    private AnimatorSet pressAnimator;
    private AnimatorSet releaseAnimator;
    /**
     * currentScaleX, currentScaleY and currentColor are written only by animator update listeners,
     * and release reads them as its start values; before any update they hold the field defaults.
     */
    private float currentScaleX;
    private float currentScaleY;
    private int currentColor;
    /**
     * onTouchEvent ORs this flag with romSupportsAnim, so setAllowAnim can enable animation where
     * the ROM check fails but cannot disable it where the check passes.
     */
    private boolean allowAnim = false;
    private boolean romSupportsAnim;

    public interface AnimStateListener {
    }

    public void setListener(AnimStateListener listener) {
    }

    /**
     * Runs after every layout, so the pressed scales chosen in onLayout are captured here. Three
     * animators run together from the rest values to the pressed values; only the color listener
     * applies anything (the tint) each frame, while the scale listeners just record values for the
     * release.
     */
    private void initPressAnimator() {
        ValueAnimator scaleXAnimator=ObjectAnimator.ofArgb(this,"color",new int[]{normalColor,pressedColor});
        ValueAnimator objectAnimatorOfFloat=ObjectAnimator.ofFloat(this,"scaleX",new float[]{normalScale,pressedScaleX});
        ValueAnimator objectAnimatorOfFloat2=ObjectAnimator.ofFloat(this,"scaleY",new float[]{normalScale,pressedScaleY});
        this.pressAnimator=new AnimatorSet();
        this.pressAnimator.setDuration((long) releaseDuration);
        this.pressAnimator.setInterpolator(pressInterpolator);
        this.pressAnimator.playTogether(new Animator[]{scaleXAnimator,objectAnimatorOfFloat,objectAnimatorOfFloat2});
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AnimButton.this.currentColor = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                AnimButton animButton = AnimButton.this;
                animButton.applyTint(animButton.currentColor);
            }
        });
        objectAnimatorOfFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AnimButton.this.currentScaleX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            }
        });
        objectAnimatorOfFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AnimButton.this.currentScaleY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            }
        });
    }

    @TargetApi(21)
    public void startPressAnimation() {
        // Stays null until the first layout, so a press before then does not animate. Calling
        // cancel before start replays the press from its rest values instead of continuing.
        AnimatorSet animatorSet = this.pressAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
            this.pressAnimator.start();
        }
    }

    @TargetApi(21)
    public void startReleaseAnimation() {
        // Cancelling freezes currentColor and the current scales at the last frame the press
        // reached, and the release animators below start from those values.
        AnimatorSet animatorSet = this.pressAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ValueAnimator scaleXAnimator  = ObjectAnimator.ofArgb(this,"color",new int[]{this.currentColor, normalColor});
        ObjectAnimator objectAnimatorOfFloat=ObjectAnimator.ofFloat(this,"scaleX",new float[]{this.currentScaleX,normalScale});
        ObjectAnimator objectAnimatorOfFloat2=ObjectAnimator.ofFloat(this,"scaleY",new float[]{this.currentScaleY,normalScale});
        this.releaseAnimator=new AnimatorSet();
        // Shorten the release duration in proportion to how far the press animation got
        this.releaseAnimator.setDuration((long) ((int) ((((float) pressDuration) * this.currentScaleX) / pressedScaleX)));
        this.releaseAnimator.setInterpolator(releaseInterpolator);
        this.releaseAnimator.playTogether(new Animator[]{scaleXAnimator,objectAnimatorOfFloat,objectAnimatorOfFloat2});
        // The tint is reapplied on every release frame, as in the press set.
        scaleXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AnimButton.this.currentColor = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                AnimButton.this.applyTint(AnimButton.this.currentColor);
            }
        });
        scaleXAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        this.releaseAnimator.start();
    }

    @TargetApi(21)
    public void applyTint(int tintColor) {
        Drawable drawable = getBackground();
        if (!(drawable == null)) {
            drawable.setTint(tintColor);
            drawable.setTintMode(PorterDuff.Mode.MULTIPLY);
            setBackground(drawable);
        }
    }

    /**
     * Style attributes fall back to the style resource passed here; otherwise the defaults are
     * 0.95 pressed scale, 250 ms press and 300 ms release.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        int[] iArr = CalendarIds.AnimButton;
        TypedArray obtainStyledAttributes =context.obtainStyledAttributes(attrs, iArr, 0, BlurStringIds.stringId1);
        // Apart from the pressed scales, these fields are static, so every AnimButton shares them.
        // The most recent inflation overwrites those values for all instances.
        pressedScaleX = obtainStyledAttributes.getFloat(CalendarIds.AnimButton_pressedScaleX, 0.95F);
        pressedScaleY = obtainStyledAttributes.getFloat(CalendarIds.AnimButton_pressedScaleY, 0.95F);
        releaseInterpolator =
                (PathInterpolator) AnimationUtils.loadInterpolator(context, obtainStyledAttributes.getResourceId(CalendarIds.AnimButton_releaseInterpolator, BlurAttrIds.attrId2));
        pressInterpolator =
                (PathInterpolator) AnimationUtils.loadInterpolator(context, obtainStyledAttributes.getResourceId(CalendarIds.AnimButton_pressInterpolator, BlurAttrIds.attrId1));
        pressDuration = obtainStyledAttributes.getInteger(CalendarIds.AnimButton_pressDuration, 250);
        releaseDuration = obtainStyledAttributes.getInteger(CalendarIds.AnimButton_releaseDuration, 300);
        pressedColor = obtainStyledAttributes.getColor(CalendarIds.AnimButton_pressedColor, -3487030);
        obtainStyledAttributes.recycle();
        // ROM version via reflection; animations are enabled from ROM 12 on
        float f = 12.0f;
        // If the class or method is absent, the exception is swallowed and f keeps 12, so
        // animation counts as supported.
        try {
            f = ((Float) Class.forName("android.os.FtBuild").getMethod("getRomVersion", new Class[0]).invoke(null, new Object[0])).floatValue();
        } catch (Exception unused) {
        }
        this.romSupportsAnim = f >= 12.0f;
        // Screen width in pixels at construction time; onLayout compares the button width with it.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }
    /**
     * This constructor has no attributes, so initFromAttributes reads the default style values.
     */
    public AnimButton(Context context) {
        super(context);
        initFromAttributes(context, null);
    }
    public AnimButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initFromAttributes(context, attributeSet);
    }

    public AnimButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initFromAttributes(context, attributeSet);
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Each layout pass overwrites the pressed scales only for a narrow button. Once a layout
        // sets 0.85, nothing resets it, even if a later layout is wider.
        super.onLayout(z, i, i2, i3, i4);
        // Buttons narrower than 67% of the screen width get a deeper 0.85 press scale. On a 1080
        // px wide screen the cutoff is 723.6 px. This writes only this button's pressed scale.
        if (((float) getWidth()) < ((float) this.screenWidth) * this.widthRatio) {
            pressedScaleY =  0.85f;
            pressedScaleX = 0.85f;
        }
        this.initPressAnimator();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Raw MotionEvent constants: 0 is ACTION_DOWN, 1 ACTION_UP, 3 ACTION_CANCEL; other actions
        // such as moves go straight to Button.
        int action =motionEvent.getAction();
        if ((action != 0)) {
            if((action != 1) && (action != 3)) {
                return super.onTouchEvent(motionEvent);
            } else if (!isEnabled() || !this.romSupportsAnim && !this.allowAnim) {
                return super.onTouchEvent(motionEvent);
            }
            this.startReleaseAnimation();
            return super.onTouchEvent(motionEvent);
        } else {
            if (isEnabled()) {
                if((this.romSupportsAnim )||( this.allowAnim)) {
                    this.startPressAnimation();
                }
            }
            return super.onTouchEvent(motionEvent);
        }
    }

    public void setAllowAnim(boolean z) {
        this.allowAnim = z;
    }

}

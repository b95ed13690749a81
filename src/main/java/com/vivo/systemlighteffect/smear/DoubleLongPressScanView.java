/*
 * Builds a glow-and-sweep light effect, though onDraw only calls View's default drawing.
 * initPaints, which every constructor runs, creates five paints that all start at alpha 0, two
 * particle emitters fed by feather shaders, and three animators. The fade-in and fade-out
 * animators write the same alpha to all five paints and copy their value into progressValue. The
 * long sweep animator advances both emitters, slides the shared shader matrix and invalidates on
 * every frame. The end of a fade-out cancels the sweep, and detaching from the window cancels it
 * too.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import app.debug.HdrUtils;

import app.shader2.FeatherShader;

import app.render.ParticleEmitter;

import effect.SmearDefaults;

public class DoubleLongPressScanView extends View {

    /**
     * sweepAnimator drives the emitters and the shader offset, while the two fade animators change
     * only paint alpha and progressValue.
     */
    private ValueAnimator sweepAnimator, fadeInAnimator, fadeOutAnimator;
    private ParticleEmitter sweepEffectA, sweepEffectB;
    private Shader sweepShaderA, sweepShaderB;
    private Matrix matrix;
    /**
     * Last value written by whichever fade animator ran, from 0 when fully transparent to 1 at
     * full alpha.
     */
    private float progressValue;

    private float blurPx;
    private Paint glowPaint, outerGlowPaint, strokePaint, sweepPaint, secondSweepPaint;
    private boolean isAnimating = false;
    private boolean visible = true;
    private int touchCount = 0;



    public DoubleLongPressScanView(Context context) {
        super(context);
        initPaints(context);

    }

    public DoubleLongPressScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);

    }

    public DoubleLongPressScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);

    }

    /**
     * Scales dp by display density, then adds 0.5 and truncates, which rounds positive values to
     * the nearest pixel; with density 2.75, 6 dp gives 16.5 + 0.5 = 17.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds two feather-shaded paints and two particle emitters with identical settings; both
     * emitters are constructed with sweepPaint.
     */
    private void setupSweepEffects() {
        FeatherShader sweepShader = new FeatherShader(mContext);
        sweepShader.setFeather(0.8f);

        HdrUtils.setShaderHdrInfo(sweepShader,true,SmearDefaults.SWEEP_SHADER_HDR);

        sweepPaint = new Paint();
        // Starts transparent until a fade-in animator raises its alpha toward 255.
        sweepPaint.setAlpha(0);
        HdrUtils.setPaintHdrInfo(sweepPaint, true, 5f);
        sweepPaint.setShader(sweepShader);

        sweepEffectA = new ParticleEmitter(sweepPaint);
        sweepEffectA.setDuration(5f);
        sweepEffectA.setContinuous(true);
        sweepEffectA.setEmissionRate(SmearDefaults.EMISSION_RATE);
        sweepEffectA.setMaxParticles(1000);
        sweepEffectA.setShapeType(ParticleEmitter.SHAPE_CIRCLE);
        sweepEffectA.setAngle(0, 360);
        sweepEffectA.setLifetimeMin(SmearDefaults.LIFETIME_MIN);


        sweepEffectA.setCoordMode(ParticleEmitter.MODE_RELATIVE);
        sweepEffectA.setParticleSize(SmearDefaults.PARTICLE_SIZE);
        sweepEffectA.setWidthRange(SmearDefaults.WIDTH_MIN, SmearDefaults.WIDTH_MAX);
        sweepEffectA.setGravityRange(0.5f, 1.0f);
        sweepEffectA.setSpeedRange(0f, 0f);

        sweepEffectA.setStartColor(1f, 1f, 1f, 0.5f, 0, 0, 0, 1f);
        sweepEffectA.setEndColor(1f, 1f, 1f, 0, 0, 0, 0, 0);

        FeatherShader secondSweepShader = new FeatherShader(mContext);
        secondSweepShader.setFeather(0.8f);
        HdrUtils.setShaderHdrInfo(secondSweepShader,true,5f);
        secondSweepPaint = new Paint();
        secondSweepPaint.setAlpha(0);
        HdrUtils.setPaintHdrInfo(secondSweepPaint, true, 5f);
        secondSweepPaint.setShader(secondSweepShader);

        // Takes sweepPaint, the same paint as sweepEffectA, with matching emission, lifetime,
        // size, gravity and color settings.
        sweepEffectB = new ParticleEmitter(sweepPaint);
        sweepEffectB.setDuration(5f);
        sweepEffectB.setContinuous(true);
        sweepEffectB.setEmissionRate(SmearDefaults.EMISSION_RATE);
        sweepEffectB.setMaxParticles(1000);
        sweepEffectB.setShapeType(ParticleEmitter.SHAPE_CIRCLE);
        sweepEffectB.setAngle(0, 360);
        sweepEffectB.setLifetimeMin(SmearDefaults.LIFETIME_MIN);

        sweepEffectB.setCoordMode(ParticleEmitter.MODE_RELATIVE);
        sweepEffectB.setParticleSize(SmearDefaults.PARTICLE_SIZE);
        sweepEffectB.setWidthRange(SmearDefaults.WIDTH_MIN, SmearDefaults.WIDTH_MAX);
        sweepEffectB.setGravityRange(0.5f, 1.0f);
        sweepEffectB.setSpeedRange(0f, 0f);

        sweepEffectB.setStartColor(1f, 1f, 1f, 0.5f, 0, 0, 0, 1f);
        sweepEffectB.setEndColor(1f, 1f, 1f, 0, 0, 0, 0, 0);

    }


    /**
     * Runs the HDR support check before any paint gets HDR info, then creates the paints, the
     * sweep effects and the animators in that order. Every paint begins at alpha 0, so the effect
     * stays invisible until a fade-in.
     */
    private void initPaints(Context context) {
        HdrUtils.checkHdrSupport(context);
        glowPaint = new Paint();
        glowPaint.setColor(Color.WHITE); // 白色光带
        glowPaint.setStyle(Paint.Style.FILL); // 填充样式
        glowPaint.setAntiAlias(true); // 抗锯齿
        glowPaint.setAlpha(0);
        // The blur radius is a whole pixel count taken from dpToPx.
        glowPaint.setMaskFilter(new BlurMaskFilter(dpToPx(SmearDefaults.GLOW_BLUR_DP), BlurMaskFilter.Blur.NORMAL));

        HdrUtils.setPaintHdrInfo(glowPaint, true,SmearDefaults.GLOW_HDR);
        blurPx = dpToPx(SmearDefaults.BLUR_DP);

        outerGlowPaint = new Paint();
        outerGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outerGlowPaint.setAntiAlias(true); // 抗锯齿
        outerGlowPaint.setAlpha(0);
        outerGlowPaint.setMaskFilter(new BlurMaskFilter(dpToPx(SmearDefaults.OUTER_GLOW_BLUR_DP), BlurMaskFilter.Blur.NORMAL));// 使用正常的模糊类型
        HdrUtils.setPaintHdrInfo(outerGlowPaint, true,SmearDefaults.OUTER_GLOW_HDR);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setAlpha(0);
        strokePaint.setMaskFilter(new BlurMaskFilter(dpToPx(SmearDefaults.OUTER_GLOW_BLUR_DP), BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(strokePaint, true, SmearDefaults.OUTER_GLOW_HDR);

        // Shared by both sweep shaders and reset before each sweep frame sets a new translation.
        matrix = new Matrix();
        setupSweepEffects();

        // One linear 200000 ms leg from 0 to 1, then reversed back to 0, repeating until
        // cancelled.
        sweepAnimator = ValueAnimator.ofFloat(0f, 1f);
        sweepAnimator.setDuration(200000);
        sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Converts progress back to milliseconds within the leg, so the emitters receive
                // values from 0 to 200000; at progress 0.25 that is 50000.
                sweepEffectA.update((long) (progress * 200000));
                sweepEffectB.update((long) (progress * 200000));
                // The shader offset step is skipped until both sweep shader fields are set.
                if (sweepShaderA != null && sweepShaderB != null) {
                    matrix.reset();
                    // The translation runs from minus two widths at progress 0 to zero at progress
                    // 1; with width 1080 and progress 0.5 it is 1080 - 2160 = -1080.
                    float progressWidth = getWidth() * 2f;
                    matrix.setTranslate(progress * progressWidth - progressWidth, 0);
                    sweepShaderA.setLocalMatrix(matrix);
                    sweepShaderB.setLocalMatrix(matrix);
                }
                // Requests a redraw on every sweep frame, even when the shader step was skipped.
                invalidate();
            }
        });

        // Runs from 0 to 1 over 333 ms on a cubic curve with control points (0.25, 0.45) and (0.3,
        // 1).
        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.setDuration(333L);
        fadeInAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Truncated to an int, so progress 0.5 gives alpha 127.
                int alpha = (int) (progress * 255);
                glowPaint.setAlpha(alpha);
                outerGlowPaint.setAlpha(alpha);

                strokePaint.setAlpha(alpha);
                sweepPaint.setAlpha(alpha);
                secondSweepPaint.setAlpha(alpha);
                progressValue = progress;
            }
        });

        // Uses the same duration and curve as the fade-in but runs from 1 back to 0.
        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.setDuration(333L);
        fadeOutAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                int alpha = (int) (progress * 255);
                glowPaint.setAlpha(alpha);
                outerGlowPaint.setAlpha(alpha);

                strokePaint.setAlpha(alpha);
                sweepPaint.setAlpha(alpha);
                secondSweepPaint.setAlpha(alpha);
                progressValue = progress;
            }
        });
        // The sweep is stopped only after the fade ends, so particles and shader motion keep
        // running while the alpha falls. ValueAnimator also calls onAnimationEnd after cancel, so
        // cancelling the fade-out stops the sweep as well.
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sweepAnimator.cancel();
            }
        });
    }

    public void setOnAnimationStateListener(OnAnimationStateListener listener) {

    }


    public interface OnAnimationStateListener {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Cancelling the infinite sweep stops its per-frame invalidate calls once the view is
     * detached; the fade animators are not touched.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
    }

}

/*
 * Rect render node that draws a black OuterDiffusionEffect with BlendMode.DST_IN, keeping already
 * drawn content in proportion to the shader's alpha. startAnimation queues four animations, all
 * under id 1003. Two raise the shader's width and height scales from 0 to 0.5 and then to 1, and
 * two grow the inner gradient width from startRadius through midRadius to endRadius. Each public
 * setter forwards one value to a differently named shader method.
 */
package effect.animation;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import animation4.AnimationConfig;

import app.render.RenderTree;

import app.shader2.OuterDiffusionEffect;

import effect.AmbientEffect;

/**
 * 动画4的分散效果
 *
 */
public class FadeMaskPaint extends RenderTree.RectNode {

    /**
     * Created in the constructor and set as the paint's shader; every setter writes through it.
     */
    private final OuterDiffusionEffect shader;

    /**
     * 起始半径
     * 半径从startRadius->midRadius->endRadius
     */
    private float startRadius = 200;

    /**
     * 中间半径，具体看上面
     */
    private float midRadius = 200;

    /**
     * 最终半径
     */
    private float endRadius = 400f;

    public FadeMaskPaint(Context context) {
        super(new Paint());
        shader = new OuterDiffusionEffect(context);
        shader.setColor(0xFF000000);
        paint.setShader(shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }

    /**
     * Radius is stored as the shader's inner gradient width.
     */
    private void setRadius(float r) {
        shader.setDiffusionInGradientWidth(r);
    }

    public void setResolution(float width, float height) {
        shader.setDiffusionPos(width, height);
    }

    public void startAnimation(AmbientEffect ambientEffect, AnimationConfig.EndListener endListener) {
        // 动画1：
        PathInterpolator pathInterpolator = new PathInterpolator(0.78f, 0, 0.92f, 0.47f);
        ambientEffect.addAnimation(
                1003,
                new AnimationConfig(
                        0,
                        500,
                        pathInterpolator,
                        new AnimationConfig.ProgressListener() {
                            @Override
                            public void onProgress(float progress) {
                                // This first stage ends at 0.5 for both scales, the value the
                                // third animation starts from.
                                setAlpha(0.5f * progress);
                                setBrightness(0.5f * progress);
                            }
                        }));

        // 动画2：圆越来越大
        PathInterpolator pathInterpolator2 = new PathInterpolator(0.44f, 0.0f, 0.76f, 0f);  // 0.25s
        ambientEffect.addAnimation(
                1003,
                new AnimationConfig(
                        0,
                        250,
                        pathInterpolator2,
                        new AnimationConfig.ProgressListener() {
                            @Override
                            public void onProgress(float progress) {
                                // With startRadius and midRadius both 200, rr is 0 and this stage
                                // holds the radius at 200.
                                float rr = midRadius - startRadius;
                                setRadius(startRadius + rr * progress);
                            }
                        }));

        // 动画3:圆越来越亮，且常态化
        PathInterpolator pathInterpolator3 = new PathInterpolator(0.07f, 0.14f, 0.25f, 1f);  // 0.75s
        // The caller's endListener is tied to the end of this stage only, not to the radius
        // stages.
        ambientEffect.addAnimation(
                1003,
                new AnimationConfig(
                        500,
                        750,
                        pathInterpolator3,
                        null,
                        new AnimationConfig.ProgressListener() {
                            @Override
                            public void onProgress(float fraction) {
                                // Fraction 0 is skipped, so nothing is written then. Above 0, both
                                // scales go from 0.5 to 1, for example 0.75 at fraction 0.5.
                                if (fraction > 0) {
                                    setAlpha(0.5f + 0.5f * fraction);
                                    setBrightness(0.5f + 0.5f * fraction);
                                }
                            }
                        },
                        new AnimationConfig.EndListener() {
                            @Override
                            public void onEnd() {
                                // A null endListener is allowed and skipped.
                                if (endListener != null) {
                                    endListener.onEnd();
                                }
                            }
                        }));

        // 动画4+5：圆越来越大
        PathInterpolator pathInterpolator56 = new PathInterpolator(0.51f, 0.33f, 0.74f, 0.87f);  // 0.25s
        ambientEffect.addAnimation(
                1003,
                new AnimationConfig(
                        250,
                        250,
                        pathInterpolator56,
                        new AnimationConfig.ProgressListener() {
                            @Override
                            public void onProgress(float progress) {
                                // Zero progress is skipped; otherwise the radius grows from 200 to
                                // 400, for example 300 at progress 0.5.
                                if (progress > 0) {
                                    float rr = endRadius - midRadius;
                                    setRadius(midRadius + rr * progress);
                                }
                            }
                        }));
    }

    /**
     * Forwards to the shader's diffusion height scale.
     */
    public void setBrightness(float v) {
        shader.setDiffusionHeightScale(v);
    }

    /**
     * Forwards to the shader's diffusion width scale.
     */
    public void setAlpha(float v) {
        shader.setDiffusionWidthScale(v);
    }

    public void setGradient(float width, float height) {
        shader.setDiffusionSize(width, height);
    }

    /**
     * Passes the type value to the shader's setEffectType.
     */
    public void setColor2(int effectType) {
        shader.setEffectType(effectType);
    }

    /**
     * The value goes to the shader's outer alpha.
     */
    public void setTime(float time) {
        shader.setOuterAlpha(time);
    }
}

/*
 * Draws one ambient light effect through a render-tree node and animates it in and out. The
 * constructor picks a circle, oval or rounded-rectangle node by effect type and builds appear and
 * hide animation configs whose per-frame callbacks resize the node, fade the shared Paint and
 * update shader uniforms. Callers configure size, colors, radius, blur and HDR, then call
 * initPaint to attach a solid color, a RadialGradient or a runtime shader loaded from a raw
 * resource. layoutEffect or setPositionCentered set the base offset and direction that both
 * animations read. appearProgress records how far the appear animation got, so the hide animation
 * shrinks from that point.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

import animation4.AnimationConfig;

import app.debug.HdrUtils;
import app.debug.Logger;
import app.debug.ReflectUtils;
import app.debug.ShaderSourceLoader;

import app.shader.RuntimeShaderCheck;
import app.shader.RuntimeShaders;

import app.vibrancy.ArrayUtils;

import app.shader3.FloatArrayUniform;
import app.shader3.FloatUniform;
import app.shader3.IntUniform;

import app.render.RenderTree;

import app.res2.ResourceIds;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderUniformSetter;

public class AmbientEffectNode {
    private static final String TAG = "AmbientEffectNode";
    /**
     * 效果类型（1：圆形，4：椭圆，2：按方向展开的着色器，其余：圆角矩形着色器）
     */
    private int effectType;

    /**
     * Full-size width and height set by setSize; the animations interpolate toward these values,
     * and layoutEffect uses them for both orientation and offsets, so setSize must come first.
     */
    private float width;
    private float height;
    /**
     * Only written by setEffectId and read in log lines and getEffectId.
     */
    private int effectId;


    /**
     * 不透明
     */
    private static final int MAX_ALPHA = 255;

    /**
     * 渐变的起始颜色
     */
    private int startColor = Color.parseColor("#ffffff");
    /**
     * ARGB stops for the type 4 RadialGradient; setColorsAndAlphas rebuilds it at full length,
     * while initPaint rewrites only the first two entries.
     */
    private int gradientColors[];

    /**
     * 渐变的结束颜色
     */
    private int endColor = Color.parseColor("#ffffff");

    /**
     * 渐变的位置
     */
    private float gradientSteps[] = new float[]{0, 1};//取值范围为[0 - 1]

    private int startAlpha = 255, endAlpha = 255;//渐变的起始、结束不透明度

    private int colorsArray[];

    private float alphasArray[];
    /**
     * RGBA rows scaled to 0..1 for the runtime shader; the row count picks which colorsN/stepsN
     * uniform pair setColorUniforms writes. The default is two white rows at 0.8 and 0.2 alpha.
     */
    private float normalizedColors[][] = {{1f, 1f, 1f, 0.8f}, {1f, 1f, 1f, 0.2f}};

    /**
     * Top-left corner of the node, computed as the anchor point minus half the stored size; appear
     * and hide positions are measured from it.
     */
    private float offsetX, offsetY;// 起始位置


    /**
     * Starting extent before appear: the circle or oval radius grows from edgeInset to radius, and
     * the rounded-rect side grows from 2*edgeInset to width.
     */
    private float edgeInset;
    private Context context;

    /**
     * Concrete subtype chosen by effectType in the constructor; the casts elsewhere rely on that
     * match.
     */
    private RenderTree.DrawNode renderer;
    private Paint paint;//画笔
    /**
     * Circle/oval radius at full appear and radius of the type 4 gradient.
     */
    private float radius;
    /**
     * Turned into a BlurMaskFilter by initPaint only when positive; setBlurRadius applies changes
     * immediately.
     */
    private float blurRadius = 100;

    /**
     * Last appear value in (0,1]; hide multiplies by it, resetProgress clears it and
     * setDuration(0) sets it to 1.
     */
    private float appearProgress;
    private Shader shader; //shader着色器

    /**
     * HDR multiplier handed to HdrUtils; setHdrRadio keeps it within 1..8, and a value of 1 means
     * HDR off.
     */
    private float hdrRadio = 1.2f;
    /**
     * Shared by both animations and the base that getHideAnimation scales down.
     */
    private int duration = 200;

    /**
     * Rounded-rect corner radii at full appear; both animations scale them by progress.
     */
    private float lightOffsetX;// rx值
    private float lightOffsetY;// ry值

    /**
     * 0 grows rightward from a fixed left edge, 2 grows leftward from a fixed right edge, 1 grows
     * downward, 3 grows upward, and 5 means centered. The value is also sent to the shader's
     * direction uniform.
     */
    private int direction;//由手指触点边缘向中心扩散

    private OnAnimationEndListener appearEndListener;

    private OnAnimationEndListener hideEndListener;


    /**
     * Paint is created before the node because each node constructor receives it. Appear updates
     * go through onAppearAnimationUpdate, which drops progress 0; hide updates go straight to
     * doHideAnimation.
     */
    public AmbientEffectNode(int type, Context context) {
        paint = new Paint();
        gradientColors = new int[]{Color.argb(MAX_ALPHA, Color.red(startColor), Color.green(startColor), Color.blue(startColor)),
                Color.argb(endAlpha, Color.red(endColor), Color.green(endColor), Color.blue(endColor))};
        edgeInset = 0;
        appearAnimation = new AnimationConfig(0, duration, value -> onAppearAnimationUpdate(value), () -> onAppearAnimationEnd());
        hideAnimation = new AnimationConfig(0, duration, value -> doHideAnimation(value), () -> onHideAnimationEnd());
        this.effectType = type;
        this.context = context;
        // Type 1 uses a circle and type 4 an oval; every other type, including 2, uses a rounded
        // rectangle, which the RoundRectNode casts below depend on.
        if (type == 1) {
            renderer = new RenderTree.CircleNode(paint);
        } else if (type == 4) {
            renderer = new RenderTree.OvalNode(paint);
        } else {
            renderer = new RenderTree.RoundRectNode(paint);
        }
        // Both animations use the same cubic Bézier easing curve.
        appearAnimation.interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
        hideAnimation.interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    }

    /**
     * Applies appear progress value: alpha is value*255 truncated, so 0.5 gives 127. For a circle
     * with edgeInset 10 and radius 110, value 0.5 sets radius 60.
     */
    private void doAppearAnimation(float value) {
        Logger.debug(TAG, "doAppearAnimation effectId: " + effectId + "; t = " + value + "; appearAnimation:" + appearAnimation.hashCode());
        if (value == 0) {
            return;
        }
        appearProgress = value;
        paint.setAlpha((int) (value * MAX_ALPHA));
        if (effectType == 1 || effectType == 4) {
            updateRendererProgress(edgeInset + (radius - edgeInset) * value);
        } else if (effectType == 2) {
            /*
              控制shader的升变和消失
              曲线公式:y = (max - min) * x + min
             */
            if (RuntimeShaderCheck.isRuntimeShader(shader)) {
                FloatUniform.set(RuntimeShaders.asRuntimeShader(shader), "uAlpha", value);
            }
            // Width grows from height to width with the left edge fixed; for 300x100 at value 0.5
            // the node is 200x100.
            if (direction == 0) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", height + (width - height) * value, height);
                renderer.setSize(height + (width - height) * value, height);
                renderer.setPosition(offsetX, offsetY);
            } else if (direction == 1) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", width, width + (height - width) * value);
                renderer.setSize(width, width + (height - width) * value);
                renderer.setPosition(offsetX, offsetY);
            } else if (direction == 2) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", height + (width - height) * value, height);
                renderer.setSize(height + (width - height) * value, height);
                renderer.setPosition(offsetX + (width - height) * (1.0f - value), offsetY);
            } else if (direction == 3) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", width, width + (height - width) * value);
                renderer.setSize(width, width + (height - width) * value);
                renderer.setPosition(offsetX, offsetY + (height - width) * (1.0f - value));
            }
        } else {
            if (RuntimeShaderCheck.isRuntimeShader(shader)) {
                FloatUniform.set(RuntimeShaders.asRuntimeShader(shader), "uAlpha", value);
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", (edgeInset * 2) + (width - edgeInset * 2) * value, (edgeInset * 2) + (width - edgeInset * 2) * value);
                renderer.setSize((edgeInset * 2) + (width - edgeInset * 2) * value, (edgeInset * 2) + (width - edgeInset * 2) * value);
                //圆角矩形rx，ry
                ((RenderTree.RoundRectNode) renderer).setCornerRadius(lightOffsetX * value, lightOffsetY * value);
                renderer.setPosition(offsetX + (width / 2 - edgeInset) * (1.0f - value), offsetY + (width / 2 - edgeInset) * (1.0f - value));
            }
        }
    }


    @NonNull
    private RuntimeShader createShader(String shaderCode) {
        RuntimeShader runtimeShader = RuntimeShaderFactory.createRuntimeShader(shaderCode);
        setColorUniforms(runtimeShader);
        IntUniform.set(runtimeShader, "direction", 0);//方向
        ShaderUniformSetter.setFloat2Uniform(runtimeShader, "size", width, height);
        FloatUniform.set(runtimeShader, "uAlpha", 0f);
        return runtimeShader;
    }

    //仅在进度大于0时执行入场动画
    private void onAppearAnimationUpdate(float value) {
        if (value > 0) {
            doAppearAnimation(value);
        }
    }

    private void onAppearAnimationEnd() {
        if (appearEndListener != null) {
            appearEndListener.onAnimationEnd();
        }
    }

    private void onHideAnimationEnd() {
        if (hideEndListener != null) {
            hideEndListener.onAnimationEnd();
        }
    }

    /**
     * Hide runs value 0→1 over an effective progress of appearProgress*(1-value). With
     * appearProgress 0.6 and value 0.5 the effective progress is 0.3, giving alpha 76.
     */
    private void doHideAnimation(float value) {
        Logger.debug(TAG, effectId + "doHideAnimation value = " + value + " mLastAppearAnimationValue= " + appearProgress + " animation:" + hideAnimation.hashCode());
        if (value == Float.NaN) {
            Logger.warn(TAG, effectId + "doHideAnimation \u76f4\u63a5\u7ed3\u675f");
            if (hideEndListener != null) {
                hideEndListener.onAnimationEnd();
            }

            return;
        }
        paint.setAlpha((int) (appearProgress * (1f - value) * MAX_ALPHA));
        if (effectType == 1 || effectType == 4) {
            // If appear never ran, appearProgress is 0 and the radius is left unchanged.
            if (appearProgress > 0) {
                updateRendererProgress(edgeInset + (radius - edgeInset) * appearProgress * (1f - value));
            }
        } else if (effectType == 2) {
            //控制shader的升变和消失
            if (RuntimeShaderCheck.isRuntimeShader(shader)) {
                FloatUniform.set(RuntimeShaders.asRuntimeShader(shader), "uAlpha", ((1f - value)) * appearProgress);
            }
            if (direction == 0) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", height + (width - height) * ((1.0f - value)) * appearProgress, height);
                renderer.setSize(height + (width - height) * ((1.0f - value)) * appearProgress, height);
                renderer.setPosition(offsetX, offsetY);
            } else if (direction == 2) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", height + (width - height) * ((1.0f - value)) * appearProgress, height);
                renderer.setSize(height + (width - height) * ((1.0f - value)) * appearProgress, height);
                // Uses the same right-edge-anchored offset as appear, with the effective progress
                // in place of value.
                renderer.setPosition(offsetX + (width - height) * (1.0f - (1.0f - value) * appearProgress), offsetY);
            } else if (direction == 1) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", width, width + (height - width) * ((1.0f - value)) * appearProgress);
                renderer.setSize(width, width + (height - width) * ((1.0f - value)) * appearProgress);
                renderer.setPosition(offsetX, offsetY);
            } else if (direction == 3) {
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", width, width + (height - width) * ((1.0f - value)) * appearProgress);
                renderer.setSize(width, width + (height - width) * ((1.0f - value)) * appearProgress);
                renderer.setPosition(offsetX, offsetY + (height - width) * (1.0f - (1.0f - value) * appearProgress));
            }
        } else {
            if (RuntimeShaderCheck.isRuntimeShader(shader)) {
                FloatUniform.set(RuntimeShaders.asRuntimeShader(shader), "uAlpha", ((1f - value)) * appearProgress);
                ShaderUniformSetter.setFloat2Uniform(RuntimeShaders.asRuntimeShader(shader), "size", (edgeInset * 2) + (width - edgeInset * 2) * ((1.0f - value)) * appearProgress, (edgeInset * 2) + (width - edgeInset * 2) * ((1.0f - value)) * appearProgress);
                renderer.setSize((edgeInset * 2) + (width - edgeInset * 2) * ((1.0f - value)) * appearProgress, (edgeInset * 2) + (width - edgeInset * 2) * ((1.0f - value)) * appearProgress);
                //圆角矩形rx，ry
                ((RenderTree.RoundRectNode) renderer).setCornerRadius(lightOffsetX * ((1.0f - value)) * appearProgress, lightOffsetY * ((1.0f - value)) * appearProgress);
                // This is the linear path from the offset at appearProgress a to the fully shrunk
                // offset h=width/2-edgeInset. It simplifies to h*(1-a*(1-value)), the same
                // centering formula as appear with the effective progress, so the square shrinks
                // about a fixed center.
                renderer.setPosition(offsetX + (width / 2 - edgeInset) * (1.0f - appearProgress) + ((width / 2 - edgeInset) - (width / 2 - edgeInset) * (1.0f - appearProgress)) * value,
                        offsetY + (width / 2 - edgeInset) * (1.0f - appearProgress) + ((width / 2 - edgeInset) - (width / 2 - edgeInset) * (1.0f - appearProgress)) * value);
            }
        }
    }

    /**
     * Sets colorCount, then writes the flattened rows (four floats per color) and gradientSteps to
     * the uniform pair whose suffix equals the row count, for 2 through 10. A single color sets
     * only colorCount.
     */
    private void setColorUniforms(RuntimeShader runtimeShader) {
        IntUniform.set(runtimeShader, "colorCount", normalizedColors.length);

        if (normalizedColors.length == 2) {
            FloatArrayUniform.set(runtimeShader, "colors2", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps2", gradientSteps);
        } else if (normalizedColors.length == 3) {
            FloatArrayUniform.set(runtimeShader, "colors3", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps3", gradientSteps);
        } else if (normalizedColors.length == 4) {
            FloatArrayUniform.set(runtimeShader, "colors4", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps4", gradientSteps);
        } else if (normalizedColors.length == 5) {
            FloatArrayUniform.set(runtimeShader, "colors5", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps5", gradientSteps);
        } else if (normalizedColors.length == 6) {
            FloatArrayUniform.set(runtimeShader, "colors6", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps6", gradientSteps);
        } else if (normalizedColors.length == 7) {
            FloatArrayUniform.set(runtimeShader, "colors7", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps7", gradientSteps);
        } else if (normalizedColors.length == 8) {
            FloatArrayUniform.set(runtimeShader, "colors8", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps8", gradientSteps);
        } else if (normalizedColors.length == 9) {
            FloatArrayUniform.set(runtimeShader, "colors9", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps9", gradientSteps);
        } else if (normalizedColors.length == 10) {
            FloatArrayUniform.set(runtimeShader, "colors10", ArrayUtils.flatten(normalizedColors));
            FloatArrayUniform.set(runtimeShader, "steps10", gradientSteps);
        }

    }

    public void enableVibrancy() {
        // Calls setVibrancyEffect(true) on the Paint by reflection through ReflectUtils.
        ReflectUtils.invokeMethod(paint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{true});
    }

    protected void disableBlur() {
        // Turns HDR off with ratio 1.0 and leaves the mask filter as it is.
        HdrUtils.setPaintHdrInfo(paint, false, 1.0F);
    }

    protected void updateBlur() {
        // Reapplies the stored hdrRadio, with HDR disabled when it equals 1.
        if (hdrRadio == 1) {
            HdrUtils.setPaintHdrInfo(paint, false, hdrRadio);
        } else {
            HdrUtils.setPaintHdrInfo(paint, true, hdrRadio);
        }
    }

    /**
     * Attaches the paint content for the current type, so call it after setColorsAndAlphas,
     * setRadius and setSize; it reads their state. It enables HDR even when hdrRadio is 1 and ends
     * at alpha 0, leaving the effect hidden until appear.
     */
    protected void initPaint() {
        if (effectType == 1) {
            paint.setColor(Color.WHITE);
        } else if (effectType == 4) {
            // The oval's second stop is forced transparent so the gradient fades out; it is
            // centered at the node's current position.
            gradientColors[0] = Color.argb(MAX_ALPHA, Color.red(startColor), Color.green(startColor), Color.blue(startColor));
            gradientColors[1] = Color.argb(0, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
            this.shader = new RadialGradient(renderer.getX(), renderer.getY(), radius, gradientColors, gradientSteps, Shader.TileMode.CLAMP);
            paint.setShader(shader);

        } else {
            // Creates a new shader each call with direction reset to 0, so layoutEffect or
            // setPositionCentered must follow to restore the direction uniform.
            shader = createShader(ShaderSourceLoader.readRawResource(context, ResourceIds.ambientShader));

            paint.setShader(shader);
        }
        HdrUtils.setPaintHdrInfo(paint, true, hdrRadio);
        if (blurRadius > 0) {
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
            paint.setMaskFilter(blurMaskFilter);
        }

        paint.setAlpha(0);
    }

    /**
     * 获取入场动画
     */
    protected AnimationConfig getAppearAnimation() {
        return appearAnimation;
    }

    /**
     * 获取渲染模块
     */
    protected RenderTree.DrawNode getRenderer() {
        return renderer;
    }

    /**
     * 获取描边的id
     */
    protected int getEffectId() {
        return effectId;
    }

    /**
     * 获取动画时间
     */
    protected int getDuration() {
        return duration;
    }

    /**
     * 获取描边的类型
     */
    protected int getEffectType() {
        return effectType;
    }

    protected float getHdrRadio() {
        return hdrRadio;
    }
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private AnimationConfig hideAnimation;

    /**
     * 获取消失动画，入场动画未完成时按进度缩短时长
     */
    protected AnimationConfig getHideAnimation() {
        if (appearProgress < 1 && appearProgress > 0) {
            BigDecimal decimalAppear = BigDecimal.valueOf(appearProgress);//还在渐变中
            BigDecimal decimalDuration = BigDecimal.valueOf(duration);
            int hideDuration = decimalDuration.multiply(decimalAppear).intValue();
            hideAnimation.duration = hideDuration;
        }
        return hideAnimation;
    }

    private AnimationConfig appearAnimation;

    /**
     * 设置模糊程度
     *
     * @param radius 半径
     */

    protected void setBlurRadius(float radius) {
        blurRadius = radius;
        if (blurRadius == 0) {
            paint.setMaskFilter(null);
        } else {
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
            paint.setMaskFilter(blurMaskFilter);
        }
    }

    /**
     * 设置enter缩小
     *
     * @param radius enter缩小的值
     */
    public void setInset(float radius) {
        edgeInset = radius;
    }

    /**
     * 设置入场动画结束监听
     */

    public void setAppearEndListener(OnAnimationEndListener listener) {
        this.appearEndListener = listener;
    }

    /**
     * 设置画笔颜色和透明度数据
     *
     * @param colors    颜色数组
     * @param alphas    透明度数组
     * @param positions 渐变位置数组
     */
    protected void setColorsAndAlphas(int[] colors, float[] alphas, float positions[]) {
        if (colors == null || alphas == null || positions == null || colors.length != alphas.length || positions.length != alphas.length) {
            Logger.error(TAG, "setColorsAndAlphas colors or alphas is null \u6216\u8005\u6570\u7ec4\u957f\u5ea6\u4e0d\u4e00\u81f4");
            return;
        }
        if (colors.length > 10) {
            Logger.error(TAG, "setColorsAndAlphas colors \u957f\u5ea6\u8d85\u8fc710");
            return;
        }
        colorsArray = colors;
        alphasArray = alphas;
        gradientSteps = positions;
        if (effectType == 1) {
            paint.setColor(colors[0]);
        } else if (effectType == 4) {
            gradientColors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                gradientColors[i] = Color.argb((int) (alphas[i] * 255.0f), Color.red(colors[i]), Color.green(colors[i]), Color.blue(colors[i]));
            }
            startAlpha = (int) (alphas[0] * 255.0f);
            endAlpha = (int) (alphas[alphas.length - 1] * 255.0f);
            startColor = colors[0];
            endColor = colors[colors.length - 1];
            this.shader = new RadialGradient(renderer.getX(), renderer.getY(), radius, gradientColors, gradientSteps, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        } else {
            normalizedColors = new float[colors.length][];
            for (int i = 0; i < colors.length; i++) {
                normalizedColors[i] = new float[]{
                        Color.red(colors[i]) / 255f,
                        Color.green(colors[i]) / 255f,
                        Color.blue(colors[i]) / 255f,
                        alphas[i]
                };
            }
            // Uniforms are pushed only to an existing runtime shader; otherwise createShader picks
            // up normalizedColors later.
            if (RuntimeShaderCheck.isRuntimeShader(shader)) {
                setColorUniforms(RuntimeShaders.asRuntimeShader(shader));
            }
        }

    }

    /**
     * set半径时更新圆或者是椭圆的半径
     *
     * @param radius 半径
     */
    protected void setRadius(float radius) {
        // Type 1 resizes the circle right away, and type 4 also rebuilds the gradient at the
        // node's current position. Other types only store the value.
        this.radius = radius;
        if (effectType == 1) {//圆
            ((RenderTree.CircleNode) renderer).setRadius(radius);
        } else if (effectType == 4) {//椭圆
            ((RenderTree.OvalNode) renderer).setRadius(radius);
            this.shader = new RadialGradient(renderer.getX(), renderer.getY(), radius, gradientColors, gradientSteps, Shader.TileMode.CLAMP);
            paint.setShader(shader);//重新更新shader
        }

    }

    /**
     * 设置动画的时间
     *
     * @param value 动画时长
     */
    protected void setDuration(int value) {
        // Updates both animations; a duration of 0 shows the effect fully at once and marks appear
        // complete, so hide scales from 1.
        duration = value;
        hideAnimation.duration = duration;
        appearAnimation.duration = duration;
        if (value == 0) {//直接操作不需要动画
            if (RuntimeShaderCheck.isRuntimeShader(shader)) {
                FloatUniform.set(RuntimeShaders.asRuntimeShader(shader), "uAlpha", 1.0f);
            }
            paint.setAlpha(MAX_ALPHA);
            appearProgress = 1.0f;
        }

    }

    /**
     * hdr效果的倍数
     *
     * @param hdrRadio hdr倍数，范围1-8
     */
    protected void setHdrRadio(float hdrRadio) {
        // Ignores values outside 1..8 and repeats of the current value; a ratio of 1 switches HDR
        // off.
        if (hdrRadio > 8 || hdrRadio < 1) {
            Logger.warn(TAG, "setHdrRadio: hdrRadio is not in the range of 1-8 .hdrRadio =" + hdrRadio);
            return;
        }
        if (this.hdrRadio == hdrRadio) {
            Logger.warn(TAG, "setHdrRadio hdrRadio is equal so return !");
            return;
        }
        this.hdrRadio = hdrRadio;
        if (hdrRadio == 1) {
            HdrUtils.setPaintHdrInfo(paint, false, hdrRadio);
        } else {
            HdrUtils.setPaintHdrInfo(paint, true, hdrRadio);
        }
    }

    /**
     * 设置特效的id
     *
     * @param type 特效id
     */
    protected void setEffectId(int type) {
        effectId = type;
    }

    /**
     * 设置消失动画结束监听
     */

    protected void setHideEndListener(OnAnimationEndListener listener) {
        this.hideEndListener = listener;
    }


    /**
     * 重置入场动画的进度
     */
    public void resetProgress() {
        appearProgress = 0;
    }

    /**
     * 放置指定的位置，设置居中还是边缘扩散
     *
     * @param x      触碰点的x
     * @param y      触碰点的y
     * @param width  绘制的范围width
     * @param height 绘制的范围height
     */
    protected void layoutEffect(float x, float y, float width, float height) {
        // Direction depends on the stored orientation and on where the touch falls within the
        // passed area. For a 300x100 effect touched at x 200 in a 1000-wide area, 0.2 < 0.5 gives
        // direction 0. A square effect or an exact midpoint gives 5. Offsets use the stored size,
        // not the passed width and height.
        if (this.width > this.height) {//横向
            if (x / width < 0.5f) {//从左边缘往中心扩散
                direction = 0;
            } else if (x / width > 0.5f) {
                direction = 2;
            } else {
                direction = 5;
            }
        } else if (this.width < this.height) {//竖向
            if (y / height < 0.5f) {
                direction = 1;
            } else if (y / height > 0.5f) {
                direction = 3;
            } else {
                direction = 5;
            }
        } else {
            direction = 5;
        }
        if (RuntimeShaderCheck.isRuntimeShader(shader)) {
            IntUniform.set(RuntimeShaders.asRuntimeShader(shader), "direction", direction);
        }
        offsetX = x - this.width / 2;
        offsetY = y - this.height / 2;
        renderer.setPosition(offsetX, offsetY);
    }

    /**
     * 设置偏移量，用于圆角矩形的rx，ry
     *
     * @param ox rx
     * @param oy ry
     */
    protected void setLightOffset(float ox, float oy) {
        // The corner radii take effect only on a rounded-rect node.
        lightOffsetX = ox;
        lightOffsetY = oy;
        if(renderer instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode) renderer).setCornerRadius(lightOffsetX, lightOffsetY);
        }
    }

    /**
     * 设置renderer的大小
     *
     * @param w 宽width
     * @param h 高height
     */
    protected void setSize(float w, float h) {
        // Circles are not resized here because their extent comes from setRadius. The size uniform
        // is synced only for type 2.
        Logger.debug(TAG, "setSize: mEffectWidth=" + w + ", mEffectHeight=" + h);
        width = w;
        height = h;
        if (renderer instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode)renderer).setSize(width,height);
        }
        if (renderer instanceof RenderTree.OvalNode) {
            ((RenderTree.OvalNode) renderer).setSize(width, height);
        }
        //同步shader中size的值
        if (effectType == 2 && RuntimeShaderCheck.isRuntimeShader(shader)) {
            RuntimeShader runtimeShader = RuntimeShaders.asRuntimeShader(shader);
            ShaderUniformSetter.setFloat2Uniform(runtimeShader, "size", width, height);
        }

    }

    /**
     * 设置位置居中
     *
     * @param x 中心x
     * @param y 中心y
     */
    protected void setPositionCentered(float x, float y) {
        // Forces the centered direction 5 and centers the stored size on (x, y).
        direction = 5;
        if (RuntimeShaderCheck.isRuntimeShader(shader)) {
            IntUniform.set(RuntimeShaders.asRuntimeShader(shader), "direction", direction);//更新方向
        }
        offsetX = x - this.width / 2;
        offsetY = y - this.height / 2;
        renderer.setPosition(offsetX, offsetY);
    }

    //动画过程中更新圆或椭圆的半径
    protected void updateRendererProgress(float currentRate) {
        // Types other than 1 and 4 are ignored, because only circle and oval nodes have a radius.
        if (effectType == 1) {
            ((RenderTree.CircleNode) renderer).setRadius(currentRate);
        } else if (effectType == 4) {
            ((RenderTree.OvalNode) renderer).setRadius(currentRate);
        }
    }

}

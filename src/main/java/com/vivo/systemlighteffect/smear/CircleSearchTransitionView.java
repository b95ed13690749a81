/*
 * Plays a full-view transition in which a runtime shader, loaded from a raw resource, paints every
 * pixel through a fill paint while a 12 dp RenderEffect blurs the whole view. Geometry reaches the
 * shader as uniforms: the view size from onSizeChanged and, once setCircleResultRect has run, the
 * result rectangle, a 100 px margin around it and the ball palette. startAnimation runs a 1000 ms
 * accelerating 0-to-1 animator whose updates set the progress uniform, advance the ball palette
 * and redraw. Rect uniforms are only sent once setCircleResultRect has been called.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderUniformSetter;
import com.torviria.core.utils.ShaderInitializer;

import app.debug.Logger;
import app.debug.ShaderSourceLoader;

import app.render.BlurRenderer;

import app.res2.ResourceIds;

import app.shader3.FloatArrayUniform;
import app.shader3.FloatUniform;

import app.vibrancy.EffectPalette;

/**
 * 圈选搜索转场效果
 *
 */
public class CircleSearchTransitionView extends View {
    /** 着色器 */
    private RuntimeShader shader;

    private BlurRenderer effectRenderer;
    /** 效果视图宽度 */
    private int viewWidth;
    /** 效果视图高度 */
    private int viewHeight;
    private final float strokeScale = 2f;
    /** 圈选结果矩形 */
    private RectF resultRect;
    /** 圈选结果矩形宽度 */
    private int resultWidth;
    /** 圈选结果矩形高度 */
    private int resultHeight;
    /** 圈选结果矩形Path路径 */
    private Path resultPath = new Path();
    private ValueAnimator animator;
    /** 球参数 */
    private EffectPalette ballParams;
    /**
     * Also used as the blur strength of effectRenderer.
     */
    private int ballSpacing = 30;
    private float ballRadius;
    /** 最终填充色画笔 */
    private Paint fillPaint;

    public CircleSearchTransitionView(Context context) {
        super(context);
        initView(context);
    }

    public CircleSearchTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleSearchTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * dp 转 px
     */
    private int dpToPx(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 5 dp at density 2.75 is
        // 13.75, which gives 14.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 初始化 RenderEffect 渲染器
     */
    private void initEffectRenderer() {
        effectRenderer = new BlurRenderer(mContext, null, strokeScale);
        effectRenderer.setBlurStrength(ballSpacing);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        ballParams = new EffectPalette();
        ballRadius = dpToPx(48);

        // 初始化最终填充色画笔
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // 初始化着色器
        ShaderInitializer.initialize();
        String shaderSource = ShaderSourceLoader.readRawResource(getContext(), ResourceIds.circleSearchShader);
        shader = RuntimeShaderFactory.createRuntimeShader(shaderSource);
        // No size is known yet, so this sets resolution to 0 by 0 and, with no result rect,
        // nothing else.
        updateShaderUniforms();
        fillPaint.setShader(shader);

        initEffectRenderer();
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(this::onAnimationUpdate);
        // Blurs the whole rendered view, shader output included, by 12 dp on both axes. CLAMP
        // extends the edge pixels instead of fading to transparent.
        setRenderEffect(RenderEffect.createBlurEffect(dpToPx(12), dpToPx(12), Shader.TileMode.CLAMP));
    }

    /**
     * 更新着色器的 uniform 变量
     */
    private void updateShaderUniforms() {
        ShaderUniformSetter.setFloat2Uniform( shader, "resolution", viewWidth, viewHeight);
        if (resultRect != null) {
            // 设置所有四个矩形边界点
            ShaderUniformSetter.setFloat2Uniform( shader, "rectTopLeft",  resultRect.left-100, resultRect.top-100);
            ShaderUniformSetter.setFloat2Uniform( shader, "rectTopRight",  resultRect.right+100, resultRect.top-100);
            ShaderUniformSetter.setFloat2Uniform( shader, "rectBottomRight",  resultRect.right+100, resultRect.bottom+100);
            ShaderUniformSetter.setFloat2Uniform( shader, "rectBottomLeft",  resultRect.left-100, resultRect.bottom+100);

            ShaderUniformSetter.setFloat2Uniform( shader, "rect2TopLeft",  resultRect.left, resultRect.top);
            ShaderUniformSetter.setFloat2Uniform( shader, "rect2TopRight",  resultRect.right, resultRect.top);
            ShaderUniformSetter.setFloat2Uniform( shader, "rect2BottomRight",  resultRect.right, resultRect.bottom);
            ShaderUniformSetter.setFloat2Uniform( shader, "rect2BottomLeft",  resultRect.left, resultRect.bottom);

            // Both widths are 30% of a rectangle width. For a 400 px result, borderWidth is (400 +
            // 200) * 0.3 = 180 and rectBorderWidth is 120.
            FloatUniform.set(shader, "borderWidth", (resultRect.right-resultRect.left+200)*0.3f);
            FloatUniform.set(shader, "rectBorderWidth", (resultRect.right-resultRect.left)*0.3f);
            FloatUniform.set(shader, "cornerRadius", dpToPx(12));
            FloatArrayUniform.set(shader, "uBallPos", ballParams.getStopCoords());
            FloatArrayUniform.set(shader, "uBallCenterColor", ballParams.getColors());
            FloatArrayUniform.set(shader, "uBallEdgeColor", ballParams.getSecondaryColors());
            FloatArrayUniform.set(shader, "uBackColor", ballParams.getClearColor());
        }
    }

    /**
     * 动画更新时刷新进度
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        // The animator was built with ofFloat, so the value is a Float from 0 to 1 shaped by the
        // accelerate interpolator.
        float progress = (float) animation.getAnimatedValue();
        if (shader != null) {
            FloatUniform.set(shader, "progress", progress);
            refreshBallUniforms();
            invalidate();
        }
    }

    /**
     * 更新球选项
     */
    private void refreshBallUniforms() {
        // Mutates ballParams before its arrays are uploaded, so each frame sends the state that
        // exists after this call.
        ballParams.rotateStops();
        FloatArrayUniform.set(shader, "uBallPos", ballParams.getStopCoords());
        FloatArrayUniform.set(shader, "uBallCenterColor", ballParams.getColors());
        FloatArrayUniform.set(shader, "uBallEdgeColor", ballParams.getSecondaryColors());
        FloatArrayUniform.set(shader, "uBackColor", ballParams.getClearColor());
    }

    /**
     * 启动转场动画
     */
    public void startAnimation() {
        animator.start();
    }

    /**
     * 绘制View
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (effectRenderer == null) {
            return;
        }
        // 绘制最终填充结果
        canvas.drawRect(0, 0, viewWidth, viewHeight, fillPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // initView creates effectRenderer in every constructor, so it exists by the first size
        // change.
        effectRenderer.setSize(w, h);
        updateShaderUniforms();
    }

    /**
     * 设置圈选结果
     */
    public void setCircleResultRect(RectF recf) {
        Logger.info("CircleSearchTransitionView", "setCircleResultRect recf:"+ recf);
        // Keeps the caller's RectF object rather than a copy, so later edits to it show up at the
        // next uniform update. recf must be non-null, because width() is called on it.
        resultRect = recf;
        resultPath.reset();
        resultPath.addRect(recf, Path.Direction.CW);
        resultWidth = (int) recf.width();
        resultHeight = (int) recf.height();
        updateShaderUniforms();
        invalidate();
    }
}

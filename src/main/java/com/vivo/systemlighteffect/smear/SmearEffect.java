/*
 * Renders an animated, blurred color sweep along a copy of the caller's path shifted sideways, and
 * draws a blurred white outline of the original path on top. The constructor loads a runtime
 * shader with five color uniforms and sets up the blur renderer and the mask renderer. It also
 * registers a repeating progress animation that writes the shader's progress uniform and notifies
 * the listener. Callers give sizes through onSizeChanged and a path through setPath, which builds
 * the offset path and its mask texture, then call start and draw. draw returns early until setPath
 * has been called.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderInitializer;

import animation4.AnimationConfig;
import animation4.AnimationManager;

import app.debug.HdrUtils;
import app.debug.ScreenUtils;
import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

import smear.SmearMaskRenderer;

import effect.SmearColors;
import effect.SmearDuration;

import app.shader3.FloatArrayUniform;
import app.shader3.FloatUniform;

import app.render.BlurRenderer;

import graphics.shader.ShaderUtils;

public class SmearEffect {
    /**
     * Runs the repeating progress animation from start until stop.
     */
    private AnimationManager driver;
    private Context context;
    private float strokeWidth;
    private float blurRadius;
    private BlurRenderer effectNode;
    /**
     * Sets the scale of the blur recording: draw scales the canvas up by this factor,
     * drawSmearPath scales back down by 0.5, and the mask is rendered with it.
     */
    private final float scaleFactor = 2.0f;
    /**
     * Reused by draw for the clipped blur region, so no rectangle is allocated per frame.
     */
    private final RectF bounds;
    private ProgressListener listener;
    private SmearMaskRenderer pathBitmapMaker;
    private int color1;
    private int color2;
    private int color3;
    private int color4;
    private int color5;
    private Paint outlinePaint;
    private Paint sweepPaint;
    private RuntimeShader runtimeShader;
    private int width, height;
    private Path smearPath;
    /**
     * Output of offsetPath, reset and refilled on each setPath; both the mask and the sweep stroke
     * are drawn from it.
     */
    private Path mappedPath;

    public SmearEffect(Context context) {
        bounds = new RectF();
        color1 = SmearColors.COLOR_1;
        color2 = SmearColors.COLOR_2;
        color3 = SmearColors.COLOR_3;
        color4 = SmearColors.COLOR_4;
        color5 = SmearColors.COLOR_5;

        this.context = context;
        HdrUtils.checkHdrSupport(this.context);
        pathBitmapMaker = new SmearMaskRenderer(this.context);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(ScreenUtils.dpToPx(this.context, SmearColors.OUTLINE_STROKE_WIDTH_DP));
        outlinePaint.setAlpha((int) (255 * SmearColors.OUTLINE_ALPHA));
        outlinePaint.setMaskFilter(new BlurMaskFilter(ScreenUtils.dpToPx(this.context, SmearColors.OUTLINE_BLUR_DP), BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(outlinePaint, true, SmearColors.OUTLINE_HDR);

        strokeWidth = ScreenUtils.dpToPx(this.context, SmearColors.SWEEP_STROKE_WIDTH_DP);
        blurRadius = ScreenUtils.dpToPx(this.context, SmearColors.SWEEP_BLUR_DP);

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setStrokeWidth(strokeWidth);
        sweepPaint.setAlpha((int) (255 * SmearColors.SWEEP_ALPHA));
        HdrUtils.setPaintHdrInfo(sweepPaint, true, SmearColors.SWEEP_HDR);

        ShaderInitializer.initialize();
        // The shader source is read from a raw resource after ShaderInitializer.initialize has
        // run.
        runtimeShader = RuntimeShaderFactory.createRuntimeShader(ShaderSourceLoader.readRawResource(this.context, ResourceIds.smearShader));
        FloatArrayUniform.set(runtimeShader, "uColor1", colorToVec4(color1));
        FloatArrayUniform.set(runtimeShader, "uColor2", colorToVec4(color2));
        FloatArrayUniform.set(runtimeShader, "uColor3", colorToVec4(color3));
        FloatArrayUniform.set(runtimeShader, "uColor4", colorToVec4(color4));
        FloatArrayUniform.set(runtimeShader, "uColor5", colorToVec4(color5));
        FloatUniform.set(runtimeShader, "pathMapScale", SmearColors.PATH_MAP_SCALE);
        sweepPaint.setShader(runtimeShader);

        // The blur strength goes through applyBlur, which caps it at 99.
        effectNode = new BlurRenderer(this.context, null, scaleFactor);
        applyBlur(effectNode, blurRadius);

        mappedPath = new Path();
        driver = new AnimationManager();
        driver.setFrameRate(SmearDuration.FRAME_RATE);
        // Each tick passes the progress to updateProgress; the idle callback does nothing.
        AnimationConfig config = new AnimationConfig(0, SmearColors.PROGRESS_DURATION, (progress) -> {
            updateProgress(progress);
        }, () -> {
            onIdle();
        });
        config.setRepeat(1, Integer.MAX_VALUE);
        driver.addAnimation2(config);
    }

    private static void onIdle() {
    }



    // Rebuilds mappedPath as the given path shifted along its normal.
    private Path offsetPath(Path orgPath) {
        // PathMeasure measures only the first contour, so any later contours of the path are not
        // offset.
        PathMeasure pathMeasure = new PathMeasure(orgPath, false);
        float pathLength = pathMeasure.getLength();
        float[] pos = new float[2];
        float[] tan = new float[2];
        mappedPath.reset();
        float distance = 0f;
        boolean firstPoint = true;
        // Samples every 2 px from the start. When the length is not a multiple of 2, the last
        // sample falls short of the end; length 7 gives samples at 0, 2, 4 and 6.
        while (distance <= pathLength) {
            pathMeasure.getPosTan(distance, pos, tan);
            // Rotating the tangent (tx, ty) by 90 degrees gives the normal (-ty, tx), and dividing
            // by its length keeps the offset distance exact.
            float dx = -tan[1];
            float dy = tan[0];
            float length = (float) Math.sqrt(dx * dx + dy * dy);
            dx /= length;
            dy /= length;
            float offsetAmount = ScreenUtils.dpToPx(context, SmearColors.PATH_OFFSET_DP);
            float newX = pos[0] + dx * offsetAmount;
            float newY = pos[1] + dy * offsetAmount;
            if (firstPoint) {
                mappedPath.moveTo(newX, newY);
                firstPoint = false;
            } else {
                mappedPath.lineTo(newX, newY);
            }
            distance += 2f;
        }
        return mappedPath;
    }

    private void drawSmearPath(Canvas canvas, Paint paint) {
        // Halves the recording canvas, the inverse of the scaleFactor that draw applies before
        // drawing the node; the sweep is drawn with sweepPaint.
        canvas.scale(0.5f, 0.5f);
        canvas.drawPath(mappedPath, sweepPaint);
    }

    private void updateProgress(float progress) {
        FloatUniform.set(runtimeShader, "progress", progress);
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    private void applyBlur(BlurRenderer blurNode, float radius) {
        // A 120 px radius becomes 99, and smaller radii pass through unchanged.
        blurNode.setBlurStrength(radius > 99f ? 99f : radius);
    }

    /**
     * Splits an ARGB int into r, g, b, a floats from 0 to 1. The 0xFF mask drops the sign bits
     * that the shift carries, so 0x80FF0000 gives {1, 0, 0, about 0.502}.
     */
    private float[] colorToVec4(int color) {
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = ((color >> 24) & 0xFF) / 255.0f;
        return new float[]{r, g, b, a};
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public void draw(Canvas canvas) {
        if (smearPath == null || mappedPath == null || canvas == null) return;
        FloatArrayUniform.set(runtimeShader, "uColor1", colorToVec4(color1));
        FloatArrayUniform.set(runtimeShader, "uColor2", colorToVec4(color2));
        FloatArrayUniform.set(runtimeShader, "uColor3", colorToVec4(color3));
        FloatArrayUniform.set(runtimeShader, "uColor4", colorToVec4(color4));
        FloatArrayUniform.set(runtimeShader, "uColor5", colorToVec4(color5));

        // Grows the region by stroke width plus blur so the blurred edge is not cut off, then
        // clamps it to the view. A left edge of 10 with stroke 6 and blur 20 becomes -16 and is
        // clamped to 0. Before onSizeChanged, width and height are 0, so right and bottom clamp to
        // 0.
        mappedPath.computeBounds(bounds);
        bounds.inset(-strokeWidth - blurRadius, -strokeWidth - blurRadius);
        if (bounds.left <= 0) bounds.left = 0;
        if (bounds.top <= 0) bounds.top = 0;
        if (bounds.right >= width)
            bounds.right = width;
        if (bounds.bottom >= height)
            bounds.bottom = height;

        // The save and restore limit the 2x scale to the blurred node, so the outline is drawn at
        // view scale.
        canvas.save();

        canvas.scale(scaleFactor, scaleFactor);
        canvas.drawRenderNode(effectNode.recordBlurRegion(bounds, this::drawSmearPath));
        canvas.restore();
        canvas.drawPath(smearPath, outlinePaint);

    }

    public void setPath(Path path) {
        // offsetPath must run first because the mask is rendered from mappedPath. The caller's
        // path is stored as given and drawn as the outline.
        offsetPath(path);
        smearPath = path;
        Bitmap mapBitmap = pathBitmapMaker.renderMask(mappedPath, scaleFactor);
        BitmapShader shader = new BitmapShader(mapBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The mask, rendered at scaleFactor, becomes the shader's pathMap input with clamped
        // edges.
        ShaderUtils.setShaderInput(runtimeShader, "pathMap", shader);
    }

    /**
     * The sizes set the clamping limits used by draw and are passed to the mask and blur
     * renderers.
     */
    public void onSizeChanged(int w, int h) {
        this.width = w;
        this.height = h;
        pathBitmapMaker.setSize(w, h);
        effectNode.setSize(w, h);
    }

    public void start() {
        driver.startDefaultGroup();
    }

    /**
     * Cancels every animation in the driver, so the progress uniform and the listener stop
     * receiving updates.
     */
    public void stop() {
        driver.cancelAll();
    }
}

/*
 * Draws a light stroke along a path inside a view, built from up to three optional render nodes: a
 * gradient-filled path, a shadow mesh and an inner-stroke mesh. configure creates only the nodes
 * whose type is nonzero and registers refreshDrawables as the draw callback, which rebuilds the
 * path, the shadow and the stroke mesh from the shared drawWidth, drawHeight, mode and
 * rotateAngle. Size changes recompute the content area and path, then reapply the angle. The angle
 * comes from setRotateAngle2, from a sensor callback, or from a short animation that eases it back
 * to 315°. configure must run before applyColor and setOpacity, since those act only on nodes it
 * created.
 */
package com.vivo.systemlighteffect.meshgradient.v2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Trace;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.vivo.systemlighteffect.base.BaseLightEffect;

import app.debug.Logger;
import app.debug.ReflectUtils;
import app.debug.ScreenUtils;

import app.render.PolylineMeshBuilder;
import app.render.RenderTree;

import app.vibrancy.VibrancyUtils;

import math.AngleManager;
import math.AngleManager.AngleCallback;

import sensor.SensorData;

import shader.GradientShader;
import shader.IntFloatPair;
import shader.ShadowShader;
import shader.VisibleArc;

public class TrailInnerStrokeEffect extends BaseLightEffect {
    private static final String TAG = "TrailInnerStrokeEffect";

    /**
     * Passed unchanged to the shadow shader's size in initShadow.
     */
    static final float SHADOW_SIZE = 1.0f;

    private float strokeWidth;
    private int drawWidth;
    private int drawHeight;

    private boolean rotateEnabled = true;
    /**
     * Degrees, kept in 0..360 by normalizeAngle on the sensor and animation paths; 315 is also the
     * target the settle animation returns to.
     */
    private float rotateAngle = 315f;
    /**
     * Shadow colour (first) and size in pixels (second); set only by initShadow for shadowType 1
     * to 3, and while null, applyColor type 1 and refreshDrawables skip the shadow.
     */
    private IntFloatPair outlineStyle = null;

    private InnerStrokeNode meshEffect;
    private RenderTree.PathNode outlinePaint;
    private RenderTree.VertexNode shadowPaint;

    private ShadowShader shadowShader;
    private GradientShader arcShader;
    private VisibleArc arcAnimator;

    private int mode = 1;
    private int glowType = 0;
    private int shadowType = 0;
    private int gradientType = 0;
    private boolean animating = false;
    private boolean sensorRegistered = false;
    private float scaleFactor = 1.02f;
    private int sensorMode = 0;
    /**
     * -1 marks that no deferred sensor angle is waiting.
     */
    private float pendingAngle = -1f;
    private boolean angleDeferred = false;
    private float animationSpeed = 800f;
    private boolean darkMode = false;
    private final PathInterpolator easing = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    public TrailInnerStrokeEffect(Context context) {
        super(context);
        // Stroke width in pixels, used as the width of the mesh built in updateOutlineMesh.
        strokeWidth = ScreenUtils.dpToPx(context, 2);
    }

    @Override
    public void onSizeChanged(int l, int t, int r, int b) {
        super.onSizeChanged(l, t, r, b);

        // The draw area and path are re-derived only while rotation is enabled.
        if (rotateEnabled) {
            super.onSizeChanged(l, t, r, b);
            updateSize(l, t, 0, 0);
        }
    }

    /**
     * 初始化效果配置
     * mode: 绘制模式（1=圆形路径, 2=按内边距偏移绘制）
     * glowType: 光晕效果类型（0=无）
     * shadowType: 阴影类型（0=无阴影）
     * gradientType: 渐变类型（0=无渐变）
     */
    public void configure(int mode, int glowType, int shadowType, int gradientType) {
        this.mode = mode;
        this.glowType = glowType;
        this.shadowType = shadowType;
        this.gradientType = gradientType;

        // Each init creates its node and adds it to the render tree; the nodes stay empty until
        // the draw callback fills them.
        if (gradientType != 0)
            initArcShader();
        if (shadowType != 0)
            initShadow();
        if (glowType != 0)
            initMeshEffect();

        // Runs refreshDrawables on draw, so meshes and paths always follow the latest size and
        // angle.
        setDrawCallback(this::refreshDrawables);
    }

    /**
     * 应用颜色
     * type: 0=硬边颜色, 1=阴影颜色, 2=渐变颜色
     */
    public void applyColor(int color, int type) {
        switch (type) {
            case 0:
                if (glowType != 0 && meshEffect != null)
                    meshEffect.setStrokeColors(argbToFloats(color));
                break;
            case 1:
                // Only the colour changes; the size stays the one picked by shadowType, and the
                // shadow mesh is rebuilt at once.
                if (outlineStyle != null) {
                    outlineStyle.setFirst(color);
                    updateShadow(outlineStyle.getFirst(), outlineStyle.getSecond());
                }
                break;
            case 2:
                if (gradientType != 0 && arcShader != null)
                    arcShader.setGradientColor(argbToFloats(color));
                break;
        }
    }

    /**
     * 设置透明度
     * type: 0=硬边透明度, 1=阴影透明度
     */
    public void setOpacity(float alpha, int type) {
        switch (type) {
            case 0:
                // meshEffect exists whenever glowType is nonzero only after configure has run,
                // since configure creates it.
                if (glowType != 0)
                    meshEffect.setStrokeWidth(alpha);
                break;
            case 1:
                if (shadowType != 0)
                    shadowShader.setShadowIntensity(alpha);
                break;
        }
    }

    /**
     * 设置旋转角度
     */
    public void setRotateAngle2(float angle) {
        rotateAngle = angle;
        if (arcShader != null) {
            arcShader.setRotateAngle(rotateAngle);
        }
        if (meshEffect != null) {
            // The second offset is always half a turn ahead, e.g. 315° gives 0.875 and (495 mod
            // 360 = 135) / 360 = 0.375.
            meshEffect.setOffset(rotateAngle / 360.0f, normalizeAngle(rotateAngle + 180.0f) / 360.0f);
        }
        // For non-square content in mode 2, VisibleArc computes the arc and calls applyArcAngles,
        // which refreshes itself, so the direct refresh below is skipped; it is built once with
        // the draw size at first use and later only gets new progress.
        if (mode == 2 && drawWidth != drawHeight) {
            if (arcAnimator == null) {
                arcAnimator = new VisibleArc(drawWidth, drawHeight, rotateAngle,
                        this::applyArcAngles);
            } else {
                arcAnimator.setProgress(rotateAngle);
            }
            return;
        }

        refresh();
    }

    /**
     * Turns left and right arc angles in degrees into fractions of a turn for the mesh, e.g. 90
     * and 45 give 0.25 and 0.125.
     */
    private void applyArcAngles(float rotateL, float rotateR) {
        Trace.beginSection("TrailInnerStrokeEffect.RotateAngle");
        Logger.debug(TAG, "setRotateAngle(), arc=" + (rotateL + rotateR)
                + ", rotateL=" + rotateL + ", rotateR=" + rotateR);
        if (meshEffect != null) {
            meshEffect.setScale(rotateL / 360f, rotateR / 360f);
        }
        refresh();
        Trace.endSection();
    }

    public void updateSize(int w, int h, float scale, float offset) {
        // Both are clamped to at most zero, so subtracting them from the insets below can only
        // keep or push the nodes right and down.
        if (scale > 0)
            scale = 0;
        if (offset > 0)
            offset = 0;

        // Example: w=200, h=100 with every inset 10 gives a 180×80 content area and baseRadius
        // 50−10=40.
        int contentWidth = w - baseLeft - rightInset;
        int contentHeight = h - topInset - bottomInset;
        float baseRadius = Math.min(w, h) / 2f - Math.max(baseLeft, topInset);
        Logger.debug(TAG, "[onSizeChanged]  w:" + w + " h:" + h + "mPaddingLeft:" + baseLeft + ", mPaddingRight:"
                + rightInset + ", mPaddingTop:" + topInset + ", mPaddingBottom:" + bottomInset + ", radius:"
                + baseRadius);

        drawWidth = contentWidth;
        drawHeight = contentHeight;

        // Mode 1 replaces the path with a circle; mode 2 moves every existing node to the inset
        // origin; other modes change neither.
        if (mode == 1) {
            setCustomPath(createCirclePath(contentWidth, contentHeight, baseRadius));
        } else if (mode == 2) {
            if (meshEffect != null)
                meshEffect.setPosition(baseLeft - scale, topInset - offset);
            if (outlinePaint != null)
                outlinePaint.setPosition(baseLeft - scale, topInset - offset);
            if (shadowPaint != null)
                shadowPaint.setPosition(baseLeft - scale, topInset - offset);
        }

        // Reapplied so the shaders, the mesh and any arc pick up the new size.
        setRotateAngle2(rotateAngle);
    }

    /**
     * 绑定到视图并设置 vibrancy 效果
     * sensorMode: 1=启用传感器
     */
    public void attachToView(View view, int state, int sensorMode) {
        this.sensorMode = sensorMode;
        super.setVibrancy(sensorMode == 1, state);

        // The flag keeps repeat calls from registering twice; the detach listener clears it, so a
        // later call can register again.
        if (sensorMode == 1 && !sensorRegistered) {
            AngleManager.getInstance().registerCallback(context, angleCallback);
            sensorRegistered = true;
            view.addOnAttachStateChangeListener(detachListener);
        }

        // Each existing node's paint gets the vibrancy flag, and the view-level effect is set or
        // cleared again per node.
        if (outlinePaint != null) {
            applyVibrancy(view, outlinePaint.getPaint());
        }
        if (shadowPaint != null) {
            applyVibrancy(view, shadowPaint.getPaint());
        }
        if (meshEffect != null) {
            applyVibrancy(view, meshEffect.getPaint());
        }
    }

    private final AngleCallback angleCallback = new AngleCallback() {
        @Override
        public void onAngleChanged(SensorData sensorData) {
            float angle = sensorData.getRotateAngle2();
            // Shifting by −45° makes a sensor reading of 0 land on the resting 315°.
            float normalized = normalizeAngle(angle - 45.0f);

            // While deferred, only the latest angle is kept; otherwise it is applied at once and
            // the pending marker reset.
            if (angleDeferred) {
                pendingAngle = normalized;
            } else {
                pendingAngle = -1;
                setRotateAngle2(normalized);
            }
        }

        @Override
        public boolean isStable(SensorData sensorData) {
            // Each stability report starts a fresh settle animation and always reports true.
            startAnimation();
            return true;
        }
    };

    private void startAnimation() {
        // A 300 ms linear 0→1 fraction drives the return to 315°.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        animator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // The gap is measured from the current angle on every frame, which earlier frames have
        // already moved.
        float delta = 315f - rotateAngle;

        // 沿较短方向转回 315°
        if (Math.abs(delta) > 180) {
            // Example: from 45° the raw gap 270 becomes −90, so the angle turns down through 0
            // rather than up through 180.
            delta = delta > 0 ? delta - 360 : delta + 360;
        }

        float newAngle = rotateAngle + delta * fraction;
        setRotateAngle2(normalizeAngle(newAngle));
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend, so −30 gives −30 and is lifted to 330; 720
        // gives 0.
        float result = angle % 360;
        if (result < 0) {
            result += 360;
        }
        return result;
    }

    private final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {
            // Skips unregistering when no callback was registered.
            if (sensorRegistered) {
                Logger.debug(TAG, "onViewDetachedFromWindow(): SensorAngleManager unregisterCallback");
                AngleManager.getInstance().unregisterCallback(context, angleCallback);
                sensorRegistered = false;
            }
            // The listener removes itself, so it handles a single detach per registration.
            v.removeOnAttachStateChangeListener(this);
        }
    };

    private void initArcShader() {
        arcShader = new GradientShader(context);
        float bottomAlpha = 0.02f;
        float gradientSize = 0.01f;
        arcShader.setGradientAlpha(bottomAlpha, gradientSize);
        int baseColor = 0xFFF7F7F7;
        arcShader.setGradientColor(argbToFloats(baseColor));

        Paint innerPaint = new Paint();
        innerPaint.setShader(arcShader);
        // The path node draws with the gradient shader; its path and size are set in
        // drawGradientPath.
        outlinePaint = new RenderTree.PathNode(innerPaint);
        addNode(outlinePaint);
    }

    private int getBaseColor() {
        return darkMode ? 0x38EBEBEB : 0x4CEBEBEB;
    }

    private int getMeshColor() {
        return darkMode ? 0x38FFFFFF : 0x4CFFFFFF;
    }

    private void initMeshEffect() {
        meshEffect = new InnerStrokeNode(context, argbToFloats(getBaseColor()));
        meshEffect.setGradientPositions(argbToFloats(getMeshColor()));
        addNode(meshEffect);
    }

    private void initShadow() {
        // Each preset pairs a colour with a size given in dp and converted to pixels.
        if (shadowType == 1) {
            outlineStyle = new IntFloatPair(0x33FFFFFF, ScreenUtils.dpToPx(context, 3));
        }
        if (shadowType == 2) {
            outlineStyle = new IntFloatPair(0x66FFFFFF, ScreenUtils.dpToPx(context, 8));
        }
        if (shadowType == 3) {
            outlineStyle = new IntFloatPair(0xA3FFFFFF, ScreenUtils.dpToPx(context, 2));
        }

        float shadowSizeValue = 0.1f;
        shadowShader = new ShadowShader(context);
        shadowShader.setShadowIntensity(shadowSizeValue);
        shadowShader.setShadowSize(SHADOW_SIZE);
        shadowShader.setColor(argbToFloats(outlineStyle.getFirst()));

        Paint shadowPaintInstance = new Paint();
        shadowPaintInstance.setShader(shadowShader);
        shadowPaint = new RenderTree.VertexNode(shadowPaintInstance);
        addNode(shadowPaint);
    }

    private void updateShadow(int shadowColor, float shadowSize) {
        if (shadowType == 0)
            return;

        shadowShader.setColor(argbToFloats(shadowColor));

        Trace.beginSection("TrailInnerStrokeEffect.OutlineMesh shadow");
        // Builds a polyline mesh of the given width along the current path; when it yields no
        // vertices, the shadow node keeps its previous mesh.
        PolylineMeshBuilder shadowData = buildPathAnimation(shadowSize, 1, true);
        Trace.endSection();

        if (shadowData.getVertices() != null) {
            shadowPaint.setVertices(shadowData.getVertices());
            shadowPaint.setTexCoords(shadowData.getTexCoords());
            shadowPaint.setIndices(shadowData.getIndices());
        }
    }

    private void drawGradientPath() {
        if (gradientType == 0)
            return;

        // A new path each refresh, filled by getRoundRectPath with no extra margin.
        Path gradientPath = new Path();
        float extraMargin = 0;
        Trace.beginSection("TrailInnerStrokeEffect.DrawPath gradient");
        getRoundRectPath(gradientPath, extraMargin);
        Trace.endSection();
        outlinePaint.setPath(gradientPath);
        outlinePaint.setSize(drawWidth, drawHeight);

        // The shader gets the draw size and current angle so the gradient matches the path just
        // set.
        arcShader.setResolution(drawWidth, drawHeight);
        arcShader.setRotateAngle(rotateAngle);
    }

    private void updateOutlineMesh() {
        Trace.beginSection("TrailInnerStrokeEffect.OutlineMesh flow");
        PolylineMeshBuilder meshData = buildPathAnimation(strokeWidth, 1, true);
        Trace.endSection();
        if (meshEffect == null)
            return;

        meshEffect.setPathMeasure(meshData);
        meshEffect.setSize(drawWidth, drawHeight);

        // Mode 1, mode 3 and square mode 2 use a fixed, equal scale; non-square mode 2 leaves the
        // scale to applyArcAngles.
        if (mode == 1) {
            meshEffect.setScale(0.25f, 0.25f);
            meshEffect.setPosition2(0, 0);
        } else if (mode == 3) {
            meshEffect.setScale(0.1388889f, 0.1388889f);
            meshEffect.setPosition2(0, 0);
        } else if (mode == 2) {
            if (drawWidth == drawHeight) {
                meshEffect.setScale(0.25f, 0.25f);
                meshEffect.setPosition2(0, 0);
            }
        }

        // The offset is derived from the base class's cached path and the drawing mode.
        meshEffect.updateOffset(cachedPath, mode);

        if (glowType == 0) {
            meshEffect.setStrokeWidth(0);
        }
        meshEffect.setBlurRadius(0);
    }

    private void refreshDrawables() {
        // Order matters: the gradient path comes first, then the shadow mesh, then the stroke mesh
        // that reads the cached path.
        drawGradientPath();

        if (outlineStyle != null) {
            updateShadow(outlineStyle.getFirst(), outlineStyle.getSecond());
        }
        updateOutlineMesh();
    }

    private float[] argbToFloats(int color) {
        // Reorders ARGB bytes into RGBA floats in 0..1, e.g. 0x80FF0000 gives [1, 0, 0, 128/255 ≈
        // 0.502].
        return new float[] {
                (float) ((color >> 16) & 0xFF) / 255f,
                (float) ((color >> 8) & 0xFF) / 255f,
                (float) (color & 0xFF) / 255f,
                (float) ((color >> 24) & 0xFF) / 255f
        };
    }

    private Path createCirclePath(float width, float height, float margin) {
        Path path = new Path();
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        // Example: 180×80 with margin 40 gives centre (90, 40) and radius min(40, 40) = 40, so the
        // circle never exceeds the smaller half side.
        float radius = Math.min(margin, Math.min(width, height) / 2.0f);
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        return path;
    }

    private void applyVibrancy(View view, Paint paint) {
        // The view-level effect follows the base class flag, and the same flag is passed to the
        // paint by calling its setVibrancyEffect(boolean) by name through reflection.
        if (hasVibrancyEffect()) {
            VibrancyUtils.setVibrancyEffect(view, getVibrancyStyle(), 1, 2);
        } else {
            VibrancyUtils.clearVibrancyEffect(view, 1, 2);
        }
        if (paint != null) {
            ReflectUtils.invokeMethod(paint, "setVibrancyEffect", new Class[] { boolean.class },
                    new Object[] { hasVibrancyEffect() });
        }
    }
}

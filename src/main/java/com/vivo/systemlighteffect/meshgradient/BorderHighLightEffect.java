/*
 * Draws a glowing border highlight as up to three render nodes that share one outline path: a
 * stroked edge, a blurred inner stroke and a filled linear gradient. The outline can be a circle,
 * a rounded rectangle or a custom path. setShapeType builds the nodes for one shape, then
 * updateLayout (also reached through onSizeChanged) sizes and places them, rebuilds the shared
 * clip path and gives the edge a sweep shader whose stops follow the border's corner angles. Enter
 * and exit animation tracks step shared progress values by elapsed time and turn them into paint
 * alphas. Post-draw listeners clip each node's canvas to the shared path only while
 * setEffectEnabled(true) is in force.
 */
package com.vivo.systemlighteffect.meshgradient;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemProperties;
import android.os.Trace;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.IntRange;

import java.lang.reflect.Method;

import effect.AmbientEffect;

import app.debug.HdrUtils;
import app.debug.Logger;
import app.debug.ReflectUtils;
import app.debug.ScreenUtils;

import app.draw.HighlightNode;

import app.render.RenderTree;

import animation4.AnimationConfig;

import app.vibrancy.VibrancyUtils;

public class BorderHighLightEffect extends AmbientEffect {
    /**
     * Outline for the custom shape (any shapeType other than 1 or 2); when it is null,
     * updateLayout logs an error and leaves edgePath empty.
     */
    private Path customPath;
    /**
     * 1 selects a circle, 2 a rounded rectangle, and any other value the custom path; updateLayout
     * casts the nodes on this value.
     */
    private int shapeType = 1;
    //edge width
    private float edgeWidth = 12.0f;
    /**
     * Each of the three nodes is built only when setShapeType's matching flag is non-zero, so
     * every use checks for null first.
     */
    private RenderTree.DrawNode edgeLight;
    private RenderTree.DrawNode innerLight;
    private RenderTree.DrawNode gradientLight;
    /**
     * Insets that updateLayout subtracts from the view size to get the drawn box, and adds back as
     * node positions.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    /**
     * Last size given to updateLayout; onSizeChanged reuses it instead of the incoming size when
     * isSystemSizeChange is false.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Centre of the sweep shader and pivot for rotation, in node-local coordinates; it is 0,0 for
     * the circle because that path is built around the origin.
     */
    private float centerX;
    private float centerY;
    /**
     * atan(h/w) in degrees, written as a side effect of computeEdgeRatios and subtracted from
     * rotationAngle before rotating.
     */
    private float baseAngle;
    /**
     * When set, updateLayout turns HDR bloom on with fixedAngle as the strength.
     */
    private boolean isEdgeFixed;
    private float cornerRadiusX = 50.0f;
    private float cornerRadiusY = 50.0f;
    /**
     * Bounds of customPath, filled by updateLayout; rotateEdgeGradient cannot place the
     * custom-shape gradient without it.
     */
    private RectF pathBounds;
    /**
     * Most recent linear gradient for the filled node; it is also installed on gradientPaint.
     */
    private LinearGradient edgeGradient;
    private Shader edgeShader;
    private float fixedAngle;

    /**
     * Two-stop colours for the linear gradient, paired with edgeStops.
     */
    private final int colorAccent = 335017975;
    private final int colorAccentDim = 217577463;

    private int[] edgeColors = {colorAccent, colorAccentDim,};
    private float[] edgeStops = {0.0f, 1.0f,};

    private int edgeColorPrimary = 1442840575; // white
    private int edgeColorSecondary = 721420287;
    private int edgeColorTertiary = 218103807;
    private int edgeColorQuaternary = 905969663;
    private int edgeColorQuinary = 452984831;

    /**
     * Nine sweep colours, with edgeColorPrimary at index 5; their count must match the nine stops
     * produced by computeGradientStops or given to setGradientColors.
     */
    private int[] gradientColors = {
            edgeColorQuinary,
            edgeColorQuaternary,
            edgeColorQuinary,
            edgeColorTertiary,
            edgeColorSecondary,
            edgeColorPrimary,
            edgeColorSecondary,
            edgeColorTertiary,
            edgeColorQuinary,
    };

    /**
     * Starts as nine zeros and is replaced in updateLayout unless setGradientColors has supplied
     * stops.
     */
    private float[] gradientStops = new float[gradientColors.length];

    /**
     * Upward shift of the inner node for inner type 3; the inner post-draw listener translates the
     * canvas back by the same amount.
     */
    private int innerOffsetY;
    /**
     * Once true, updateLayout keeps the caller's stops instead of deriving them from the box size.
     */
    private boolean isEdgePosUpdated;
    /**
     * Animation progress in 0..1; speedFactor scales only edgeProgress, so edgeProgressAlpha
     * always ramps at the base rate.
     */
    private float edgeProgress;
    private float edgeProgressAlpha;
    private float speedFactor = 1;

    private int gradientAlpha = 150;
    /**
     * Reused by every rotateEdgeGradient call; the same instance also becomes the local matrix of
     * the rebuilt linear gradient.
     */
    private final Matrix rotateMatrix = new Matrix();
    private boolean isSystemSizeChange = true;

    @IntRange(from = 0, to = 255)
    private int edgeAlpha = 0xFF;
    private Paint edgePaint;
    private boolean useVibrantStyle;
    private int styleType;

    /**
     * Resolved to pixels once here; configureInnerBlur picks one width and radius pair by inner
     * type, and stroke widths are twice their dp value.
     */
    private final int innerStrokeWidth1;
    private final int innerStrokeWidth2;
    private final int innerStrokeWidth3;
    private final int innerStrokeWidth4;
    private final int innerBlurRadius1;
    private final int innerBlurRadius2;
    private final int innerBlurRadius3;
    private final int innerBlurRadius4;
    /**
     * Stored by setShapeType; type 3 makes updateLayout compute innerOffsetY.
     */
    private int innerType = 0;
    /**
     * Mode 0 applies vibrancy to the view and paints right away in setVibrancyMode.
     */
    private int vibrancyMode;
    private Paint innerPaint;
    private Paint gradientPaint;

    /**
     * Rotation in degrees; updateLayout rotates the sweep only when this is non-zero, by this
     * value minus baseAngle.
     */
    private float rotationAngle = 0;
    /**
     * Shared clip outline, rebuilt on each updateLayout and read by the post-draw listeners at
     * draw time.
     */
    private final Path edgePath = new Path();
    private final RectF edgeRect = new RectF();
    /**
     * Looked up on first use and cached; if the lookup finds nothing it stays null, so the lookup
     * repeats on each later clip.
     */
    private Method clipPathMethod;
    private boolean pendingUpdate = false;
    private float gradientSweepAngle = 270.F;

    private float gradientScaleMax = 800f;
    /**
     * Caps the edge paint alpha: full progress gives 153 of 255, and 0.5 gives Math.round(76.5) =
     * 77.
     */
    private final float maxEdgeAlpha = 153.0f;
    /**
     * Gates the clipping in both post-draw listeners.
     */
    private boolean isEnabled = false;

    public BorderHighLightEffect(Context context) {
        super(context);
        // Replaces the 12px default with twice 1dp, the same doubling that setEdgeWidth applies.
        edgeWidth = ScreenUtils.dpToPx(context, 1.0f) * 2;

        innerStrokeWidth1 = ScreenUtils.dpToPx(context, 1.5f) * 2;
        innerStrokeWidth2 = ScreenUtils.dpToPx(context, 4f) * 2;
        innerStrokeWidth3 = ScreenUtils.dpToPx(context, 1f) * 2;
        innerStrokeWidth4 = ScreenUtils.dpToPx(context, 2.52f) * 2;
        innerBlurRadius1 = ScreenUtils.dpToPx(context, 8f);
        innerBlurRadius2 = ScreenUtils.dpToPx(context, 35f);
        innerBlurRadius3 = ScreenUtils.dpToPx(context, 3f);
        innerBlurRadius4 = ScreenUtils.dpToPx(context, 6.5f);

        // Registers the enter callback under key 1001 and the exit callback under key 1002. The
        // 350 and 1000 match the divisors those callbacks use, so at speedFactor 1 a full ramp
        // takes about that many milliseconds of deltaTime.
        addEffectAt(1001, new AnimationConfig(0, 350, new PathInterpolator(0.33f, 0, 0.67f, 1), this::onEnterAnimation));
        addEffectAt(1002, new AnimationConfig(0, 1000, this::onExitAnimation));
    }

    // Splits the border into eight angular segments weighted by the corner angles.
    private float[] computeEdgeRatios(float width, float height) {
        // Called with half sizes. For 100 by 50, entry is atan(0.5) = 26.57° and exit is atan(2) =
        // 63.43°. Since atan(a) + atan(1/a) = 90 for positive a, the eight angles always total
        // 360, so each ratio is its angle / 360. If both sizes are zero, 0/0 is NaN and NaN runs
        // through every ratio.
        double diagonalEntry = Math.atan(height / width);
        double diagonalExit = Math.atan(width / height);
        float baseAngleDegrees = (float) Math.toDegrees(diagonalEntry);
        baseAngle = baseAngleDegrees;
        float adjacentAngle = (float) Math.toDegrees(diagonalExit);
        float totalAngle = 0f;

        // Order follows a sweep that starts at the right-side midpoint and turns clockwise (y
        // grows down): midpoint to corner spans the base angle, corner to the next midpoint the
        // adjacent one, and so on round all four sides.
        float[] angleList = {baseAngleDegrees, adjacentAngle, adjacentAngle, baseAngleDegrees,
                baseAngleDegrees, adjacentAngle, adjacentAngle, baseAngleDegrees,};
        for (float angle : angleList) {
            totalAngle += angle;
        }
        float[] ratioArray = new float[angleList.length];
        for (int i = 0; i < ratioArray.length; i++) {
            ratioArray[i] = angleList[i] / totalAngle;
        }
        return ratioArray;
    }

    /**
     * Prefers a canvas method named clipG2Path, found by reflection, and falls back to clipPath
     * when it is absent; null canvas or path does nothing.
     */
    private void clipCanvasToPath(Canvas canvas, Path edgePath) {
        if (canvas == null || edgePath == null) {
            return;
        }
        if (clipPathMethod == null) {
            clipPathMethod = ReflectUtils.findMethod(canvas, "clipG2Path", new Class[]{Path.class});
        }
        try {
            if (clipPathMethod != null) {
                clipPathMethod.invoke(canvas, edgePath);
            } else {
                canvas.clipPath(edgePath);
            }
        } catch (Exception e) {
            Logger.error("EdgeHighLightEffect", "error: " + e);
        }
    }


    /**
     * radiusX and radiusY act as the centre. The start point sits on a circle of the given radius
     * at progress * 360°, and the end point sits opposite it. For example, progress 0.25 gives
     * 90°, so the start is (cx, cy + r), the bottom in screen space, and the end is (cx, cy - r).
     */
    private void createCircleGradient(float progress, float radius, float radiusX, float radiusY, Matrix matrix) {
        float degrees = progress * 360f;
        float rad = (float) Math.toRadians((double) degrees);
        float centerX = (float)Math.cos((double)rad) * radius + radiusX;
        float centerY = (float)Math.sin((double)rad) * radius + radiusY;
        PointF startPoint = new PointF(centerX, centerY);

        float endDegree = degrees + 180f;

        // Keeps the end angle within 0..360 for progress up to 1; the trig result would be the
        // same without it.
        if (endDegree > 360f) {
            endDegree -= 360f;
        }


        float endRad = (float) Math.toRadians((double) endDegree);
        float endPosX = (float)Math.cos((double)endRad) * radius + radiusX;
        float endPosY = (float)Math.sin((double)endRad) * radius + radiusY;

        Logger.debug("EdgeHighLightEffect", "[createCircleLinearGradientShader]"
                + " x:" + centerX + " y:" + centerY
                + ", x1:" + endPosX + ", y1:" + endPosY + " percentage: " + progress
                + " centerX:" + radiusX + " centerY:" + radiusY);

        PointF endPoint = new PointF(endPosX, endPosY);
        // On any NaN coordinate, the previous gradient and the paint shader stay as they were.
        if (!Float.isNaN(startPoint.x) && !Float.isNaN(startPoint.y) && !Float.isNaN(endPoint.x) && !Float.isNaN(endPoint.y)) {
            edgeGradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, edgeColors, edgeStops, Shader.TileMode.CLAMP);
            if (matrix != null) {
                edgeGradient.setLocalMatrix(matrix);
            }

            if (gradientPaint != null) {
                gradientPaint.setShader(edgeGradient);
            }

        }
    }

    private Shader createSweepShader(float centerX, float centerY, int[] colors, float[] positions) {
        return new SweepGradient(centerX, centerY, colors, positions);
    }


    /**
     * Casts a ray from the centre at progress * 360° and stops it at the first box side it meets.
     * For a 200 by 100 box at 0.125 (45°), cos and sin are 0.7071, scaleX is 100/0.7071 = 141.4
     * and scaleY is 50/0.7071 = 70.7. The smaller one wins, giving (cx + 50, cy + 50) on the
     * bottom edge. The end point is found the same way, 180° further round.
     */
    private void createRectGradient(float progress, float radiusX, float radiusY, float width, float height, Matrix matrix) {
        float degrees = progress * 360f;
        float rad = (float) Math.toRadians(degrees);

        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        // A zero component means the ray never meets that pair of sides, so MAX_VALUE lets the
        // other axis win in the min.
        float scaleX = (cos == 0) ? Float.MAX_VALUE : width / 2 / Math.abs(cos);
        float scaleY = (sin == 0) ? Float.MAX_VALUE : height / 2 / Math.abs(sin);

        float scale = Math.min(scaleX, scaleY);
        float centerX = radiusX + cos * scale;
        float centerY = radiusY + sin * scale;
        // Coordinates that fall left of or above the origin are pinned to 0.
        PointF startPoint = new PointF(Math.max(centerX, 0), Math.max(centerY, 0));

        float endDegree = degrees + 180f;
        if (endDegree > 360f) {
            endDegree -= 360f;
        }
        float endRad = (float) Math.toRadians(endDegree);
        float cosEnd = (float) Math.cos((double) endRad);
        float sinEnd = (float) Math.sin((double) endRad);

        float scaleEndX = (sinEnd == 0) ? Float.MAX_VALUE : width / 2 / Math.abs(cosEnd);
        float scaleEndY = (sinEnd == 0) ? Float.MAX_VALUE : height / 2 / Math.abs(sinEnd);
        float scaleEnd = Math.min(scaleEndX, scaleEndY);

        float endPosX = radiusX + cosEnd * scaleEnd;
        float endPosY = radiusY + sinEnd * scaleEnd;

        PointF endPoint = new PointF(Math.max(endPosX, 0), Math.max(endPosY, 0));
        Logger.debug("EdgeHighLightEffect",
                "[createRectLinearGradientShader]"
                        + " x:" + centerX + " y:" + centerY
                        + ", x1:" + endPosX + ", y1:" + endPosY + " percentage: " + progress
                        + " centerX:" + radiusX + " centerY:" + radiusY);

        if (!Float.isNaN(startPoint.x) && !Float.isNaN(startPoint.y) && !Float.isNaN(endPoint.x) && !Float.isNaN(endPoint.y)) {
            edgeGradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, edgeColors, edgeStops, Shader.TileMode.CLAMP);
            if (matrix != null) {
                edgeGradient.setLocalMatrix(matrix);
            }

            if (gradientPaint != null) {
                gradientPaint.setShader(edgeGradient);
            }

        }
    }

    /**
     * Index 5 is where gradientColors places edgeColorPrimary, so the linear gradient starts at
     * the angle where the sweep is brightest. For a 200 by 100 inner box the stops are 0, .074,
     * .25, .426, .5, .574, .75, .926, 1, which gives .574, or about 207°. It returns 0 when there
     * are fewer than six stops.
     */
    private float getEdgeStopOffset() {
        if (gradientStops == null) return 0f;
        return gradientStops.length > 5 ? gradientStops[5] : 0f;
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Translation is always passed as 0 from here.
        int width = isSystemSizeChange ? w : viewWidth;
        int height = isSystemSizeChange ? h : viewHeight;
        super.onSizeChanged(width, height, oldw, oldh);
        Logger.debug("EdgeHighLightEffect", "[onSizeChanged]" + " w:" + w + ", h:" + h
                + ", oldw:" + oldw + ", oldh:" + oldh + ", mShapeType:" + shapeType + " mIsSystemSizeChange: " + isSystemSizeChange);
        updateLayout(width, height, 0, 0);
    }

    /**
     * Builds a stroked paint of edgeWidth. Type 1 uses a circle node, type 2 a rounded-rect node,
     * and any other type a path-based HighlightNode.
     */
    private void initEdgeLight(int type) {
        Logger.error("EdgeHighLightEffect", "[initEdgeLight]: " + type + edgeWidth);
        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(edgeWidth);
        if (type == 1) {
            edgeLight = new RenderTree.CircleNode(edgePaint);
        } else if (type == 2) {
            edgeLight = new RenderTree.RoundRectNode(edgePaint);
        } else {
            edgeLight = new HighlightNode(edgePaint, useVibrantStyle, styleType);
            if (useVibrantStyle) {
                ((HighlightNode) edgeLight).setAlpha(edgeProgress);
            }
        }
        // Read once per init and captured by the listener, so a later property change applies only
        // after setShapeType runs again.
        boolean isG2Enabled = SystemProperties.getBoolean("persist.debug.BorderHighLightEffect.isG2", true);
        edgeLight.setPostDrawListener(new RenderTree.PostDrawListener() {
            @Override
            public void onPostDraw(Canvas canvas) {
                if (!isEnabled) {
                    return;
                }
                // shapeType 2 means the same setShapeType call built edgeLight as a RoundRectNode,
                // so this cast holds.
                if (shapeType == 2) {
                    if (((RenderTree.RoundRectNode) edgeLight).isUseNativeG2() && isG2Enabled) {
                        clipCanvasToPath(canvas, edgePath);
                    } else {
                        canvas.clipPath(edgePath);
                    }
                } else {
                    canvas.clipPath(edgePath);
                }

            }
        });
        // With gradient added first and inner inserted at index 0, the node list ends up ordered
        // inner, gradient, edge.
        addNode(edgeLight);
    }

    /**
     * Fill paint with no shader yet; the create*Gradient methods install one during layout and
     * rotation.
     */
    private void initGradientLight(int type) {
        Logger.debug("EdgeHighLightEffect", "[initGradientLight]");
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL);
        if (type == 1) {
            gradientLight = new RenderTree.CircleNode(gradientPaint);
        } else if (type == 2) {
            gradientLight = new RenderTree.RoundRectNode(gradientPaint);
            ((RenderTree.RoundRectNode) gradientLight).setUseNativeG2(false);
        } else {
            gradientLight = new HighlightNode(gradientPaint, useVibrantStyle, styleType);
        }
        addNode(gradientLight);
    }

    /**
     * configureInnerBlur runs right after innerPaint exists, because it returns early while the
     * paint is null.
     */
    private void initInnerLight(int type, int innerType) {
        Logger.debug("EdgeHighLightEffect", "[initInnerLight]");
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.STROKE);
        configureInnerBlur(innerType);
        if (type == 1) {
            // The circle shape uses a HighlightNode here rather than a CircleNode, which is why
            // updateLayout casts innerLight to HighlightNode and hands it the circle path.
            innerLight = new HighlightNode(innerPaint, useVibrantStyle, styleType);
            if (useVibrantStyle) {
                ((HighlightNode) innerLight).setAlpha(edgeProgress);
            }
        } else if (type == 2) {
            innerLight = new RenderTree.RoundRectNode(innerPaint);
        } else {
            innerLight = new HighlightNode(innerPaint, useVibrantStyle, styleType);
            if (useVibrantStyle) {
                ((HighlightNode) innerLight).setAlpha(edgeProgress);
            }
        }
        innerLight.setPostDrawListener(new RenderTree.PostDrawListener() {
            @Override
            public void onPostDraw(Canvas canvas) {
                if (!isEnabled) {
                    return;
                }
                if (shapeType == 2) {
                    // The inner node sits innerOffsetY higher than the box, so shifting the canvas
                    // down by that amount lines edgePath up with the original box again.
                    canvas.translate(0, innerOffsetY);
                    // Unlike the edge listener, this path does not check the system property; it
                    // uses the G2 clip whenever the node reports native G2.
                    if (((RenderTree.RoundRectNode) innerLight).isUseNativeG2()) {
                        clipCanvasToPath(canvas, edgePath);
                    } else {
                        canvas.clipPath(edgePath);
                    }
                } else {
                    canvas.clipPath(edgePath);
                }

            }
        });
        addNodeAt(0, innerLight);
    }

    /**
     * Out-of-range values are ignored. With the vibrant style, the highlight nodes receive
     * edgeProgress (0..1) instead of the alpha argument.
     */
    public void setInnerAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (alpha > 255 || alpha < 0) {
            return;
        }
        if (innerPaint != null) {
            innerPaint.setAlpha(alpha);
            if (useVibrantStyle && innerLight instanceof HighlightNode) {
                ((HighlightNode) innerLight).setAlpha(edgeProgress);
            }
            if (useVibrantStyle && edgeLight instanceof HighlightNode) {
                ((HighlightNode) edgeLight).setAlpha(edgeProgress);
            }
        }
    }

    public void setInnerMaskFilter(MaskFilter maskFilter) {
        if (innerPaint != null) {
            innerPaint.setMaskFilter(maskFilter);
        }
    }

    public void setInnerColor(int color) {
        if (innerPaint != null) {
            innerPaint.setColor(color);
        }
    }

    /**
     * Takes effect on the next draw, since the listeners read the flag each time they run.
     */
    public void setEffectEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }


    /**
     * The progress argument is unused; the value advances by deltaTime / 350. At 16 ms per frame
     * and speedFactor 1 that is +0.0457 a frame, so about 22 frames reach the clamp at 1.
     */
    private void onEnterAnimation(float progress, int deltaTime) {
        float addValue = 350f;
        edgeProgress = Math.min(1.0f, edgeProgress + (deltaTime / addValue) * speedFactor);
        edgeProgressAlpha = Math.min(1.0f, edgeProgressAlpha + (deltaTime / addValue));
        updateAlphas(edgeProgress, edgeProgressAlpha);

        if (useVibrantStyle) {
            // Truncates where updateAlphas rounds, so it overrides that value: progress 0.5 ends
            // at 127 rather than 128.
            setInnerAlpha((int) (edgeProgress * 255));
        }
    }

    /**
     * Falls from whatever value it holds, so an exit during entry fades from that level. From 1 at
     * 16 ms per frame it takes about 63 frames to reach 0.
     */
    private void onExitAnimation(float progress, int deltaTime) {
        float addValue = 1000f;
        edgeProgress = Math.max(0.0f, edgeProgress - (deltaTime / addValue) * speedFactor);
        edgeProgressAlpha = Math.max(0.0f, edgeProgressAlpha - (deltaTime / addValue));
        updateAlphas(edgeProgress, edgeProgressAlpha);

        if (useVibrantStyle) {
            setInnerAlpha((int) (edgeProgress * 255));
        }
    }

    private void applyVibrancy(View view, boolean enable) {
        if (enable) {
            VibrancyUtils.setVibrancyEffect(view, getVibrancyStyle(), 1, 2);
        } else {
            VibrancyUtils.clearVibrancyEffect(view, 1, 2);
        }
        if (edgePaint != null) {
            // Paint methods are called by name through reflection, and only the edge and inner
            // paints are touched.
            ReflectUtils.invokeMethod(edgePaint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{enable});
        }
        if (innerPaint != null) {
            ReflectUtils.invokeMethod(innerPaint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{enable});
        }
    }

    /**
     * The base class always records the flag and style; only mode 0 also applies it to the view
     * and paints right away.
     */
    public void setVibrancyMode(View view, boolean enable, int styleType, int mode) {
        super.setVibrancy(enable, styleType);
        this.vibrancyMode = mode;
        if (mode == 0) {
            applyVibrancy(view, enable);
        }
    }

    /**
     * Each inner type sets its own blur radius, colour and stroke width; an unknown type leaves
     * the paint with no mask filter and its default width and colour.
     */
    private void configureInnerBlur(int innerType) {
        if (innerPaint == null) {
            return;
        }
        switch (innerType) {
            case 1:
                BlurMaskFilter filter1 = new BlurMaskFilter(innerBlurRadius1, BlurMaskFilter.Blur.NORMAL);
                innerPaint.setColor(872415231);
                innerPaint.setStrokeWidth(innerStrokeWidth1);
                innerPaint.setMaskFilter(filter1);
                break;
            case 2:
                BlurMaskFilter filter2 = new BlurMaskFilter(innerBlurRadius2, BlurMaskFilter.Blur.NORMAL);
                innerPaint.setMaskFilter(filter2);
                innerPaint.setColor(1728053247);
                innerPaint.setStrokeWidth(innerStrokeWidth2);
                break;
            case 3:
                BlurMaskFilter filter3 = new BlurMaskFilter(innerBlurRadius3, BlurMaskFilter.Blur.NORMAL);
                innerPaint.setMaskFilter(filter3);
                innerPaint.setColor(-1543503873);
                innerPaint.setStrokeWidth(innerStrokeWidth3);
                break;
            case 4:
                BlurMaskFilter filter4 = new BlurMaskFilter(innerBlurRadius4, BlurMaskFilter.Blur.NORMAL);
                innerPaint.setMaskFilter(filter4);
                innerPaint.setColor(872415231);
                innerPaint.setStrokeWidth(innerStrokeWidth4);
                break;
            default:
                break;
        }


    }

    private void rotateEdgeGradient(float dstRotation, Shader shader, boolean edge) {
        if (shader == null || edgeLight == null) return;
        Trace.beginSection("BorderHighLightEffect.rotateEdge");
        // Resetting with a zero rotation clears earlier rotations, so the result is one rotation
        // of dstRotation about the current centre.
        rotateMatrix.setRotate(0, centerX, centerY);

        float width = edgeLight.getWidth();
        float height = edgeLight.getHeight();
        float degree = dstRotation;
        rotateMatrix.postRotate(degree, centerX, centerY);
        shader.setLocalMatrix(rotateMatrix);

        // When edge is true, the linear gradient is rebuilt for the current shape with the same
        // rotated matrix, keeping it in step with the sweep.
        if (shapeType == 1){
            float radius = Math.min(edgeLight.getWidth(), edgeLight.getHeight()) / 2.0f;
            if (gradientLight != null && edge) {
                createCircleGradient(getEdgeStopOffset(), radius, centerX, centerY, rotateMatrix);
            }
        } else if (shapeType == 2){
            if (gradientLight != null && edge) {
                createRectGradient(getEdgeStopOffset(), centerX, centerY, width, height, rotateMatrix);
            }
        } else {
            if (pathBounds == null) {
                Logger.error("EdgeHighLightEffect", "[rotateEdgeGradient] mPathRectF is null");
                // Ends the trace section on this early exit; the return at the top comes before
                // beginSection, so it needs no end.
                Trace.endSection();
                return;
            }
            float pWidth = pathBounds.width();
            float pHeight = pathBounds.height();
            float pCenterX = pathBounds.centerX();
            float pCenterY = pathBounds.centerY();
            if (gradientLight != null && edge) {
                createRectGradient(getEdgeStopOffset(), pCenterX, pCenterY, pWidth, pHeight, rotateMatrix);
            }
        }
        Trace.endSection();
    }




    /**
     * The edge follows the alpha ramp (capped at 153 on the paint, 255 on the mesh), while the
     * inner stroke follows the speed-scaled progress.
     */
    private void updateAlphas(float progress, float alpha) {
        if (edgePaint != null) {
            edgePaint.setAlpha(Math.round(alpha * maxEdgeAlpha));
            if (edgeLight instanceof HighlightNode) {
                ((HighlightNode) edgeLight).setMeshAlpha(Math.round(alpha * 255));
            }
        }
        if (innerPaint != null) {
            innerPaint.setAlpha(Math.round(progress * 255));
        }
    }

    private float[] computeGradientStops(float width, float height) {
        float[] edgeStops = computeEdgeRatios(width, height);
        // Prefix sums of the eight ratios fill indexes 1..8, so the stops always rise from 0.
        float[] result = new float[9];
        result[0] = 0.0f;
        float accum = 0.0f;
        for (int i = 0; i < edgeStops.length; i++) {
            accum += edgeStops[i];
            result[i + 1] = accum;
        }
        // Forces the last stop to exactly 1, since float summing can leave it slightly off.
        result[8] = 1.0f;
        return result;
    }

    /**
     * @param bloomEnabled open or close bloom
     * @param strength     bloom strength
     */
    private void applyBlurStyle(boolean bloomEnabled, float strength) {
        if (edgePaint != null) {
            HdrUtils.setPaintHdrInfo(edgePaint, bloomEnabled, strength);
        }
        if (innerPaint != null) {
            HdrUtils.setPaintHdrInfo(innerPaint, bloomEnabled, strength);
        }
    }



    public void setEdgeWidth(float width) {
        // Doubled like the constructor value and pushed straight to a live edge paint.
        edgeWidth = 2 * width;
        if (edgePaint != null) {
            edgePaint.setStrokeWidth(edgeWidth);
        }

    }

    /**
     * Stored so that later updateLayout calls build edgePath with these radii; only rounded-rect
     * nodes receive them directly.
     */
    public void setCornerRadius(float x, float y) {
        this.cornerRadiusX = x;
        this.cornerRadiusY = y;
        if (edgeLight instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode) edgeLight).setCornerRadius(x, y);
        }
        if (innerLight instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode) innerLight).setCornerRadius(x, y);
        }
        if (gradientLight instanceof RenderTree.RoundRectNode) {
            ((RenderTree.RoundRectNode) gradientLight).setCornerRadius(x, y);
        }
    }

    public void setGradientColors(int[] colors, float[] stops) {
        // Anything other than two nine-entry arrays is ignored silently. Accepted arrays are kept
        // by reference and take effect at the next updateLayout.
        if (colors == null || stops == null || colors.length != stops.length || colors.length != 9) return;
        isEdgePosUpdated = true;
        gradientColors = colors;
        gradientStops = stops;
    }


    public void updateLayout(final int width, final int height, float translationX, float translationY) {
        Trace.beginSection("BorderHighLightEffect.onSizeChanged");
        // Positive shifts are clamped to 0, so only negative ones count. Nodes sit at padding
        // minus translation, so -10 moves them 10px right or down.
        translationX = translationX > 0 ? 0 : translationX;
        translationY = translationY > 0 ? 0 : translationY;
        viewWidth = width;
        viewHeight = height;
        int innerWidth = width - paddingLeft - paddingRight;
        int innerHeight = height - paddingTop - paddingBottom;
        float radius = Math.min(width, height) / 2.0f;
        Logger.debug("EdgeHighLightEffect",
                "[sizeChange] " + " w:" + width + " h:" + height
                        + "mPaddingLeft:" + paddingLeft + ", mPaddingRight:" + paddingRight
                        + ", mPaddingTop:" + paddingTop + ", mPaddingBottom:" + paddingBottom
                        + ", radius:" + radius + " translationX:" + translationX + " translationY:" + translationY
                        + " isUpdateEdgePos" + isEdgePosUpdated
        );
        if (!isEdgePosUpdated) {
            // Half sizes are passed because computeEdgeRatios only needs the w:h ratio.
            gradientStops = computeGradientStops(innerWidth / 2.0f, innerHeight / 2.0f);
        }
        // The box starts at the origin; node positions carry the padding offset separately.
        edgeRect.set(0, 0, innerWidth, innerHeight);
        edgePath.reset();

        if (shapeType == 1){
            // The radius comes from the full view size, not the padded box.
            edgePath.addCircle(0, 0, radius, Path.Direction.CW);
            if (edgeLight != null) {
                ((RenderTree.CircleNode) edgeLight).setRadius(radius);
                ((RenderTree.CircleNode) edgeLight).setPosition(paddingLeft + radius,
                        paddingTop + radius);
            }

            if (innerLight != null) {
                ((HighlightNode) innerLight).setPath(edgePath);
                ((HighlightNode) innerLight).setPosition(paddingLeft + radius,
                        paddingTop + radius);
            }

            if (gradientLight != null) {
                ((RenderTree.CircleNode) gradientLight).setRadius(radius);
                gradientLight.setPosition(paddingLeft + radius, paddingTop + radius);
                createCircleGradient(getEdgeStopOffset(), radius, 0f, 0f, null);
            }
            centerX = 0f;
            centerY = 0f;
        } else if (shapeType == 2){
            edgePath.addRoundRect(edgeRect, cornerRadiusX, cornerRadiusY, Path.Direction.CW);
            if (edgeLight != null) {
                edgeLight.setSize(innerWidth, innerHeight);
                edgeLight.setPosition(paddingLeft - translationX, paddingTop - translationY);
            }

            if (innerLight != null) {
                // For inner type 3 with a 6px stroke this gives Math.round(4.5) = 5, so the node
                // is raised 5px and made 5px taller.
                innerOffsetY = innerType == 3 ? Math.round(innerStrokeWidth3 * 0.75f) : 0;
                innerLight.setSize(innerWidth, innerHeight + innerOffsetY);
                innerLight.setPosition(paddingLeft - translationX, paddingTop - innerOffsetY - translationY);
            }

            if (gradientLight != null) {
                gradientLight.setSize(innerWidth, innerHeight);
                gradientLight.setPosition(paddingLeft - translationX, paddingTop - translationY);
                createRectGradient(getEdgeStopOffset(), innerWidth / 2f, innerHeight / 2f, innerWidth, innerHeight, null);
            }
            // Reapplies the radii now that the rounded-rect nodes have been created and sized.
            setCornerRadius(cornerRadiusX, cornerRadiusY);
            // Centre of the padded box in node-local coordinates, used as the sweep centre and
            // rotation pivot.
            centerX = innerWidth / 2f;
            centerY = innerHeight / 2f;
        } else {
            if (customPath != null) {
                edgePath.addPath(customPath);
                if (edgeLight != null) {
                    ((HighlightNode) edgeLight).setPath(customPath);
                }
                if (innerLight != null) {
                    ((HighlightNode) innerLight).setPath(customPath);
                }
                // Centre and size come from the custom path's bounds, which also feed
                // rotateEdgeGradient later.
                pathBounds = new RectF();
                customPath.computeBounds(pathBounds);
                centerX = pathBounds.centerX();
                centerY = pathBounds.centerY();
                if (gradientLight != null) {
                    ((HighlightNode)gradientLight).setPath(customPath);
                    createRectGradient(getEdgeStopOffset(), centerX, centerY, pathBounds.width(), pathBounds.height(), null);
                }
            } else {
                Logger.error("EdgeHighLightEffect", "mPath is null");
            }
        }

        // Rebuilt on every layout from the current colours and stops, then installed on the edge
        // paint.
        edgeShader = createSweepShader(centerX, centerY, gradientColors, gradientStops);
        float adjust = rotationAngle;
        if (adjust != 0f) {
            rotateEdgeGradient(adjust - baseAngle, edgeShader, true);
        }
        if (edgePaint != null) {
            edgePaint.setShader(edgeShader);
        }
        // fixedAngle is passed as the bloom strength.
        if (isEdgeFixed) {
            applyBlurStyle(true, fixedAngle);
        }
        Trace.endSection();
    }

    public void setShapeType(int type, int edgeType, int innerType, int useTravelerEffect) {
        // With all three flags zero nothing would be built, so the existing nodes are kept and the
        // call only logs.
        if (edgeType == 0 && innerType == 0 && useTravelerEffect==0) {
            Logger.error("EdgeHighLightEffect", "setShapeType error: No configuration parameters are set !");
            return;
        }
        // Drops the old nodes before building new ones for the new shape. The new nodes get no
        // size or position until the next updateLayout.
        clearNodes();
        this.shapeType = type;
        if (useTravelerEffect!=0) initGradientLight(type);
        if (innerType != 0) initInnerLight(type, innerType);
        this.innerType = innerType;
        if (edgeType!=0) initEdgeLight(type);
    }
}

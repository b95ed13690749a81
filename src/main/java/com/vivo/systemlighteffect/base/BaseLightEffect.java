/*
 * Works out the rectangle a light effect occupies, and builds outline paths and stroke meshes from
 * it. Each edge and size getter chooses its source in the same order: overrideBounds first, then
 * the bounds of a path given to setCustomPath, and otherwise the view size less the insets. The
 * constructor registers updateScreenSize as the bounds listener and onCanvasDraw as the draw
 * listener. A size change or a new custom path raises drawPending, and the next draw runs the
 * DrawCallback once and clears the flag, so subclasses redo their layout only after the geometry
 * changes. The screen size stays 1080 by 2400 until window metrics are read.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.WindowManager;
import android.view.WindowMetrics;

import java.util.ArrayList;

import app.debug.EffectConfig2;
import app.render.PolylineMeshBuilder;
import app.vibrancy.PathUtils;
import effect.AmbientEffect;

public abstract class BaseLightEffect extends AmbientEffect {

    /**
     * Reused by buildPathAnimation when no custom path is set, so each build refills this one Path
     * instead of allocating a new one.
     */
    protected Path cachedPath = null;
    protected float cornerRadius = 0;
    /**
     * Filled by setCustomPath from the path's bounds. The getters read it only while customPath is
     * non-null and overrideBounds is null.
     */
    private final RectF customBounds = new RectF();
    /**
     * Default screen size, kept until updateScreenSize reads the current window metrics.
     */
    private int screenHeight = 2400;
    private int screenWidth = 1080;
    private Path customPath = null;
    private BaseLightEffect.ChangeListener changeListener = null;
    private BaseLightEffect.DrawCallback drawCallback = null;
    private WindowManager windowManager = null;


    protected int effectType = -1;
    protected float scale = 1;
    protected int baseLeft;
    protected int rightInset;
    protected int topInset;
    protected int bottomInset;
    /**
     * When non-null, every getEffect getter uses it over both the custom path bounds and the inset
     * layout; setCustomPath sets it back to null.
     */
    protected RectF overrideBounds = null;
    protected boolean smoothCorner;
    /**
     * Set only through setPendingRedraw, and passed to buildSingleStroke when a cycled stroke is
     * built.
     */
    private boolean pendingRedraw = false;
    /**
     * Starts true so the first draw runs the callback. Size changes and new custom paths raise it
     * again.
     */
    private boolean drawPending = true;

    public interface ChangeListener {
    }
   
    public interface DrawCallback {
        void onDraw();
    }


    public BaseLightEffect(Context context) {
        super(context);

        setBoundsListener(this::updateScreenSize);
        setDrawListener(this::onCanvasDraw);
    }

    /**
     * Shows the bounds as an on-screen label only while EffectConfig2 reports enabled. Ids
     * containing OuterGrow are labelled at the rect's top-left corner; other ids are labelled 100
     * further in on each axis.
     */
    private void logBounds(final RectF bounds, final boolean isCustom) {
        if (EffectConfig2.isEnabled() == false)
            return;
        
        String label;
        if(isCustom){
            label = "pathBounds:";
        }else {
            label ="RectF:";
        }

        if(getId().contains("OuterGrow")){
            setLabel(label + bounds + " view:" + getId());
            setLabelPosition(bounds.left, bounds.top);
        }else{
            setLabel(label + bounds + " view:" + getId());
            setLabelPosition(bounds.left + 100, bounds.top + 100);
        }
    }
        
    /**
     * Same label scheme as logBounds: placed at the origin for OuterGrow ids and at (100, 100) for
     * the rest.
     */
    private void logSizeChanged(final int w, final int h){
        if (EffectConfig2.isEnabled() == false)
            return;

        if(getId().contains("OuterGrow")){
            setLabel("SizeChanged w:" + w + " h:" + h+" view:" + getId());
            setLabelPosition(0, 0);
        }else{
            setLabel("SizeChanged w:" + w + " h:" + h+" view:" + getId());
            setLabelPosition(100, 100);
        }
    }

    /**
     * Marks the geometry dirty, fetches the WindowManager from the context the first time one is
     * available, and copies the screen size from the current window bounds. With no context, or no
     * service, the previous or default size stays. The w and h arguments feed only the debug
     * label.
     */
    private void updateScreenSize(final int w, final int h, final int oldw, final int oldh) {

        drawPending = true;

        if (windowManager == null) {
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            
        }

        if (windowManager != null) {
            final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width();
            screenHeight = bounds.height();
        }

        logSizeChanged(w, h);
    }

    /**
     * The flag is cleared only after a callback has actually run, so a callback set later still
     * gets the pending layout pass.
     */
    private void onCanvasDraw(Canvas drawCanvas) {

        if (drawPending == false) {
            return;
        }

        if (drawCallback != null) {
            drawCallback.onDraw();
            drawPending = false;
        }

    }

    protected void setPendingRedraw(final boolean redraw) {
        pendingRedraw = redraw;
    }

    /**
     * Inset example: viewHeight 2400, topInset 100 and bottomInset 50 give 2250, which equals
     * getEffectBottom (2350) minus getEffectTop (100).
     */
    protected float getEffectHeight() {
        float effectHeight;
        if (overrideBounds != null) {
            effectHeight = overrideBounds.height();
        } else if (customPath != null) {
            effectHeight = customBounds.height();
        } else {
            effectHeight = viewHeight - topInset - bottomInset;
        }

        return effectHeight;
    }

    /**
     * Fills and returns the path it is given, allocating one only when null, so callers can pass a
     * field and avoid allocation. A custom path is copied as is, and inset has no effect on it.
     * Otherwise the effect rect, shrunk by inset on every side, is drawn with cornerRadius:
     * through PathUtils.smoothRectPath when smoothCorner is set, or as a plain clockwise round
     * rect otherwise.
     */
    protected Path getOuterPath(Path outerPath, float inset) {
        if (outerPath == null) {
            outerPath = new Path();
        }

        if (customPath != null) {
            outerPath.reset();
            outerPath.set(customPath);
        } else {
            if (smoothCorner) {
                PathUtils.smoothRectPath(outerPath,
                                         getEffectLeft() + inset,
                                         getEffectTop() + inset,
                                         getEffectRight() - inset,
                                         getEffectBottom() - inset,
                                         cornerRadius,
                                         true, true, true, true);
            } else {

                outerPath.reset();
                outerPath.addRoundRect(getEffectLeft() + inset,
                                       getEffectTop() + inset,
                                       getEffectRight() - inset,
                                       getEffectBottom() - inset,
                                       cornerRadius,
                                       cornerRadius,
                                       Path.Direction.CW);
            }
        }

        return outerPath;
    }

    protected float getEffectBottom() {
        float effectBottom;
        if (overrideBounds != null) {
            effectBottom = overrideBounds.bottom;
        } else if (customPath != null) {
            effectBottom = customBounds.bottom;
        } else {
            effectBottom = viewHeight - bottomInset;
        }
        return effectBottom;
    }

    /**
     * Same as getOuterPath except that it always draws a plain round rect and ignores
     * smoothCorner.
     */
    protected Path getRoundRectPath(Path outerPath, float inset) {
        if (outerPath == null) {
            outerPath = new Path();
        }

        if (customPath != null) {
            outerPath.reset();
            outerPath.set(customPath);
        } else {
            outerPath.reset();
            outerPath.addRoundRect(getEffectLeft() + inset,
                                   getEffectTop() + inset,
                                   getEffectRight() - inset,
                                   getEffectBottom() - inset, cornerRadius, cornerRadius, Path.Direction.CW);
        }

        return outerPath;
    }

    protected float getEffectLeft() {
        float effectLeft;
        if (overrideBounds != null) {
            effectLeft = overrideBounds.left;
        } else if (customPath != null) {
            effectLeft = customBounds.left;
        } else {
            effectLeft = (float) baseLeft;
        }
        return effectLeft;
    }

    /**
     * In the inset layout the right edge is viewWidth minus rightInset, for example 1080 − 40 =
     * 1040. The left edge is baseLeft.
     */
    protected float getEffectRight() {
        float effectRight;
        if (overrideBounds != null) {
            effectRight = overrideBounds.right;
        } else if (customPath != null) {
            effectRight = customBounds.right;
        } else {
            effectRight = viewWidth - rightInset;
        }

        return effectRight;
    }

    protected int getScreenHeight() {
        return screenHeight;
    }

    protected int getScreenWidth() {
        return screenWidth;
    }

    protected float getEffectTop() {
        float effectTop;
        if (overrideBounds != null) {
            effectTop = overrideBounds.top;
        } else if (customPath != null) {
            effectTop = customBounds.top;
        } else {
            effectTop = (float) topInset;
        }

        return effectTop;
    }

    /**
     * Inset example: viewWidth 1080, baseLeft 40 and rightInset 40 give 1000, matching
     * getEffectRight minus getEffectLeft.
     */
    protected float getEffectWidth() {
        float effectWidth;
        if (overrideBounds != null) {
            effectWidth = overrideBounds.width();
        } else if (customPath != null) {
            effectWidth = customBounds.width();
        } else {
            effectWidth = viewWidth - baseLeft - rightInset;
        }

        return effectWidth;
    }


    protected void setChangeListener(final ChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    protected void setDrawCallback(final BaseLightEffect.DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }
    /**
     * The bounds are computed only here, so later edits to the same Path object do not move
     * customBounds until this is called again. The path must be non-null, since computeBounds is
     * called on it. Clearing overrideBounds lets the new bounds take effect, and raising
     * drawPending makes the next draw redo the layout.
     */
    public void setCustomPath(final Path customPath) {
        this.customPath = customPath;
        customPath.computeBounds(customBounds);
        overrideBounds = null;
        drawPending = true;
        logBounds(customBounds, true);
    }

    /**
     * Turns the current outline into a stroke mesh. The outline is the custom path if one is set;
     * otherwise cachedPath is refilled with the full effect rect, with no inset, using smooth or
     * plain round corners. step and pointSize are passed through unchanged.
     */
    protected PolylineMeshBuilder buildPathAnimation(final float step, final float pointSize, boolean cycle) {
        final PolylineMeshBuilder lines = new PolylineMeshBuilder();

        Path path;

        if (customPath != null) {
            path = customPath;
        } else {

            if (cachedPath == null) {
                cachedPath = new Path();
            }

            if (smoothCorner) {
                PathUtils.smoothRectPath(cachedPath,
                                         getEffectLeft(),
                                         getEffectTop(),
                                         getEffectRight(),
                                         getEffectBottom(),
                                         cornerRadius,
                                         true,
                                         true,
                                         true,
                                         true);

            } else {

                cachedPath.reset();
                cachedPath.addRoundRect(getEffectLeft(),
                                        getEffectTop(),
                                        getEffectRight(),
                                        getEffectBottom(),
                                        cornerRadius,
                                        cornerRadius,
                                        Path.Direction.CW);

            }
            path = cachedPath;

        }

        final ArrayList<Float> pathPoints = new ArrayList<Float>();
        // Flattens the path into a flat list of floats. cycle then chooses buildSingleStroke,
        // which also receives pendingRedraw, or buildSmoothStroke.
        PathUtils.collectPathPoints(path, pathPoints);
        Float[] points = new Float[pathPoints.size()];

        if (cycle) {
            lines.buildSingleStroke(pathPoints.toArray(points), step, pointSize, pendingRedraw);
        } else {
            lines.buildSmoothStroke(pathPoints.toArray(points), step, pointSize);
        }

        return lines;

    }
}

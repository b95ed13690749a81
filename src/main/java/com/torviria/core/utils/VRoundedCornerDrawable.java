/*
 * Fills and outlines a rectangle with rounded corners, as an Android Drawable, using colors that
 * follow the view's state. Constructors and setters store radius, per-corner switches, colors,
 * alpha multipliers, stroke width and padding; refreshPaintState turns the current state's colors
 * into the two Paint objects, and most setters then call invalidateSelf to request a redraw. draw
 * first fills the padded bounds, then strokes either the whole rounded outline or straight lines
 * for the sides that the hide flag leaves visible. Shape geometry comes from G2PathCache or from
 * G2CornerUtil, chosen by mDrawG2RoundRectRadii. init must run before any color refresh, because
 * it creates the paints.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

public class VRoundedCornerDrawable extends Drawable {
    /**
     * Bit flags for setHideStrokeFlag; each bit hides one side, and they combine with OR.
     */
    public static final int STROKE_FLAG_HIDE_NO = 0;
    public static final int STROKE_FLAG_HIDE_BOTTOM = 1;
    public static final int STROKE_FLAG_HIDE_RIGHT = 2;
    public static final int STROKE_FLAG_HIDE_TOP = 4;
    public static final int STROKE_FLAG_HIDE_LEFT = 8;
    /**
     * All four hide bits together, 1|2|4|8 = 15, so no side keeps its stroke.
     */
    public static final int STROKE_LAG_HIDE_FALL = STROKE_FLAG_HIDE_LEFT | STROKE_FLAG_HIDE_TOP | STROKE_FLAG_HIDE_RIGHT | STROKE_FLAG_HIDE_BOTTOM;
    /**
     * Clears only the top bit from 15, giving 11, so only the top side is drawn; the bottom-only
     * value below is 15 & ~1 = 14.
     */
    public static final int STROKE_FLAG_ONLY_SHOW_TOP = STROKE_LAG_HIDE_FALL & ~STROKE_FLAG_HIDE_TOP;
    public static final int STROKE_FLAG_ONLY_SHOW_BOTTOM = STROKE_LAG_HIDE_FALL & ~STROKE_FLAG_HIDE_BOTTOM;
    private Paint mSolidPaint;// 实心颜色
    private Paint mStrokePaint;// 空心线条的颜色

    /**
     * Zero means the full rounded outline is stroked; any other value switches draw to straight
     * lines for the sides whose bits are clear.
     */
    private @StrokeHideFlag
    int mHideStrokeFlag = STROKE_FLAG_HIDE_NO;

    private float mRadius = 10;// 圆角弧度
    /**
     * Per-corner switches passed with mRadius to the path and radii helpers; they all share the
     * single radius.
     */
    private boolean leftTopCorner = true;
    private boolean rightTopCorner = true;
    private boolean rightBottomCorner = true;
    private boolean leftBottomCorner = true;
    /**
     * Alpha multipliers applied to the state color through VViewUtils.colorPlusAlpha each time a
     * paint color is computed; setAlpha writes alpha/255 into both.
     */
    private float mSolidAlphaPlus = 1F;
    private float mStrokeAlphaPlus = 1F;
    /**
     * Copied into mStrokePaint by checkThinStroke; a value of 1 selects the thin-stroke branch in
     * draw, and 0 skips stroking entirely.
     */
    private int mStrokeWidth = 0;
    private ColorStateList mSolidColor;// 实心颜色
    private ColorStateList mStrokeColor;// 空心线条的颜色
    /**
     * Separate caches for the fill and the stroke, because the thick stroke asks for a path with
     * different, inset coordinates.
     */
    private G2PathCache mSolidPathCache = new G2PathCache();
    private G2PathCache mStrokePathCache = new G2PathCache();
    /**
     * Shrinks the drawn area inside getBounds, unlike mPadding, which is only reported through
     * getPadding.
     */
    private Rect paddingRect = new Rect();
    /**
     * -1 means unset, so getIntrinsicWidth and getIntrinsicHeight fall back to the Drawable
     * defaults.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    /**
     * Reused on every draw to hold the bounds minus paddingRect.
     */
    private Rect drawBounds = new Rect();

    private boolean mIsThinStroke = false;//是否为细描边
    private boolean mDrawG2RoundRectRadii = false;//是否使用单个RoundRect以不同的圆角半径来绘制G2圆角效果
    private boolean useG2Algorithm = true;//当mDrawG2RoundRectRadii为true时，useG2Algorithm决定使用挖圆角算法还是原G2算法
    private boolean isSetCanvasNightMode = true;//是否在每次绘制前都设置一次Canvas类型

    public @interface StrokeHideFlag {
    }

    /**
     * Stays null until setInnerPadding is called, which keeps getPadding on the superclass result.
     */
    private Rect mPadding = null;
    /**
     * May be null; draw then calls the G2CornerUtil overloads that take no Context.
     */
    private Context mContext;

    /**
     * The int zeros pick the int overload: radius 0, transparent fill, transparent stroke, width
     * 0.
     */
    public VRoundedCornerDrawable() {
        this(0, 0, 0, 0);
    }

    public VRoundedCornerDrawable(Context context) {
        this(context, 0, 0, 0, 0);
    }

    public VRoundedCornerDrawable(float radius, int solidColor) {
        this(radius, solidColor, 0, 0);
    }

    public VRoundedCornerDrawable(Context context, float radius, int solidColor) {
        this(context, radius, solidColor, 0, 0);
    }

    public VRoundedCornerDrawable(int radius, int solidColor) {
        this(radius, solidColor, 0, 0);
    }

    /**
     * Every constructor ends in one of the two Context-taking constructors, so init always runs
     * exactly once.
     */
    public VRoundedCornerDrawable(float radius, int solidColor, int strokeColor, int strokeWidth) {
        this(null, radius, solidColor, strokeColor, strokeWidth);
    }

    public VRoundedCornerDrawable(int radius, int solidColor, int strokeColor, int strokeWidth) {
        this(null, radius, solidColor, strokeColor, strokeWidth);
    }

    /**
     * Plain colors are wrapped into single-color ColorStateLists, so the rest of the class handles
     * only lists.
     */
    public VRoundedCornerDrawable(Context context, float radius, int solidColor, int strokeColor, int strokeWidth) {
        this.mContext = context;
        this.mRadius = radius;
        mSolidColor = ColorStateList.valueOf(solidColor);
        mStrokeColor = ColorStateList.valueOf(strokeColor);
        mStrokeWidth = strokeWidth;
        init();
    }

    public VRoundedCornerDrawable(float radius, ColorStateList solidColor) {
        this(radius, solidColor, ColorStateList.valueOf(0), 0);
    }

    public VRoundedCornerDrawable(Context context, float radius, ColorStateList solidColor) {
        this(context, radius, solidColor, ColorStateList.valueOf(0), 0);
    }

    public VRoundedCornerDrawable(float radius, ColorStateList solidColor, ColorStateList strokeColor, int strokeWidth) {
        this(null, radius, solidColor, strokeColor, strokeWidth);
    }

    /**
     * The lists are kept as given; a null list later yields a transparent paint in
     * getCurStateColorForPaint.
     */
    public VRoundedCornerDrawable(Context context, float radius, ColorStateList solidColor, ColorStateList strokeColor, int strokeWidth) {
        this.mContext = context;
        this.mRadius = radius;
        this.mSolidColor = solidColor;
        this.mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;
        init();
    }

    /**
     * Runs on each refresh so the paint width follows mStrokeWidth; only a width of exactly 1
     * counts as thin.
     */
    private void checkThinStroke() {
        mIsThinStroke = mStrokeWidth == 1;//标记为细描边
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * Does not invalidate, so the change shows at the next redraw requested by other means.
     */
    public void setDrawG2RoundRectRadii(boolean drawG2RoundRectRadii, boolean useG2Algorithm) {
        this.mDrawG2RoundRectRadii = drawG2RoundRectRadii;
        this.useG2Algorithm = useG2Algorithm;
    }

    public void setDrawG2RoundRectRadii(boolean drawG2RoundRectRadii) {
        this.mDrawG2RoundRectRadii = drawG2RoundRectRadii;
    }

    public int getHideStrokeFlag() {
        return mHideStrokeFlag;
    }

    /**
     * Exact comparison: the flag must equal 11, so a flag with extra or missing bits returns
     * false.
     */
    public boolean isOnlyShowTop() {
        return mHideStrokeFlag == STROKE_FLAG_ONLY_SHOW_TOP;
    }

    public boolean isOnlyShowBottom() {
        return mHideStrokeFlag == STROKE_FLAG_ONLY_SHOW_BOTTOM;
    }

    public boolean isHideStrokeAll() {
        return mHideStrokeFlag == STROKE_LAG_HIDE_FALL;
    }

    public boolean isHideStrokeNo() {
        return mHideStrokeFlag == STROKE_FLAG_HIDE_NO;
    }

    /**
     * Single-bit tests, true whenever that side's bit is set, whatever the other bits are.
     */
    public boolean isHideStrokeLeft() {
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_LEFT) != 0;
    }

    public boolean isHideStrokeTop() {
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_TOP) != 0;
    }

    public boolean isHideStrokeRight() {
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_RIGHT) != 0;
    }

    public boolean isHideStrokeBottom() {
        return (mHideStrokeFlag & STROKE_FLAG_HIDE_BOTTOM) != 0;
    }

    /**
     * Stored unchecked; bits above 8 are ignored by the side tests but still make isHideStrokeNo
     * false.
     */
    public void setHideStrokeFlag(int mHideStrokeFlag) {
        this.mHideStrokeFlag = mHideStrokeFlag;
        invalidateSelf();
    }

    /**
     * Returns true only after setInnerPadding has stored a rectangle; otherwise the superclass
     * decides.
     */
    @Override
    public boolean getPadding(Rect padding) {
        if (mPadding != null) {
            padding.set(mPadding);
            return true;
        }
        return super.getPadding(padding);
    }

    /**
     * Reported to the framework through getPadding and has no effect on where this drawable
     * paints.
     */
    public void setInnerPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        if (mPadding == null) {
            mPadding = new Rect();
        }
        mPadding.set(left, top, right, bottom);
        invalidateSelf();
    }

    /**
     * Applied in draw by moving each edge inward: bounds (0,0,100,50) with 4 on every side draw in
     * (4,4,96,46).
     */
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        paddingRect.set(left, top, right, bottom);
        invalidateSelf();
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
    }

    /**
     * Keeps the corner switches as they are and changes only the shared radius.
     */
    public void setCornerRadius(float radius) {
        setRadius(radius);
    }

    /**
     * Only the largest value is kept as mRadius, because one radius serves all corners; the array
     * length decides how the corner switches are read.
     */
    public void setCornerRadii(float... radii) {
        float radius = 0;
        for (int i = 0; i < radii.length; i++) {
            radius = Math.max(radii[i], radius);
        }
        mRadius = radius;
        // An empty array leaves the radius at 0 and turns every corner off.
        if (radii.length == 0) {
            leftTopCorner = false;
            rightTopCorner = false;
            rightBottomCorner = false;
            leftBottomCorner = false;
        } else if (radii.length == 1) {
            leftTopCorner = true;
            rightTopCorner = true;
            rightBottomCorner = true;
            leftBottomCorner = true;
        } else if (radii.length == 4) {
            leftTopCorner = radii[0] > 0;
            rightTopCorner = radii[1] > 0;
            rightBottomCorner = radii[2] > 0;
            leftBottomCorner = radii[3] > 0;
        } else if (radii.length == 8) {
            leftTopCorner = radii[0] > 0 && radii[1] > 0;
            rightTopCorner = radii[2] > 0 && radii[3] > 0;
            rightBottomCorner = radii[4] > 0 && radii[5] > 0;
            leftBottomCorner = radii[6] > 0 && radii[7] > 0;
        } else {
            // Any other length is rejected before the corner switches or the redraw are touched,
            // but mRadius has already been overwritten.
            throw new IllegalArgumentException("unsupported radius size");
        }
        invalidateSelf();
    }

    public void setCornerRadii(float radius, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        mRadius = radius;
        leftTopCorner = leftTop;
        rightTopCorner = rightTop;
        rightBottomCorner = rightBottom;
        leftBottomCorner = leftBottom;
        invalidateSelf();
    }

    /**
     * Turns corners on or off without changing mRadius.
     */
    public void setCorner(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        leftTopCorner = leftTop;
        rightTopCorner = rightTop;
        rightBottomCorner = rightBottom;
        leftBottomCorner = leftBottom;
        invalidateSelf();
    }

    public void setLeftTopCorner(boolean leftTopCorner) {
        this.leftTopCorner = leftTopCorner;
        invalidateSelf();
    }

    public void setRightTopCorner(boolean rightTopCorner) {
        this.rightTopCorner = rightTopCorner;
        invalidateSelf();
    }

    public void setRightBottomCorner(boolean rightBottomCorner) {
        this.rightBottomCorner = rightBottomCorner;
        invalidateSelf();
    }

    public void setLeftBottomCorner(boolean leftBottomCorner) {
        this.leftBottomCorner = leftBottomCorner;
        invalidateSelf();
    }

    public float getSolidAlphaPlus() {
        return mSolidAlphaPlus;
    }

    public void setSolidAlphaPlus(float mSolidAlphaPlus) {
        // Returns early on an equal value, which avoids a paint refresh and a redraw; setAlpha
        // relies on this when the alpha is unchanged.
        if (this.mSolidAlphaPlus == mSolidAlphaPlus) {
            return;
        }
        this.mSolidAlphaPlus = mSolidAlphaPlus;
        refreshPaintState();
        invalidateSelf();
    }

    public float getStrokeAlphaPlus() {
        return mStrokeAlphaPlus;
    }

    /**
     * Same early-return rule as the solid multiplier, but for the stroke paint.
     */
    public void setStrokeAlphaPlus(float mStrokealphaPlus) {
        if (this.mStrokeAlphaPlus == mStrokealphaPlus) {
            return;
        }
        this.mStrokeAlphaPlus = mStrokealphaPlus;
        refreshPaintState();
        invalidateSelf();
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * Sets the intrinsic size reported to layouts; a negative value restores the default.
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        invalidateSelf();
    }

    public ColorStateList getSolidColor() {
        return mSolidColor;
    }

    public ColorStateList getStrokeColor() {
        return mStrokeColor;
    }

    @ColorInt
    private int getCurStateColorForPaint(ColorStateList stateList, final int[] stateSet, float alphaPlus) {
        if (stateList == null) {
            return Color.TRANSPARENT;
        }
        int color = stateList.getColorForState(stateSet, 0);
        return VViewUtils.colorPlusAlpha(color, alphaPlus);
    }

    /**
     * Both paints are anti-aliased; the stroke paint's extra setAntiAlias call repeats the flag
     * already given to its constructor.
     */
    private void init() {
        mSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSolidPaint.setStyle(Paint.Style.FILL);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        refreshPaintState();
    }

    /**
     * Recomputes both paint colors from getState and re-reads the stroke width; used after any
     * color, width or alpha change.
     */
    private void refreshPaintState() {
        mSolidPaint.setColor(getCurStateColorForPaint(mSolidColor, getState(), mSolidAlphaPlus));//实心颜色
        mStrokePaint.setColor(getCurStateColorForPaint(mStrokeColor, getState(), mStrokeAlphaPlus));//空心线条的颜色
        checkThinStroke();//判断是否为细描边
    }

    @Override
    public void draw(Canvas canvas) {
        // Enabled by default and run before anything is drawn; isSetCanvasNightMode turns it off.
        if (isSetCanvasNightMode) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }
        Rect rect = getBounds();
        // Right and bottom are pulled inward, so drawBounds can become empty or inverted when the
        // padding exceeds the bounds.
        drawBounds.set(rect.left + paddingRect.left, rect.top + paddingRect.top,
                rect.right - paddingRect.right, rect.bottom - paddingRect.bottom);
        // Saves canvas state so any clip or transform left by the helper calls is undone before
        // the stroke and again at the end.
        int save = canvas.save();
        /*绘制实心*/
        if (mSolidPaint.getColor() != Color.TRANSPARENT) {
            if (!mDrawG2RoundRectRadii) {//使用Path绘制圆角
                canvas.drawPath(mSolidPathCache.getG2RoundConerPath(mRadius, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mSolidPaint);
            } else {
                if (mContext != null) {
                    G2CornerUtil.canvasDrawG2RoundRectRadii(mContext, canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mSolidPaint, useG2Algorithm);
                } else {
                    G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mSolidPaint, useG2Algorithm);
                }
            }
            // Called after either fill branch with the drawn rectangle and radius; the restore and
            // new save that follow give the stroke a fresh canvas state.
            TorviRiaDebugUtils.addCanvasAdditional(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, mRadius, "G2");
            canvas.restoreToCount(save);
            save = canvas.save();
        }

        /*绘制空心*/
        //绘制空心描边操作
        if (mStrokePaint != null && mStrokePaint.getStrokeWidth() > 0) {
            // Only flag 0 strokes the rounded outline; any other flag, including all sides hidden,
            // takes the straight-line branch.
            if (isHideStrokeNo()) {//绘制四个边的描边
                if (mIsThinStroke) {//细描边
                    if (!mDrawG2RoundRectRadii) {//使用Path绘制圆角
                        canvas.drawPath(mStrokePathCache.getG2RoundConerPath(mRadius, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint);
                    } else {
                        G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint, useG2Algorithm);
                    }
                } else {//粗描边,向内缩进半个描边宽度
                    // A Paint stroke is centered on its path, so the outline moves inward by half
                    // the width to stay inside drawBounds.
                    float strokeWidth = mStrokePaint.getStrokeWidth();
                    float halfWidth = strokeWidth / 2;
                    Rect strokeRect = new Rect(drawBounds);
                    // The half width is truncated: a 3px stroke gives 1.5, inset 1, so (4,4,96,46)
                    // becomes (5,5,95,45).
                    strokeRect.inset((int) halfWidth, (int) halfWidth);
                    if (!mDrawG2RoundRectRadii) {
                        canvas.drawPath(mStrokePathCache.getG2RoundConerPath(mRadius, strokeRect.left, strokeRect.top, strokeRect.right, strokeRect.bottom, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint);
                    } else {
                        if (mContext != null) {
                            G2CornerUtil.canvasDrawG2RoundRectRadii(mContext, canvas, strokeRect.left, strokeRect.top, strokeRect.right, strokeRect.bottom, G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint, useG2Algorithm);
                        } else {
                            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, strokeRect.left, strokeRect.top, strokeRect.right, strokeRect.bottom, G2CornerUtil.getRoundRectRadiiCW(mRadius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner), mStrokePaint, useG2Algorithm);
                        }
                    }
                }
                TorviRiaDebugUtils.addCanvasAdditional(canvas, drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom, mRadius, "G2");
            } else {//以直线绘制未隐藏的边
                // Each line is offset inward by half the width so the whole stroke lies inside
                // drawBounds; the lines take no part in the rounded corners.
                float halfWidth = mStrokeWidth / 2f;
                if (!isHideStrokeLeft()) {
                    // The left line sits at left + halfWidth and spans the full height, so it
                    // overlaps the top and bottom lines at the corners.
                    canvas.drawLine(drawBounds.left + halfWidth, drawBounds.top, drawBounds.left + halfWidth, drawBounds.bottom, mStrokePaint);
                }
                if (!isHideStrokeTop()) {
                    canvas.drawLine(drawBounds.left, drawBounds.top + halfWidth, drawBounds.right, drawBounds.top + halfWidth, mStrokePaint);
                }
                if (!isHideStrokeRight()) {
                    canvas.drawLine(drawBounds.right - halfWidth, drawBounds.top, drawBounds.right - halfWidth, drawBounds.bottom, mStrokePaint);
                }
                if (!isHideStrokeBottom()) {
                    canvas.drawLine(drawBounds.left, drawBounds.bottom - halfWidth, drawBounds.right, drawBounds.bottom - halfWidth, mStrokePaint);
                }
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Compares each newly computed color with the paint's current color and only requests a
        // redraw when one of them changed.
        boolean invalidateSelf = false;
        if (mSolidPaint != null && mSolidColor != null) {
            int color = getCurStateColorForPaint(mSolidColor, state, mSolidAlphaPlus);
            if (mSolidPaint.getColor() != color) {
                mSolidPaint.setColor(color);
                invalidateSelf = true;
            }
        }
        if (mStrokePaint != null && mStrokeColor != null) {
            int color = getCurStateColorForPaint(mStrokeColor, state, mStrokeAlphaPlus);
            if (mStrokePaint.getColor() != color) {
                mStrokePaint.setColor(color);
                invalidateSelf = true;
            }
        }
        // Returning true tells the framework the drawable's look changed for the new state.
        if (invalidateSelf) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        // True when either color list has state-dependent entries, so the framework delivers state
        // changes to onStateChange.
        return super.isStateful() || (mSolidColor != null && mSolidColor.isStateful())
                || (mStrokeColor != null && mStrokeColor.isStateful());
    }

    @Override
    public void setAlpha(int alpha) {
        // Converts 0..255 to a 0..1 multiplier; for example 128 gives about 0.502, applied to both
        // paints through their setters.
        setStrokeAlphaPlus(alpha / 255f);
        setSolidAlphaPlus(alpha / 255f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Sets the filter on both paints directly, with no invalidateSelf call of its own.
        mSolidPaint.setColorFilter(colorFilter);
        mStrokePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since the corners outside the rounded shape are left
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Uses the size from setSize once it is zero or more.
        return mWidth < 0 ? super.getIntrinsicWidth() : mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight < 0 ? super.getIntrinsicHeight() : mHeight;
    }

    @Override
    public int getChangingConfigurations() {
        // ORs the configuration masks of both color lists into the superclass mask; a null list
        // adds nothing.
        return super.getChangingConfigurations() | (mSolidColor != null ? mSolidColor.getChangingConfigurations() : 0)
                | (mStrokeColor != null ? mStrokeColor.getChangingConfigurations() : 0);
    }

    /**
     * Replaces only the fill colors, then refreshes both paints from the current state.
     */
    public void setColor(ColorStateList solidColor) {
        this.mSolidColor = solidColor;
        refreshPaintState();
        invalidateSelf();
    }

    public void setColor(int solidColor) {
        setColor(ColorStateList.valueOf(solidColor));
    }

    /**
     * Width and color change together, so checkThinStroke sees the new width in the same refresh.
     */
    public void setStroke(int strokeWidth, ColorStateList strokeColor) {
        this.mStrokeColor = strokeColor;
        this.mStrokeWidth = strokeWidth;
        refreshPaintState();
        invalidateSelf();
    }

    public void setStroke(@Px int strokeWidth, @ColorInt int strokeColor) {
        setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    /**
     * Paint.setColor also sets alpha, so a later refresh or state change replaces the alpha given
     * here.
     */
    public void setPaintAlpha(int paintAlpha) {
        mSolidPaint.setAlpha(paintAlpha);
        mStrokePaint.setAlpha(paintAlpha);
    }

    /**
     * Passes the switch to both path caches; the G2CornerUtil radii branch in draw does not read
     * it.
     */
    public void setG2RoundRect(boolean g2RoundRect) {
        mSolidPathCache.setG2RoundRect(g2RoundRect);
        mStrokePathCache.setG2RoundRect(g2RoundRect);
    }

    /**
     * Only controls the setCanvasNightMode call at the start of draw, and triggers no redraw.
     */
    public void isSetCanvasNightMode(boolean setCanvasNightMode) {
        isSetCanvasNightMode = setCanvasNightMode;
    }
}

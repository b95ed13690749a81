/*
 * A popup tip container that works only with its first child, adding a strip of arrowHeight on one
 * side for an arrow that it draws itself. onMeasure grows the width for LEFT/RIGHT gravities and
 * the height for TOP/BOTTOM ones, and onLayout pushes the child right or down when the arrow sits
 * on the left or top. computeArrowPoint picks the arrow tip from the gravity and the measured
 * sizes, and applyArrowOffset then slides it along the edge. dispatchDraw paints the arrow after
 * the children, and updateBackground gives the child a rounded drawable tinted with the same fill
 * and stroke colors.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

import widget.ColorIds;
import widget.DensityUtils;
import widget.DoubleRoundRectDrawable;
import widget.DrawableIds;
import widget.SizeIds;

@SuppressWarnings({"unused"})
public class VTipsLayout extends ViewGroup {

    public interface OutSideTouchCallBack {
    }


    // Shift of the arrow along its edge in pixels: added to y for LEFT/RIGHT and to x for the top
    // and bottom gravities.
    private float arrowOffset = 0f;
    private Drawable arrowDrawable;
    // One drawable shared across calls; updateBackground re-tints it and sets it as the child's
    // background, and setRadius changes its corners.
    private DoubleRoundRectDrawable background = null;
    private View tipsContent = null;

    private int arrowWidth;
    private int arrowHeight;
    private int arrowGravity;
    private int fillColor;
    private int strokeColor;
    // Inset of the third arrow pass, so that the earlier stroke-colored pass shows only as a thin
    // rim on the arrow's outer side.
    private static int shadowOffset;
    private int arrowFlip = 0;
    // Distance from the child's left or right edge to the arrow tip for the TOP|LEFT, TOP|RIGHT,
    // BOTTOM|LEFT and BOTTOM|RIGHT gravities.
    private int arrowEdgeOffset;
    // Also used in drawArrow to set arrowFlip to 2 when the canvas is shorter than two radii plus
    // the arrow height.
    private float radius; //圆角

    public VTipsLayout(Context context) {
        super(context);
        initView();
    }

    public VTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    // Fills in every resource-based default before first use: the fill color (domestic or
    // overseas), the background drawable, the stroke width, the arrow sizes and the top-pointing
    // arrow drawable.
    private void initView() {
        int fillColorId = ColorIds.domesticFill;
        if (!VRomVersionUtils.isDomesticStyle(mContext)) {
            fillColorId = ColorIds.overseasFill;
        }
        fillColor = getContext().getResources().getColor(fillColorId);
        background = new DoubleRoundRectDrawable(fillColor, strokeColor);
        background.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.0f));
        shadowOffset = DensityUtils.dpToPx(getContext(), 1.3f);
        arrowGravity = Gravity.TOP;
        int arrowWidthId = SizeIds.arrowWidth;
        int arrowHeightId = SizeIds.arrowHeight;
        // Legacy arrow dimensions apply only when both hold, overseas and a merged ROM version
        // below 6.
        if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(getContext()) < 6) {
            arrowWidthId = SizeIds.arrowWidthLegacy;
            arrowHeightId = SizeIds.arrowHeightLegacy;
        }
        arrowWidth = (int) getContext().getResources().getDimension(arrowWidthId);
        arrowHeight = (int) getContext().getResources().getDimension(arrowHeightId);
        // The edge offset is 28dp when isVos5Compatible() is true and 15dp otherwise.
        arrowEdgeOffset = DensityUtils.dpToPx(mContext, isVos5Compatible() ? 28f : 15f);
        arrowDrawable = getResources().getDrawable(DrawableIds.arrowTop);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.9");
    }


    // True on any non-overseas build, and on overseas builds only when the ROM is newer than Vos
    // 5.0.
    private boolean isVos5Compatible() {
        return !VReflectionUtils.isOverSeas()
                || VRomVersionUtils.isGreaterThanVos5_0(mContext);
    }


    // Changes the given point in place and returns the same object. Any gravity outside the eight
    // handled ones leaves it unshifted. Example: TOP|RIGHT tip at x=270 with arrowOffset 10
    // becomes x=280.
    protected PointF applyArrowOffset(PointF integer) {
        int i = arrowGravity;
        if (i == Gravity.LEFT || i == Gravity.RIGHT) {
            integer.y += arrowOffset;
        } else if (i == Gravity.TOP || i == (Gravity.TOP | Gravity.LEFT) ||
                i == (Gravity.TOP | Gravity.RIGHT) || i == Gravity.BOTTOM ||
                i == (Gravity.BOTTOM | Gravity.LEFT) || i == (Gravity.BOTTOM | Gravity.RIGHT)) {
            integer.x += arrowOffset;
        }
        return integer;
    }


    // Draws the arrow in three passes with the same drawable: fill, then stroke at the same
    // bounds, then fill again moved shadowOffset toward the content. The second fill covers the
    // stroke except for a rim of shadowOffset on the tip side. Example for TOP with tip x=280,
    // arrowWidth 20 and shadowOffset 3: bounds 270..290 by 0..arrowHeight, with the last pass at
    // 3..arrowHeight+3.
    protected void drawArrow(Canvas canvas) {
        VLogUtils.d("VTipsLayout", "drawArrow "
                + "mGravity:" + arrowGravity
                + " mArrowWidth: " + arrowWidth
                + " mArrowHeight:" + arrowHeight
                + " mArrowTopOffset:" + arrowOffset);
        View view = getChildAt(0);
        if (view == null) {
            return;
        }
        int childWidth = view.getMeasuredWidth();
        int childHeight = view.getMeasuredHeight();
        if (canvas.getHeight() < radius * 2 + arrowHeight) {
            arrowFlip = 2;
        } else {
            arrowFlip = 0;
        }
        // Recomputed on every draw, so changes to gravity, offset or measured size show up on the
        // next frame.
        PointF arrowPoint = getArrowTopPoint();
        int i = this.arrowGravity;
        if (i == Gravity.LEFT) { //箭头在左
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds(0, (int) (arrowPoint.y - arrowWidth / 2.0f), arrowHeight,
                    (int) (arrowPoint.y + arrowWidth / 2.0f));
            arrowDrawable.draw(canvas);

            //画出描边
            arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds(0, (int) (arrowPoint.y - arrowWidth / 2.0f), arrowHeight,
                    (int) (arrowPoint.y + arrowWidth / 2.0f));
            arrowDrawable.draw(canvas);

            //画内心
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds(shadowOffset, (int) (arrowPoint.y - arrowWidth / 2.0f), arrowHeight + shadowOffset,
                    (int) (arrowPoint.y + arrowWidth / 2.0f));
            arrowDrawable.draw(canvas);
        } else if (i == Gravity.TOP || i == (Gravity.TOP | Gravity.LEFT) || i == (Gravity.TOP | Gravity.RIGHT)) {
            //画填充
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), 0, (int) (arrowPoint.x + arrowWidth / 2.0f),
                    arrowHeight);
            arrowDrawable.draw(canvas);

            //画出描边
            arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), 0, (int) (arrowPoint.x + arrowWidth / 2.0f),
                    arrowHeight);
            arrowDrawable.draw(canvas);

            //画内心
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), shadowOffset,
                    (int) (arrowPoint.x + arrowWidth / 2.0f), arrowHeight + shadowOffset);
            arrowDrawable.draw(canvas);


        } else if (i == Gravity.RIGHT) { //箭头在右
            //画填充
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            // The arrow spans arrowHeight leftward from the tip, which computeArrowPoint puts at
            // this view's right edge, so it fills the extra width that onMeasure added.
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight), (int) (arrowPoint.y - arrowWidth / 2.0f),
                    (int) (arrowPoint.x), (int) (arrowPoint.y + arrowWidth / 2.0f));
            arrowDrawable.draw(canvas);

            //画出描边
            arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight), (int) (arrowPoint.y - arrowWidth / 2.0f),
                    (int) (arrowPoint.x), (int) (arrowPoint.y + arrowWidth / 2.0f));
            arrowDrawable.draw(canvas);

            //画内心
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowHeight - shadowOffset), (int) (arrowPoint.y - arrowWidth / 2.0f),
                    (int) (arrowPoint.x - shadowOffset), (int) (arrowPoint.y + arrowWidth / 2.0f));
            arrowDrawable.draw(canvas);

        } else if (i == (Gravity.BOTTOM | Gravity.LEFT) || i == Gravity.BOTTOM || i == (Gravity.BOTTOM | Gravity.RIGHT)) {
            //画填充
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            // The tip y is this view's measured height, so the arrow fills the strip below the
            // child that onMeasure added.
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), (int) (arrowPoint.y - arrowHeight),
                    (int) (arrowPoint.x + arrowWidth / 2.0f), (int) (arrowPoint.y));
            arrowDrawable.draw(canvas);

            //画出描边
            arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), (int) (arrowPoint.y - arrowHeight),
                    (int) (arrowPoint.x + arrowWidth / 2.0f), (int) (arrowPoint.y));
            arrowDrawable.draw(canvas);

            //画内心
            arrowDrawable.setColorFilter(fillColor, PorterDuff.Mode.SRC_IN);
            arrowDrawable.setBounds((int) (arrowPoint.x - arrowWidth / 2.0f), (int) (arrowPoint.y - arrowHeight - shadowOffset),
                    (int) (arrowPoint.x + arrowWidth / 2.0f), (int) (arrowPoint.y - shadowOffset));
            arrowDrawable.draw(canvas);

        }
        VLogUtils.i("myDraw", "drawArrow is run! ");
    }

    // Does nothing before a child is added. Otherwise it pushes the current fill and stroke colors
    // into the shared drawable and sets that drawable as the child's background.
    public void updateBackground() {
        tipsContent = this.getChildAt(0);
        VLogUtils.d("VTipsLayout", "VTipsLayout mTipsContent: " + this.tipsContent);
        if (tipsContent != null && background != null) {
            background.setColors(fillColor, strokeColor);
            VReflectionUtils.setNightMode(tipsContent, 0);
            tipsContent.setBackground(background);
        }
    }


    // Returns (0,0) when there is no child or the gravity is not one of the eight handled cases.
    // Example: childWidth 300, arrowEdgeOffset 30 gives x=30 for TOP|LEFT and x=270 for TOP|RIGHT.
    protected PointF computeArrowPoint() {
        PointF arrowPoint = new PointF(0, 0);
        View childView = getChildAt(0);
        if (childView == null) {
            return arrowPoint;
        }
        int childWidth = childView.getMeasuredWidth();
        int childHeight = childView.getMeasuredHeight();
        switch (arrowGravity) {
            case Gravity.LEFT: { //箭头在左
                arrowPoint.x = 0;
                arrowPoint.y = childHeight / 2.0f;
                break;
            }
            case Gravity.RIGHT: { //箭头在右
                // For RIGHT and the BOTTOM gravities the tip uses this view's measured size, not
                // the child's, so that it lands on the far side of the arrow strip.
                arrowPoint.x = getMeasuredWidth();
                arrowPoint.y = childHeight / 2.0f;
                break;
            }
            case Gravity.TOP: { //箭头在上
                arrowPoint.x = childWidth / 2.0f;
                arrowPoint.y = 0;
                break;
            }
            case Gravity.TOP | Gravity.LEFT: {
                arrowPoint.x = arrowEdgeOffset;
                arrowPoint.y = 0;
                break;
            }
            case Gravity.TOP | Gravity.RIGHT: {
                arrowPoint.x = (float) (childWidth - arrowEdgeOffset);
                arrowPoint.y = 0;
                break;
            }
            case Gravity.BOTTOM: { //箭头在下
                arrowPoint.x = childWidth / 2.0f;
                arrowPoint.y = getMeasuredHeight();
                break;
            }
            case Gravity.BOTTOM | Gravity.LEFT: {
                arrowPoint.x = (float) (arrowEdgeOffset);
                arrowPoint.y = getMeasuredHeight();
                break;
            }
            case Gravity.BOTTOM | Gravity.RIGHT: {
                arrowPoint.x = (float) (childWidth - arrowEdgeOffset);
                arrowPoint.y = getMeasuredHeight();
                break;
            }
        }
        return arrowPoint;
    }

    // The arrow is painted after the children, so it lies over the edge of the child's background
    // and joins its outline.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        this.drawArrow(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    public int getArrowGravity() {
        return this.arrowGravity;
    }

    public int getArrowHeight() {
        return this.arrowHeight;
    }


    public PointF getArrowTopPoint() {
        return applyArrowOffset(computeArrowPoint());
    }

    public int getArrowWidth() {
        return this.arrowWidth;
    }

    // Re-measures child 0 with exact MeasureSpecs built from its previous measured sizes.
    // Returns null when there is no child.
    public Size getContentSize() {
        // Before any measure pass the child's measured sizes are 0, so the returned size is 0x0.
        tipsContent = this.getChildAt(0);
        if (tipsContent != null) {
            tipsContent.measure(
                    View.MeasureSpec.makeMeasureSpec(tipsContent.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(tipsContent.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            return new Size(tipsContent.getMeasuredWidth(), tipsContent.getMeasuredHeight());
        } else {
            return null;
        }
    }

    // Only TOP-family gravities and LEFT move the child off the padding origin. For RIGHT and the
    // BOTTOM family the child keeps the origin, and the arrow takes the extra space that onMeasure
    // added on the far side. Example with TOP, paddingTop 4 and arrowHeight 12: the child's top is
    // at 16.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = getChildAt(0);
        if (view == null) {
            return;
        }
        VLogUtils.d("VTipsLayout", "onLayout mGravity:" + this.arrowGravity);
        int paddingTop = 0 + this.getPaddingTop();
        int paddingLeft = 0 + this.getPaddingLeft();
        // width and height here are the child's right and bottom coordinates, not its sizes.
        int width = view.getMeasuredWidth() + paddingLeft;
        int height = view.getMeasuredHeight() + paddingTop;
        switch (this.arrowGravity) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT: {
                paddingTop = paddingTop + this.arrowHeight;
                height = view.getMeasuredHeight() + paddingTop;
                break;
            }
            case Gravity.LEFT: {
                paddingLeft = paddingLeft + this.arrowHeight;
                width = view.getMeasuredWidth() + paddingLeft;
                break;
            }
        }
        view.layout(paddingLeft, paddingTop, width, height);
    }

    @Override
    protected void onMeasure(int arg4, int arg5) {
        int paddingTop;
        int paddingLeft;
        View view = getChildAt(0);
        if (view == null) {
            this.setMeasuredDimension(0, 0);
            return;
        }
        this.measureChild(view, arg4, arg5);
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int childState = ViewGroup.combineMeasuredStates(0, view.getMeasuredState());
        // paddingTop builds the desired width and paddingLeft the desired height, child size plus
        // padding, before the arrow strip is added.
        paddingTop = viewWidth + (this.getPaddingLeft() + this.getPaddingRight());
        paddingLeft = viewHeight + (this.getPaddingTop() + this.getPaddingBottom());
        switch (arrowGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT: {
                paddingTop += this.arrowHeight;
                break;
            }
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT: {
                paddingLeft += this.arrowHeight;
                break;
            }
        }
        // Example: a 200x80 child with no padding and arrowHeight 12 under TOP reports 200x92,
        // clipped by resolveSizeAndState to the parent's specs.
        this.setMeasuredDimension(ViewGroup.resolveSizeAndState(paddingTop, arg4, childState),
                ViewGroup.resolveSizeAndState(paddingLeft, arg5, childState));
    }

    // Each handled gravity loads its own arrow image. An unlisted value keeps the old drawable,
    // but computeArrowPoint, onMeasure and drawArrow then treat it as no arrow.
    public void setArrowGravity(int gravity) {
        arrowGravity = gravity;
        switch (gravity) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(DrawableIds.arrowTop);
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(DrawableIds.arrowBottom);
                break;
            case Gravity.LEFT:
                arrowDrawable = getResources().getDrawable(DrawableIds.arrowLeft);
                break;
            case Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(DrawableIds.arrowRight);
                break;
        }
        requestLayout();
    }

    public void setArrowHeight(int height) {
        arrowHeight = height;
        requestLayout();
    }

    public void setArrowOffset(float offset) {
        arrowOffset = offset;
        requestLayout();

    }

    public void setArrowWidth(int width) {
        arrowWidth = width;
        requestLayout();
    }

    // Not passed to super: the color becomes the fill of the child's background and the tint of
    // the arrow, leaving this view's own background untouched.
    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        updateBackground();
        requestLayout();
    }

    public void setOutSideTouchCallBack(OutSideTouchCallBack arg1) {
    }

    // Unlike the color setters, this requests no layout or redraw; the new radius reaches
    // drawArrow only on a later draw.
    public void setRadius(float radius) {
        this.radius = radius;
        background.setCornerRadius(radius);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
        requestLayout();
    }
}

/*
 * A FrameLayout that fades its children toward any of its four edges. The edges attribute is a bit
 * mask (1 top, 2 left, 4 bottom, 8 right), and each edge has its own fade length. Each edge owns a
 * Rect and a Paint whose linear gradient shader draws in DST_IN mode. dispatchDraw draws the
 * children into an offscreen layer and then draws each enabled edge's rect over them, so the
 * gradient's alpha scales the children's pixels. dirtyFlags reuses the same bits to mark gradients
 * for rebuilding; size and padding changes set them, and dispatchDraw consumes them lazily.
 */
package com.vivo.vivowidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.vivo.vivoblurview.BlurStyleable;

public class FadingEdgeLayout extends FrameLayout {
    private static final int[] OPAQUE_TO_TRANSPARENT = new int[]{-16777216, 0};
    private static final int[] TRANSPARENT_TO_OPAQUE = new int[]{0, -16777216};
    private int bottomLength;
    private boolean bottomEnabled;
    private boolean leftEnabled;
    private int leftLength;
    private boolean rightEnabled;
    private int rightLength;
    private boolean topEnabled;
    private int topLength;
    private Paint topPaint;
    private Paint bottomPaint;
    private Paint leftPaint;
    private Paint rightPaint;
    private Rect topRect;
    private Rect bottomRect;
    private Rect leftRect;
    private Rect rightRect;
    /**
     * Bits match the edges mask; a set bit means that edge's rect and shader must be recomputed
     * before the next draw.
     */
    private int dirtyFlags;

    private void initAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // Fade length used when an edge has no length attribute or when no attributes are given:
        // 50 dp in pixels.
        int defaultLength = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, this.getResources().getDisplayMetrics());
        if (attributeSet != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attributeSet, BlurStyleable.FadingEdgeLayout, defStyleAttr, 0);
            // For example, edges 5 sets bits 1 and 4, enabling only top and bottom.
            int edges = array.getInt(BlurStyleable.FadingEdgeLayout_edges, 0);
            topEnabled = (edges & 1) == 1;
            leftEnabled = (edges & 2) == 2;
            bottomEnabled = (edges & 4) == 4;
            rightEnabled = (edges & 8) == 8;
            topLength = array.getDimensionPixelSize(BlurStyleable.FadingEdgeLayout_topLength, defaultLength);
            leftLength = array.getDimensionPixelSize(BlurStyleable.FadingEdgeLayout_leftLength, defaultLength);
            bottomLength = array.getDimensionPixelSize(BlurStyleable.FadingEdgeLayout_bottomLength, defaultLength);
            rightLength = array.getDimensionPixelSize(BlurStyleable.FadingEdgeLayout_rightLength, defaultLength);
            if (topEnabled && topLength > 0) {
                // Each enabled edge with a positive length is marked so its gradient is built on
                // the first draw.
                dirtyFlags |= 1;
            }

            if (bottomEnabled && bottomLength > 0) {
                dirtyFlags |= 4;
            }

            if (leftEnabled && leftLength > 0) {
                dirtyFlags |= 2;
            }

            if (rightEnabled && rightLength > 0) {
                dirtyFlags |= 8;
            }

            array.recycle();
        } else {
            // With no attributes every edge stays disabled, so dispatchDraw draws the children
            // unchanged.
            topLength = defaultLength;
            leftLength = defaultLength;
            bottomLength = defaultLength;
            rightLength = defaultLength;
        }

        // DST_IN keeps the pixels already drawn, scaled by the source alpha, so the gradient fades
        // the children instead of painting a color over them.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        topPaint = new Paint(1);
        topPaint.setXfermode(xfermode);
        leftPaint = new Paint(1);
        leftPaint.setXfermode(xfermode);
        bottomPaint = new Paint(1);
        bottomPaint.setXfermode(xfermode);
        rightPaint = new Paint(1);
        rightPaint.setXfermode(xfermode);
        this.topRect = new Rect();
        this.bottomRect = new Rect();
        this.leftRect = new Rect();
        this.rightRect = new Rect();
    }

    private void updateBottomGradient() {
        int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // The fade is capped at the padded height. Height 200, no padding and length 50 give a
        // rect from y 150 to 200, opaque at 150 and transparent at 200.
        int min = Math.min(this.bottomLength, height);
        int startx = this.getPaddingLeft();
        int startY = this.getPaddingTop() + height - min;
        int right = this.getWidth() - this.getPaddingRight();
        int bottom = startY + min;
        this.bottomRect.set(startx, startY, right, bottom);
        float flStartx = (float)startx;
        LinearGradient gradient = new LinearGradient(flStartx, (float)startY, flStartx, (float)bottom, OPAQUE_TO_TRANSPARENT, (float[])null, Shader.TileMode.CLAMP);
        this.bottomPaint.setShader(gradient);
    }

    private void updateLeftGradient() {
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // Mirrors the right edge: transparent at the left padding and opaque min pixels further
        // in.
        int min = Math.min(this.leftLength, width);
        int startX = this.getPaddingLeft();
        int startY = this.getPaddingTop();
        int right = startX + min;
        int bottom = this.getHeight() - this.getPaddingBottom();
        this.leftRect.set(startX, startY, right, bottom);
        float flStartY = (float)startY;
        LinearGradient gradient = new LinearGradient((float)startX, flStartY, (float)right, flStartY, TRANSPARENT_TO_OPAQUE, (float[])null, Shader.TileMode.CLAMP);
        this.leftPaint.setShader(gradient);
    }

    private void updateRightGradient() {
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int min = Math.min(this.rightLength, width);
        // Width 300 with 10 px padding on each side gives an inner width of 280; with length 50
        // the rect spans x 240 to 290, opaque at 240 and transparent at 290.
        int startX = width + this.getPaddingLeft() - min;
        int startY = this.getPaddingTop();
        int right = startX + min;
        int bottom = this.getHeight() - this.getPaddingBottom();
        this.rightRect.set(startX, startY, right, bottom);
        float flStartY = (float)startY;
        LinearGradient gradient = new LinearGradient((float)startX, flStartY, (float)right, flStartY, OPAQUE_TO_TRANSPARENT, (float[])null, Shader.TileMode.CLAMP);
        this.rightPaint.setShader(gradient);
    }

    private void updateTopGradient() {
        int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // Mirrors the bottom edge: transparent at the top padding and opaque min pixels below it.
        int min = Math.min(this.topLength, height);
        int startX = this.getPaddingLeft();
        int startY = this.getPaddingTop();
        int right = this.getWidth() - this.getPaddingRight();
        int bottom = startY + min;
        this.topRect.set(startX, startY, right, bottom);
        float flStartX = (float)startX;
        LinearGradient gradient = new LinearGradient(flStartX, (float)startY, flStartX, (float)bottom, TRANSPARENT_TO_OPAQUE, (float[])null, Shader.TileMode.CLAMP);
        this.topPaint.setShader(gradient);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        boolean edgeEnable = this.topEnabled || this.leftEnabled || this.bottomEnabled || this.rightEnabled;
        // With nothing to fade or no area to draw, the layer is skipped and the children draw
        // normally.
        if (this.getVisibility() == GONE || width == 0 || height == 0 || !edgeEnable) {
            super.dispatchDraw(canvas);
            return;
        }
        if ((this.dirtyFlags & 1) == 1) {
            // Each stale gradient is rebuilt once and its bit cleared (-2 clears bit 1), so later
            // frames reuse the shader until size or padding changes again.
            this.dirtyFlags &= -2;
            this.updateTopGradient();
        }

        if ((this.dirtyFlags & 4) == 4) {
            this.dirtyFlags &= -5;
            this.updateBottomGradient();
        }

        if ((this.dirtyFlags & 2) == 2) {
            this.dirtyFlags &= -3;
            this.updateLeftGradient();
        }

        if ((this.dirtyFlags & 8) == 8) {
            this.dirtyFlags &= -9;
            this.updateRightGradient();
        }

        // The offscreen layer limits DST_IN to the children's pixels; without it the fade would
        // also erase whatever lies behind this layout.
        int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The rects are drawn after the children so the gradients mask what the children drew.
        if (this.topEnabled && this.topLength > 0) {
            canvas.drawRect(this.topRect, this.topPaint);
        }

        if (this.leftEnabled && this.leftLength > 0) {
            canvas.drawRect(this.leftRect, this.leftPaint);
        }

        if (this.bottomEnabled && this.bottomLength > 0) {
            canvas.drawRect(this.bottomRect, this.bottomPaint);
        }

        if (this.rightEnabled && this.rightLength > 0) {
            canvas.drawRect(this.rightRect, this.rightPaint);
        }

        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Width changes affect bits 2 and 8, whose methods size by width; height changes affect
        // bits 1 and 4.
        if (width != oldWidth) {
            this.dirtyFlags |= 10;
        }

        if (height != oldHeight) {
            this.dirtyFlags |= 5;
        }

    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Compared before super.setPadding runs, while the old padding is still readable; each
        // changed side marks its own edge's bit.
        if (this.getPaddingLeft() != left) {
            this.dirtyFlags |= 2;
        }

        if (this.getPaddingTop() != top) {
            this.dirtyFlags |= 1;
        }

        if (this.getPaddingRight() != right) {
            this.dirtyFlags |= 8;
        }

        if (this.getPaddingBottom() != bottom) {
            this.dirtyFlags |= 4;
        }

        super.setPadding(left, top, right, bottom);
    }

    public FadingEdgeLayout(Context context) {
        super(context);
        this.initAttributes(null, 0);
    }

    public FadingEdgeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initAttributes(attributeSet, 0);
    }

    public FadingEdgeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initAttributes(attributeSet, 0);
    }
}

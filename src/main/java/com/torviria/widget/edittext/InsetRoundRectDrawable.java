/*
 * Wraps a drawable and draws it clipped to a rounded rect, with the stroke of chosen sides pushed
 * past the host view's edges. The setters for stroke width, hidden sides, padding and corner
 * radius store their values and call updateBounds. updateBounds rebuilds the bounds from the host
 * view's size, which works only when the callback is a View. StrokeInsets turns each hidden side
 * into a negative inset, so the bounds grow past the view on that side. draw shrinks the rect
 * back, uses the gravity to place it, clips to it and draws the wrapped drawable.
 */
package com.torviria.widget.edittext;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class InsetRoundRectDrawable extends InsetDrawable {
    /**
     * In draw, bit 0x01 enables the width correction and bit 0x02 the height correction; the
     * default enables both.
     */
    private int insetMask = 0x03;

    private StrokeInsets strokeInsets = new StrokeInsets();
    private Rect padding = new Rect();
    /**
     * Holds eight values, an x and y radius for each corner, in the order Path.addRoundRect
     * expects. getCornerRadii returns this same array, so edits to it show on the next draw.
     */
    private float[] cornerRadii = new float[8];
    private Path clipPath;

    public InsetRoundRectDrawable(@Nullable Drawable drawable) {
        this(drawable, 0);
    }

    public InsetRoundRectDrawable(@Nullable Drawable drawable, int inset) {
        this(drawable, inset, inset, inset, inset);
    }

    public InsetRoundRectDrawable(@Nullable Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);

        clipPath = new Path();
    }

    /**
     * Only invalidates, because the mask is read in draw and not in updateBounds.
     */
    public void setApplyInsetMask(int insetMask) {
        this.insetMask = insetMask;
        invalidateSelf();
    }

    /**
     * For example, a 200x100 view with zero padding, stroke 4 and the left side hidden gives
     * bounds (-4,0,200,100). setBounds calls onBoundsChange only when the bounds change, so the
     * re-entry through onBoundsChange stops after one repeat. Without a host View, nothing
     * happens.
     */
    private void updateBounds() {
        Rect insetRect = getParentBounds();
        if (insetRect == null) {
            return;
        }
        insetRect.left += padding.left;
        insetRect.top += padding.top;
        insetRect.right -= padding.right;
        insetRect.bottom -= padding.bottom;
        
        insetRect.left += strokeInsets.getLeftInset();
        insetRect.top += strokeInsets.getTopInset();
        insetRect.right -= strokeInsets.getRightInset();
        insetRect.bottom -= strokeInsets.getBottomInset();
        setBounds(insetRect);
        invalidateSelf();
    }

    public void setStrokeWidth(int strokeWidth) {
        strokeInsets.setStrokeWidth(strokeWidth);
        updateBounds();
        invalidateSelf();
    }

    public float[] getCornerRadii() {
        return cornerRadii;
    }

    /**
     * A side that is hidden is the edge the rect is not pinned to. Both sides of an axis hidden
     * centers the rect on that axis, and neither hidden fills it.
     */
    public int getGravity() {
        int gravity;
        if (strokeInsets.hideLeft && strokeInsets.hideRight) {
            gravity = Gravity.CENTER_HORIZONTAL;
        } else if (strokeInsets.hideLeft && !strokeInsets.hideRight) {
            gravity = Gravity.RIGHT;
        } else if (!strokeInsets.hideLeft && strokeInsets.hideRight) {
            gravity = Gravity.LEFT;
        } else {
            gravity = Gravity.FILL_HORIZONTAL;
        }
        if (strokeInsets.hideTop && strokeInsets.hideBottom) {
            gravity |= Gravity.CENTER_VERTICAL;
        } else if (strokeInsets.hideTop && !strokeInsets.hideBottom) {
            gravity |= Gravity.BOTTOM;
        } else if (!strokeInsets.hideTop && strokeInsets.hideBottom) {
            gravity |= Gravity.TOP;
        } else {
            gravity |= Gravity.FILL_VERTICAL;
        }
        return gravity;
    }

    /**
     * Gives only the view's size, with the origin at 0,0, in its local coordinates.
     */
    public Rect getParentBounds() {
        Callback callback = getCallback();
        if (!(callback instanceof View)) {
            return null;
        }
        View view = (View) callback;
        Rect rect = new Rect(0, 0, view.getRight() - view.getLeft(), view.getBottom() - view.getTop());
        return rect;
    }

    public void setCornerRadius(float radius) {
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = radius;
        cornerRadii[7] = radius;
        updateBounds();
        invalidateSelf();
    }

    public void setHiddenSides(boolean left, boolean top, boolean right, boolean bottom) {
        strokeInsets.setHiddenSides(left, top, right, bottom);
        updateBounds();
        invalidateSelf();
    }

    public void setPadding(Rect padding) {
        this.padding.set(padding);
        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipPath == null) {
            clipPath = new Path();
        }
        Drawable drawable = getDrawable();
        Rect result = new Rect();
        Rect insetRect = getBounds();
        int width = insetRect.width();
        // Insets are negative here, so this takes back the hidden stroke width that updateBounds
        // added. Gravity then places the rect against the visible edge: the clip is the view's own
        // rect, and only the stroke of a hidden side lies outside it.
        if ((insetMask & 0x01) != 0) {
            width = width + (strokeInsets.getLeftInset() + strokeInsets.getRightInset());
        }

        int height = insetRect.height();
        if ((insetMask & 0x02) != 0) {
            height = height + (strokeInsets.getTopInset() + strokeInsets.getBottomInset());
        }

        // Continuing the 204-wide example, the width becomes 204 + (-4) = 200 and RIGHT gravity
        // places it at 0..200, which is exactly the view's own width.
        Gravity.apply(getGravity(), width, height, insetRect, result, getLayoutDirection());

        // An empty or inverted rect draws nothing, which also leaves the canvas unsaved.
        if (result.width() <= 0 || result.height() <= 0) {
            return;
        }
        canvas.save();

        // Clip the drawable to the rounded rect
        RectF rectF = new RectF(result);
        clipPath.reset();
        clipPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        if (drawable != null) {
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    /**
     * Uses the default locale rather than the host view's layout direction.
     */
    @Override
    public int getLayoutDirection() {
        Locale locale = Locale.getDefault();
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }

    @Override
    public int getOpacity() {
        Drawable drawable = getDrawable();
        if (drawable.getOpacity() == PixelFormat.TRANSPARENT) {
            return PixelFormat.TRANSPARENT;
        }
        boolean equals = strokeInsets.equals(new Rect(0, 0, 0, 0));
        return equals ? drawable.getOpacity() : PixelFormat.TRANSLUCENT;
    }

    /**
     * Skips InsetDrawable's own handling, so the wrapped drawable receives these bounds unchanged,
     * including the extended hidden sides, and draw clips it.
     */
    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        updateBounds();
        if (getDrawable() != null) {
            getDrawable().setBounds(bounds);
        }
    }

    /**
     * Each hidden side gives an inset of minus the stroke width, and each visible side gives 0.
     * For example, a stroke of 4 with only the top hidden gives a top inset of -4.
     */
    public static class StrokeInsets {
        private int strokeWidth;
        private boolean hideLeft;
        private boolean hideTop;
        private boolean hideRight;
        private boolean hideBottom;

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public int getLeftInset() {
            return hideLeft ? -strokeWidth : 0;
        }

        public int getBottomInset() {
            return hideBottom ? -strokeWidth : 0;
        }

        public int getRightInset() {
            return hideRight ? -strokeWidth : 0;
        }

        public void setHiddenSides(boolean left, boolean top, boolean right, boolean bottom) {
            this.hideLeft = left;
            this.hideTop = top;
            this.hideRight = right;
            this.hideBottom = bottom;
        }

        public int getTopInset() {
            return hideTop ? -strokeWidth : 0;
        }

        @Override
        public String toString() {
            return "StrokeRect{" +
                    "strokeWidth=" + strokeWidth +
                    ", hideLeft=" + hideLeft +
                    ", hideTop=" + hideTop +
                    ", hideRight=" + hideRight +
                    ", hideBottom=" + hideBottom +
                    ",\n left=" + getLeftInset() +
                    ", top=" + getTopInset() +
                    ", right=" + getRightInset() +
                    ", bottom=" + getBottomInset() +
                    '}';
        }
    }
}

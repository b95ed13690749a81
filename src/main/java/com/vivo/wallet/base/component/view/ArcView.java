/*
 * Draws a shape filled with arcColor: its top edge is a straight line at y = arcHeight and its
 * lower edge is a quadratic Bézier curve dipping toward the bottom centre of the view. An optional
 * filled rectangle sits above it. The constructor reads three styled attributes and the screen
 * width, and onMeasure fixes the size that onDraw then uses to place the curve.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DisplayUtils;

import app.res3.StyleableIds;

public class ArcView extends View {
    private Paint paint;
    private boolean showFill;
    private int arcHeight;
    private int arcColor;
    private Path path;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Static, so all instances share it; each constructor overwrites it with the current screen
     * width, and onMeasure uses it whenever the width is not exact.
     */
    private static int screenWidth = 1080;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.ArcView);
        showFill = ta.getBoolean(StyleableIds.showFill, false);
        arcHeight = ta.getDimensionPixelSize(StyleableIds.arcHeight, 0);
        arcColor = ta.getColor(StyleableIds.arcColor, Color.parseColor("#415FFF"));
        paint = new Paint();
        path = new Path();
        screenWidth = DisplayUtils.getScreenWidth(context);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 2825, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY keeps the given width. AT_MOST and UNSPECIFIED both take the screen width
        // and ignore the parent's limit, so wrap_content in a 720 px parent on a 1080 px screen
        // measures 1080.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = screenWidth;
        }
        // Any non-exact height becomes 96, a raw pixel count that is not scaled by density.
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = 96;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2824, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(arcColor);

        if (showFill) {
            // The rectangle covers the full width from the top down to arcHeight, meeting the
            // straight top edge of the arc shape.
            canvas.drawRect(0, 0, measuredWidth, arcHeight, paint);
        }

        // The reused Path is cleared on each draw so segments from earlier frames do not pile up.
        path.reset();
        // 曲线起点 0,arcHeight
        path.moveTo(0, arcHeight);

        // 二次贝塞尔曲线，控制点 measuredWidth/2,measuredHeight
        path.quadTo(measuredWidth / 2, measuredHeight, measuredWidth, arcHeight);

        // Filling closes the path with a straight line back to the start. The curve's deepest
        // point, at its middle, lies halfway between arcHeight and measuredHeight: with arcHeight
        // 40 and height 96 it reaches y = 68, not 96. measuredWidth / 2 is integer division, so a
        // width of 1081 puts the control point at x = 540.
        canvas.drawPath(path, paint);

    }
}

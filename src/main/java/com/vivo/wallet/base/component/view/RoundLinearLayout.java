/*
 * Clips a LinearLayout's drawn content to rounded corners. dispatchDraw opens an offscreen layer,
 * lets the children draw into it, then paints each corner region lying outside a quarter circle
 * with a DST_OUT paint, which erases the layer's pixels there, and finally restores the layer onto
 * the canvas. init, run by every constructor, builds both paints and sets all four radii to one
 * dimension read from DrawableRes2.cornerRadius, replacing the default of 20.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.res3.ColorRes2;
import app.res3.DrawableRes2;

public class RoundLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Radii in pixels; a radius of 0 or less skips that corner, leaving it square.
     */
    private float topLeftRadius = 20;
    private float topRightRadius = 20;
    private float bottomLeftRadius = 20;
    private float bottomRightRadius = 20;
    /**
     * Erasing paint for the corner paths.
     */
    private Paint paint;
    /**
     * Paint for the offscreen layer; with no transfer mode the layer is composited back with
     * normal source-over drawing on restore.
     */
    private Paint layerPaint;

    public RoundLinearLayout(Context context) {
        super(context);
        init();
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3115, new Class[0], void.class).isSupported) {
            return;
        }
        paint = new Paint();
        // 图层颜色为父窗口颜色才能挖去圆角
        paint.setColor(getResources().getColor(ColorRes2.cornerMask));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where the source is transparent, so the paint's alpha
        // decides how much of the children's pixels is removed; an opaque paint cuts the corners
        // out fully.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);

        // getDimensionPixelSize yields a whole pixel count, and all four corners share it.
        topLeftRadius = getResources().getDimensionPixelSize(DrawableRes2.cornerRadius);
        topRightRadius = topLeftRadius;
        bottomLeftRadius = topLeftRadius;
        bottomRightRadius = topLeftRadius;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3116, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // 新建一个可以添加图层的画布
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);
        // 绘制左上角
        drawTopLeftCorner(canvas);
        // 绘制右上脚
        drawTopRightCorner(canvas);
        // 绘制左下角
        drawBottomLeftCorner(canvas);
        // 绘制右下角
        drawBottomRightCorner(canvas);
        // Pops the layer saved above and composites the trimmed result.
        canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3117, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // For radius r the lines go from (0,r) up to (0,0) and across to (r,0), and the arc
        // returns to (0,r), enclosing the sliver between the square corner and the circle centred
        // at (r,r), e.g. (20,20) for r=20.
        if (topLeftRadius > 0) {
            Path topLeftAnglePath = new Path();
            topLeftAnglePath.moveTo(0, topLeftRadius);
            topLeftAnglePath.lineTo(0, 0);
            topLeftAnglePath.lineTo(topLeftRadius, 0);
            // 圆弧定位在左上
            RectF rectF = new RectF(0, 0, topLeftRadius * 2,
                    topLeftRadius * 2);
            // On the oval spanning 0..2r, angle -90 is its top point (r,0); sweeping -90 degrees
            // runs counterclockwise to its left point (0,r), where the path began.
            topLeftAnglePath.arcTo(rectF, -90, -90);
            topLeftAnglePath.close();
            canvas.drawPath(topLeftAnglePath, paint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3118, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (topRightRadius > 0) {
            // 获取控件的宽
            int width = getWidth();
            Path topRightAnglePath = new Path();
            topRightAnglePath.moveTo(width - topRightRadius, 0);
            topRightAnglePath.lineTo(width, 0);
            topRightAnglePath.lineTo(width, topRightRadius);
            // 绘制右上角的圆弧
            RectF rect = new RectF(width - topRightRadius * 2, 0, width,
                    topRightRadius * 2);
            // Angle 0 on this oval is its right point (width,r), the path's current end; sweeping
            // -90 reaches its top point (width-r,0), the start.
            topRightAnglePath.arcTo(rect, 0, -90);
            topRightAnglePath.close();
            canvas.drawPath(topRightAnglePath, paint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3119, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (bottomLeftRadius > 0) {
            // 获取控件的高
            int height = getHeight();
            Path bottomLeftAnglePath = new Path();
            bottomLeftAnglePath.moveTo(0, height - bottomLeftRadius);
            bottomLeftAnglePath.lineTo(0, height);
            bottomLeftAnglePath.lineTo(bottomLeftRadius, height);
            // 绘制左下角的圆弧
            RectF rect = new RectF(0, height - bottomLeftRadius * 2,
                    bottomLeftRadius * 2, height);
            // Angle 90 is the oval's bottom point (r,height), where the lines ended; sweeping 90
            // degrees clockwise reaches its left point (0,height-r).
            bottomLeftAnglePath.arcTo(rect, 90, 90);
            bottomLeftAnglePath.close();
            canvas.drawPath(bottomLeftAnglePath, paint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3120, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        if (bottomRightRadius > 0) {
            // 获取控件的高
            int height = getHeight();
            // 获取控件的宽
            int width = getWidth();
            Path bottomRightAnglePath = new Path();
            bottomRightAnglePath.moveTo(width - bottomRightRadius, height);
            bottomRightAnglePath.lineTo(width, height);
            bottomRightAnglePath.lineTo(width, height - bottomRightRadius);
            // 绘制右下角的圆弧
            RectF rect = new RectF(width - bottomRightRadius * 2, height
                    - bottomRightRadius * 2, width, height);
            // Angle 0 is the oval's right point (width,height-r), where the lines ended; sweeping
            // 90 reaches its bottom point (width-r,height).
            bottomRightAnglePath.arcTo(rect, 0, 90);
            bottomRightAnglePath.close();
            canvas.drawPath(bottomRightAnglePath, paint);
        }
    }
}

/*
 * Draws a circle filled with transparent paint that carries a colored shadow layer, serving as the
 * floating button's fallback shadow. Drawing stays off until setShadowColor or setEnableFabShadow
 * turns it on, and the size comes from onSizeChanged through setSize.
 */
package com.torviria.widget.button.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VPixelUtils;

/**
 * <p>功能描述</p>:悬浮按钮系统舒适版阴影View
 */
public class VFabShadowView extends View {
    //阴影上下偏移
    private int shadowOffsetY = VPixelUtils.dp2Px(6f);
    //阴影左右偏移
    private int shadowOffsetX = VPixelUtils.dp2Px(1f);
    //是否绘制阴影
    private boolean shadowEnabled = false;
    //阴影模糊半径相对圆半径的比例
    private float shadowAlpha = 0.3f;

    /**
     * Set by setSize; radius is half the width and is used as both the circle's center and its
     * radius, so the circle fits a square view.
     */
    private float width, radius, height;
    private Context context;
    private Paint paint;
    //阴影颜色
    private int shadowColor;

    public VFabShadowView(Context context) {
        this(context, null);
    }

    public VFabShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFabShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        initPaint();
    }

    /**
     * alpha is a percentage from 0 to 100 scaled to 0 to 255; for example, 40 gives round(102.0) =
     * 102. The RGB channels are kept as they are.
     */
    public int applyAlpha(int color, int alpha) {
        return Color.argb((int) Math.round(alpha * 2.55),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        radius = width / 2;
    }

    /**
     * Setting any color also enables drawing.
     */
    public void setShadowColor(int color) {
        this.shadowColor = color;
        shadowEnabled = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width > 0 && height > 0 && shadowEnabled) {
            // The blur is 30% of the radius; for example, a 46px-wide view with radius 23 gets a
            // 6.9px blur. It uses a fixed 1dp x offset and 6dp y offset, and the shadow color at
            // alpha 102.
            paint.setShadowLayer(radius * shadowAlpha, shadowOffsetX, shadowOffsetY, applyAlpha(shadowColor, 40));
            canvas.drawCircle(radius, radius, radius, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setSize(w, h);
    }

    /**
     * 设置悬浮阴影效果
     *
     * @param enable true enable fab shadow, false otherwise.
     */
    public void setEnableFabShadow(boolean enable) {
        // Toggles drawing without changing the stored color.
        shadowEnabled = enable;
        invalidate();
    }
}

/*
 * View that fills its bounds with a rounded rectangle painted with a horizontal two-color linear
 * gradient. The colors come from styleable attributes, which share one default color, or later
 * from setColors, which replaces them and invalidates. onDraw builds a new LinearGradient from the
 * current width on every draw, so size changes need no separate handling. The corner radius is
 * read once from the radius_16 dimension.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.ids2.DimenIds;
import app.ids2.ColorIds;
import app.ids2.ResourceIds;

public class NoticeBoardGradientView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int startColor;
    private int endColor;
    private final Paint paint;
    private RectF rect;
    private int[] gradientColors;
    private float[] gradientPositions;
    private final int cornerRadius;

    public NoticeBoardGradientView(Context context) {
        this(context, null);
    }

    public NoticeBoardGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeBoardGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int defaultColor = ContextCompat.getColor(context, ColorIds.notice_board_gradient_default_color);
        // No default style attribute is passed here, so the colors come only from attrs or the
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.notice_board_gradient_view);
        startColor = a.getColor(ResourceIds.notice_board_gradient_view_nbgStartColor, defaultColor);
        endColor = a.getColor(ResourceIds.notice_board_gradient_view_nbgEndColor, defaultColor);
        a.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        gradientColors = new int[]{startColor, endColor};
        // The start color sits at the left edge and blends into the end color by 63% of the width;
        // CLAMP keeps the end color across the rest. Example: at a width of 1000 px the blend
        // spans 0 to 630 px, with solid end color from 630 to 1000.
        gradientPositions = new float[]{0f, 0.63f};
        rect = new RectF();
        cornerRadius = getResources().getDimensionPixelSize(DimenIds.radius_16);
    }

    public void setColors(int startColor, int endColor) {
        if (PatchProxy.proxy(new Object[]{startColor, endColor}, this, changeQuickRedirect, false, 10449,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        this.startColor = startColor;
        this.endColor = endColor;
        // New arrays replace the old ones, and the positions are reset to the same two stops used
        // by the constructor.
        this.gradientColors = new int[]{startColor, endColor};
        this.gradientPositions = new float[]{0f, 0.63f};
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10451, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Compute gradient
        int width = getWidth();
        int height = getHeight();
        // Both endpoints have y = 0, so the color changes only from left to right and stays
        // constant down the height.
        LinearGradient gradient = new LinearGradient(
                0, 0, width, 0,
                gradientColors,
                gradientPositions,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // The same RectF is reused on each draw, resized to the view's current bounds.
        rect.left = 0;
        rect.right = width;
        rect.top = 0;
        rect.bottom = height;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}

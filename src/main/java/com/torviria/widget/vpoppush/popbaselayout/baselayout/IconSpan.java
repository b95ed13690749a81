package com.torviria.widget.vpoppush.popbaselayout.baselayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws an icon in place of the character it covers, as tall as the text times the given scale
 * (1 when it is null), centred on the line.
 */
public class IconSpan extends ReplacementSpan {

    private final Drawable icon;
    private final float scale;

    public IconSpan(Context context, Drawable icon, Float scale) {
        this.icon = icon;
        this.scale = scale == null ? 1f : scale;
    }

    private int iconSize(Paint paint) {
        return Math.round(paint.getTextSize() * scale);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The icon is square; fm is left unchanged, so the icon does not make the line taller.
        return iconSize(paint);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int size = iconSize(paint);
        // Centred in the line box: with top 0, bottom 40 and size 30, the icon starts at 5.
        int iconTop = top + (bottom - top - size) / 2;
        // The bounds stay at the origin; the translate moves the icon to x and iconTop.
        icon.setBounds(0, 0, size, size);
        canvas.save();
        canvas.translate(x, iconTop);
        icon.draw(canvas);
        canvas.restore();
    }
}

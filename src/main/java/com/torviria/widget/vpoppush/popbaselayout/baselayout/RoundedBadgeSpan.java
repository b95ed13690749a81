package com.torviria.widget.vpoppush.popbaselayout.baselayout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a badge: white text on a rounded rectangle of the given colour, as tall as a
 * line less the vertical inset above and below, with the given padding at each side.
 */
public class RoundedBadgeSpan extends ReplacementSpan {

    private final int color;
    private final float radius;
    private final int lineHeight;
    private final int horizontalPadding;
    private final float verticalInset;

    public RoundedBadgeSpan(int color, float radius, int lineHeight, int horizontalPadding, float verticalInset) {
        this.color = color;
        this.radius = radius;
        this.lineHeight = lineHeight;
        this.horizontalPadding = horizontalPadding;
        this.verticalInset = verticalInset;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text width plus the padding on both sides; fm is left unchanged, so the line height does
        // not grow.
        return Math.round(paint.measureText(text, start, end)) + horizontalPadding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + horizontalPadding * 2;
        float height = Math.min(lineHeight, bottom - top) - verticalInset * 2;
        float badgeTop = top + (bottom - top - height) / 2f;
        // The paint is shared with the rest of the text, so its colour is set back at the end.
        int textColor = paint.getColor();
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, badgeTop, x + width, badgeTop + height), radius, radius, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The ascent is negative. With badgeTop 4, height 40, ascent -30 and descent 8, the
        // baseline is 4 + 31 = 35, which puts the text from 5 to 43, centred in 4 to 44.
        float baseline = badgeTop + (height - metrics.descent - metrics.ascent) / 2f;
        canvas.drawText(text, start, end, x + horizontalPadding, baseline, paint);
        paint.setColor(textColor);
    }
}

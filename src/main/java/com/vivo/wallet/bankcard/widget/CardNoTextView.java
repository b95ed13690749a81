/*
 * Draws a masked card number: four filled dots followed by the last four characters of the view's
 * text. The constructor converts the dot sizes from dp to whole pixels and prepares a dot paint
 * and a text paint. onMeasure sizes the view to the dots plus the measured tail text wherever the
 * layout asks for wrap_content. onDraw starts the text at the same x offset that onMeasure
 * reserves for the dots. The setters update the dot paint and invalidate, so the change appears on
 * the next draw.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import resources.ColorResourceIds;

public class CardNoTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not applied in the constructor; the dot paint takes its colour from a resource, so this
     * field matches the drawn colour only after setDotColor.
     */
    private int dotColor = 1929379840;
    private float dotRadius = 3.0f;
    private float dotSpacing = (3.0f * 1.0f);
    private float groupSpacing = (float) (3.0f * 4.6);
    private Paint dotPaint;
    private Rect textBounds = new Rect();
    private Paint textPaint;

    public CardNoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Unit 1 is COMPLEX_UNIT_DIP and the int cast truncates: at density 3.0, radius 3dp gives
        // 9px, dotSpacing 3dp gives 9px, and groupSpacing 13.8dp gives 41px.
        this.dotRadius = (float) ((int) TypedValue.applyDimension(1, this.dotRadius, dm));
        this.dotSpacing = (float) ((int) TypedValue.applyDimension(1, this.dotSpacing, dm));
        this.groupSpacing = (float) ((int) TypedValue.applyDimension(1, this.groupSpacing, dm));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths dot edges and text.
        this.dotPaint = new Paint(1);
        this.textPaint = new Paint(1);
        this.dotPaint.setStrokeWidth(this.dotRadius);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setColor(context.getResources().getColor(ColorResourceIds.cardNoDotColor));
        this.textPaint.setStyle(Paint.Style.FILL);
        // Size and colour are copied once here; later changes to the TextView's text size or
        // colour do not reach textPaint.
        this.textPaint.setTextSize(getTextSize());
        this.textPaint.setColor(getCurrentTextColor());
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public int getDotColor() {
        return this.dotColor;
    }

    public float getDotRadius() {
        return this.dotRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1804, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            float cy = (float) (getHeight() / 2);
            for (int i = 0; i < 4; i++) {
                float cx = 0.0f;
                if (i == 0) {
                    cx = this.dotRadius;
                } else {
                    int div = i / 4;
                    // With i below 4, div is always 0, so cx = (2i+1)·r + i·dotSpacing. For r = 9
                    // and spacing 9 the centres are 9, 36, 63 and 90, and the i == 0 case gives
                    // the same 9.
                    cx = (this.groupSpacing * ((float) div)) + ((((float) ((i * 2) + 1)) * this.dotRadius) + (this.dotSpacing * ((float) (i - div))));
                }
                canvas.drawCircle(cx, cy, this.dotRadius, this.dotPaint);
            }
            String endText = getText().toString();
            if (TextUtils.isEmpty(endText)) {
                LogUtils2.info("CardNoTextView", "onDraw() text is empty");
                return;
            }
            int length = endText.length();
            LogUtils2.debug("CardNoTextView", "origin text length:" + length);
            // Only the last four characters are shown, e.g. "123456789" becomes "6789".
            if (length > 4) {
                endText = endText.substring(length - 4, length);
            }
            int length2 = endText.length();
            // The text starts after four dot diameters (8r), three dot gaps and one group gap: 72
            // + 27 + 41 = 140px with the values above. That leaves exactly groupSpacing after the
            // last dot's edge at 99.
            float cx2 = (this.dotRadius * 8.0f) + (this.dotSpacing * 3.0f) + (this.groupSpacing * 1.0f);
            LogUtils2.debug("CardNoTextView", "final endText:" + endText);
            this.textPaint.getTextBounds(endText, 0, length2 - 1, this.textBounds);
            Paint.FontMetricsInt metricsInt = this.textPaint.getFontMetricsInt();
            // Centres the font's top-to-bottom box in the measured height and converts that to a
            // baseline by subtracting the negative top. For height 60, top −40 and bottom 10, this
            // gives (60 − 10 − 40)/2 + 40 = 45.
            canvas.drawText(endText, cx2, (float) ((((getMeasuredHeight() - metricsInt.bottom) + metricsInt.top) / 2) - metricsInt.top), this.textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text;
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1803, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            int h = View.MeasureSpec.getSize(heightMeasureSpec);
            int width = 0;
            String text2 = getText().toString();
            if (TextUtils.isEmpty(text2)) {
                // With no text, the width covers the dots and the trailing group gap only.
                width = (int) ((this.dotRadius * 8.0f) + (3.0f * this.dotSpacing) + this.groupSpacing);
            } else {
                int length = text2.length();
                if (length > 4) {
                    text = text2.substring(length - 4, length);
                } else {
                    text = text2;
                }
                int textWidth = (int) this.textPaint.measureText(text);
                width = (int) ((this.dotRadius * 8.0f) + (3.0f * this.dotSpacing) + this.groupSpacing + ((float) textWidth));
            }
            Paint.FontMetricsInt metricsInt = this.textPaint.getFontMetricsInt();
            // Height is the full font box, independent of the height spec.
            int height = metricsInt.bottom - metricsInt.top;
            // −2 is LayoutParams.WRAP_CONTENT; only wrapped dimensions use the computed size, and
            // the others take the spec size.
            if (getLayoutParams().width == -2 && getLayoutParams().height == -2) {
                setMeasuredDimension(width, height);
            } else if (getLayoutParams().width == -2) {
                setMeasuredDimension(width, h);
            } else if (getLayoutParams().height == -2) {
                setMeasuredDimension(w, height);
            } else {
                setMeasuredDimension(w, h);
            }
        }
    }

    public void setDotColor(int dotColor2) {
        if (!PatchProxy.proxy(new Object[]{new Integer(dotColor2)}, this, changeQuickRedirect, false, 1805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.dotColor = dotColor2;
            this.dotPaint.setColor(dotColor2);
            invalidate();
        }
    }

    public void setDotRadius(float dotRadius2) {
        if (!PatchProxy.proxy(new Object[]{new Float(dotRadius2)}, this, changeQuickRedirect, false, 1806, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            // The new value is used directly in pixels, without the dp conversion the constructor
            // applies, and it also changes the dot layout in onDraw.
            this.dotRadius = dotRadius2;
            this.dotPaint.setStrokeWidth(dotRadius2);
            invalidate();
        }
    }
}

/*
 * Draws an image inside text with its vertical middle on the text's middle and equal padding on
 * both sides. getSize widens the span by twice the padding, and draw shifts the image right by one
 * padding.
 */
package app.cashier.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CenteredImageSpan extends ImageSpan {
    /**
     * Each override first asks PatchProxy through this field; if the result isSupported, the
     * patched result is used and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getSize counts this twice, once per side, and draw offsets by it once, so the image sits in
     * the middle of its widened slot.
     */
    private int horizontalPadding;

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public void setHorizontalPadding(int px) {
        this.horizontalPadding = px;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, start, end, x, top, y, bottom, paint}, this, changeQuickRedirect, false, 9344, new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class, int.class, int.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // This is twice the midpoint of the text line: y plus descent plus y plus ascent, where
        // ascent is negative.
        int centerY = y + fmi.descent + y + fmi.ascent;

        // Halving it and subtracting half the image height gives the image top: y=100, ascent=-40,
        // descent=10 give centerY 170 and midpoint 85; a 30px-high image gets transY 70 and spans
        // 70 to 100.
        int transY = (centerY / 2) - (drawable.getBounds().bottom / 2);

        // save and restore keep the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x + horizontalPadding, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text, Integer.valueOf(start), Integer.valueOf(end), fm}, this, changeQuickRedirect2, false, 9343, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : super.getSize(paint, text, start, end, fm) + (horizontalPadding * 2);
    }

    @Override
    public MetricAffectingSpan getUnderlying() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 9345, new Class[0], MetricAffectingSpan.class);
        return proxy.isSupported ? (MetricAffectingSpan) proxy.result : super.getUnderlying();
    }
}

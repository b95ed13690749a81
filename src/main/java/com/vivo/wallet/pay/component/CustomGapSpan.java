/*
 * Letter-spacing span that replaces a text range with its characters drawn one by one, each
 * followed by a fixed pixel gap. getSize tells the layout how much width to reserve, and draw
 * paints the characters at that spacing. Both methods consult the static redirect hook first and
 * return its result when it supports the call.
 */
package com.vivo.wallet.pay.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CustomGapSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra pixels added after every character, including the last; a negative value pulls
     * characters closer together.
     */
    private final int mGapWidth;

    public CustomGapSpan(int gapWidth) {
        mGapWidth = gapWidth;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, start, end, fm}, this,
                changeQuickRedirect, false, 7164,
                new Class[]{Paint.class, CharSequence.class, int.class, int.class, Paint.FontMetricsInt.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reserved width is the whole range measured at once plus one gap per character, truncated to int.
        // For example, 20.7px of text in two characters with a gap of 4 reserves 28.
        float width = paint.measureText(text, start, end);
        return (int) (width + mGapWidth * (end - start));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, start, end, x, top, y, bottom, paint}, this,
                changeQuickRedirect, false, 7165,
                new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class,
                        int.class, int.class, Paint.class}, void.class).isSupported) {
            return;
        }
        // Draw each character separately, adding the gap after it
        for (; start < end; start++) {
            String letter = String.valueOf(text.charAt(start));
            float letterWidth = paint.measureText(letter);
            // y is the baseline passed in by the layout, so every character sits on the line's
            // baseline.
            canvas.drawText(letter, x, y, paint);
            x += letterWidth + mGapWidth;
        }
    }

    @Override
    public MetricAffectingSpan getUnderlying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7166,
                new Class[0], MetricAffectingSpan.class);
        if (result.isSupported) {
            return (MetricAffectingSpan) result.result;
        }
        // Delegates to the base ReplacementSpan unless the hook supplies a value.
        return super.getUnderlying();
    }
}

package com.torviria.widget.vbadgedrawable.resources;

import android.content.Context;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.google.android.material.resources.TextAppearance;

import font.FontCallback;

/**
 * A text appearance style read into size, colours and font, as Material's TextAppearance, which it is.
 */
public class VTextAppearance extends TextAppearance {

    public VTextAppearance(@NonNull Context context, @StyleRes int id) {
        super(context, id);
    }

    /** Puts the size and font on the paint for measuring (Material's updateMeasureState). */
    public void OooOOO0(@NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontCallback callback) {
        // Sets only what affects size: text size and typeface, with no colours. Text measured with
        // this paint uses the appearance's metrics.
        updateMeasureState(context, textPaint, callback);
    }

    /** Puts the colours, shadow, size and font on the paint for drawing (Material's updateDrawState). */
    public void OooOO0o(@NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontCallback callback) {
        // Also sets size and font, so one call is enough for a paint used both to draw and to
        // measure.
        updateDrawState(context, textPaint, callback);
    }
}

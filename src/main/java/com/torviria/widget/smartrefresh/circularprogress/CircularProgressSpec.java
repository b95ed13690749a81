/*
 * Holds the sizes and colors of the circular progress, read from resources when it is built. Size,
 * stroke width and padding come from ProgressDimens, the two colors come from color resources, and
 * rotation starts at 0. Its fields are public and mutable, and the drawable reads primaryColor
 * each time it draws.
 */
package com.torviria.widget.smartrefresh.circularprogress;

import android.content.Context;
import android.util.AttributeSet;

import util.ProgressDimens;

import com.torviria.widget.smartrefresh.ColorRes;

public class CircularProgressSpec {
    public int offset;
    public int padding;
    public int primaryColor;
    public int rotation;
    public int secondaryColor;
    public int size;
    public int strokeWidth;

    protected CircularProgressSpec(Context context, AttributeSet attributeSet, int i, int i2) {
        int dimenSize = ProgressDimens.getSize(context);
        this.size = dimenSize;
        this.offset = Math.min(0, dimenSize / 2);
        this.strokeWidth = ProgressDimens.getStrokeWidth(context);
        this.padding = ProgressDimens.getPadding(context);
        int color = context.getResources().getColor(ColorRes.progressPrimaryColor);
        this.primaryColor = color;
        this.secondaryColor = context.getResources().getColor(ColorRes.progressSecondaryColor);
        this.rotation = 0;
    }
}

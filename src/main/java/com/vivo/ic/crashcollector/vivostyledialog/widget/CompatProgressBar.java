/*
 * Progress bar that, from both constructors, swaps in the drawable and interpolator of the theme
 * chosen by VivoThemeUtil and enforces a 20dp minimum size.
 */
package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vivo.ic.crashcollector.vivostyledialog.common.theme.VivoThemeUtil;

public class CompatProgressBar extends ProgressBar {
    public CompatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    private void applyStyle(Context context){
        int drawableId = VivoThemeUtil.getInstance(context).getProgressDrawable();
        // An id of 0 means the resource was not found, so the default drawable or interpolator is
        // kept.
        if (drawableId != 0) {
            setIndeterminateDrawable(context.getResources().getDrawable(drawableId));
        }
        // Converts 20dp to pixels, rounded. At density 3.0 this is 60.5, truncated to 60.
        setMinimumHeight((int) (20.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        setMinimumWidth((int) (20.0F * context.getResources().getDisplayMetrics().density + 0.5F));
        int id = VivoThemeUtil.getInstance(context).getInterpolator();
        if (id != 0) {
            setInterpolator(context, id);
        }
    }

    public CompatProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context);
    }
}

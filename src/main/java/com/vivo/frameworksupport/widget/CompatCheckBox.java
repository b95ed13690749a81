/*
 * A CheckBox that restyles itself from VivoThemeUtil after each constructor's super call, taking
 * the check drawable and the primary text color from the current theme.
 */
package com.vivo.frameworksupport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import app.theme.VivoThemeUtil;

public class CompatCheckBox extends CheckBox {

    public CompatCheckBox(Context context) {
        super(context);
        applyStyle(context);
    }

    public CompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public CompatCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        int drawable = VivoThemeUtil.getInstance(context).getCheckDrawable();
        // Zero means the theme supplies no resource, so the default drawable or text color is
        // kept.
        if (drawable != 0) {
            setButtonDrawable(drawable);
        }

        int color = VivoThemeUtil.getInstance(context).getPrimaryTextColor();
        if (color != 0) {
            // The theme returns a color resource id, which is resolved here to an actual color.
            setTextColor(context.getResources().getColor(color));
        }
    }

}

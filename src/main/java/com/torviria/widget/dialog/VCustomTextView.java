package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * A dialog text that takes its color from the platform's dynamic palette, one tone by day and one
 * by night, while the palette is in use; otherwise it keeps the color its layout gives.
 */
public class VCustomTextView extends TextView {

    /** A palette (VThemeIconUtils.MY_*) and a tone index (VThemeIconUtils.MY_INDEX_*). */
    public static class SystemColor {
        /**
         * type and index are passed as given to getMyDynamicColorByType.
         */
        final int type;
        final int index;

        public SystemColor(int type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    private SystemColor dayColor;
    private SystemColor nightColor;

    public VCustomTextView(Context context) {
        super(context);
    }

    public VCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSystemDayColor(SystemColor color) {
        dayColor = color;
        applySystemColor();
    }

    public void setSystemNightColor(SystemColor color) {
        nightColor = color;
        applySystemColor();
    }

    private void applySystemColor() {
        Context context = getContext();
        // With the dynamic palette off nothing is set, so the layout's color stays.
        if (!VThemeIconUtils.isMyDynamicColorEnable(context)) {
            return;
        }
        // Only the current mode's color is applied. A day or night change shows only when a setter
        // is called again.
        SystemColor color = VThemeIconUtils.isNightMode(context) ? nightColor : dayColor;
        // If the current mode has no color set, the text keeps its color even when the other mode
        // has one.
        if (color != null) {
            setTextColor(VThemeIconUtils.getMyDynamicColorByType(context, color.type, color.index));
        }
    }
}

package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The library's text button: a Button whose text color is set together with whether it follows the
 * system color. The wallet's button helper sets it with false, a color the app fixes itself.
 */
public class VBaseButton extends Button {

    public VBaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text color; followSystemColor false keeps the given color as it is. */
    public void setTextColor(int color, boolean followSystemColor) {
        setTextColor(ColorStateList.valueOf(color), followSystemColor);
    }

    /** Text color list; followSystemColor false keeps the given colors as they are. */
    public void setTextColor(ColorStateList colors, boolean followSystemColor) {
        setTextColor(colors);
    }
}

/*
 * A VTimePicker subclass created through the parent constructor that skips view setup, adding a
 * saveStateEx hook that returns null.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

public class VTimePickerEx extends VTimePicker {
    protected VTimePickerEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes, 0);
    }

    protected Parcelable saveStateEx(Parcelable superState) {
        return null;
    }
}

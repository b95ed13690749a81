package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a dialog's message and of the text rows a builder adds to its body.
 */
public class VDialogContentMessageTextView extends TextView {

    public VDialogContentMessageTextView(Context context) {
        this(context, null);
    }

    public VDialogContentMessageTextView(Context context, AttributeSet attrs) {
        // This behaves as a plain TextView.
        super(context, attrs);
    }
}

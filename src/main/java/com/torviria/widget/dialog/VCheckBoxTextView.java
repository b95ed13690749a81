package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * The text of a dialog's multiple choice row (android.R.id.text1): checked or not, with the
 * platform's check mark.
 */
public class VCheckBoxTextView extends CheckedTextView {

    public VCheckBoxTextView(Context context) {
        this(context, null);
    }

    public VCheckBoxTextView(Context context, AttributeSet attrs) {
        // This adds no behaviour to CheckedTextView.
        super(context, attrs);
    }
}

package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * The text of a dialog's choice row (android.R.id.text1 in CheckableRelativeLayout): checked or
 * not, with the platform's check mark.
 */
public class VRadioButtonTextView extends CheckedTextView {

    public VRadioButtonTextView(Context context) {
        this(context, null);
    }

    public VRadioButtonTextView(Context context, AttributeSet attrs) {
        // This adds no behaviour to CheckedTextView.
        super(context, attrs);
    }
}

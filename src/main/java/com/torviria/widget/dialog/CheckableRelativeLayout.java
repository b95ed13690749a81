/*
 * Makes a RelativeLayout Checkable by passing its checked state to one child. That child is the
 * VRadioButtonTextView with id android.R.id.text1, picked up in onViewAdded as children are added.
 * Until such a child is added, isChecked reports false, and setChecked and toggle do nothing.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private VRadioButtonTextView checkedText;


    public CheckableRelativeLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public boolean isChecked() {
        if (checkedText != null) {
            return checkedText.isChecked();
        } else {
            return false;
        }
    }

    @Override public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Both the id and the type must match, and a later matching child replaces the earlier
        // one.
        if (child.getId() == android.R.id.text1 && child instanceof VRadioButtonTextView) {
            checkedText = (VRadioButtonTextView) child;
        }
    }

    public void setChecked(boolean checked) {
        if (checkedText != null) {
            checkedText.setChecked(checked);
        }
    }

    public void toggle() {
        if (checkedText != null) {
            setChecked(!checkedText.isChecked());
        }
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

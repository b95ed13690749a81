package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of the dialog's buttons (DialogController's buttonPanel). updateLayout stacks the
 * visible buttons when more than two show, side by side otherwise.
 */
public class VDialogButtonPanel extends LinearLayout {

    public VDialogButtonPanel(Context context) {
        this(context, null);
    }

    public VDialogButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateLayout() {
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        // Three or more visible buttons stack. One or two share a single row.
        setOrientation(visible > 2 ? VERTICAL : HORIZONTAL);
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            // Every child is set, hidden ones too. A width of 0 in a horizontal LinearLayout needs
            // a layout weight to get any width.
            params.width = visible > 2 ? LayoutParams.MATCH_PARENT : 0;
            getChildAt(i).setLayoutParams(params);
        }
        requestLayout();
    }
}

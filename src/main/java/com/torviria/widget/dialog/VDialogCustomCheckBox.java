package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.widget.selection.VCheckBox;

/**
 * The check box of a dialog, with its text color given as a color resource.
 */
public class VDialogCustomCheckBox extends VCheckBox {

    public VDialogCustomCheckBox(Context context, int typeId) {
        super(context, typeId);
    }

    public void setTextColorResId(int resId) {
        // An id of 0 names no resource and would make getColorStateList throw. In that case the
        // current color stays.
        if (resId != 0) {
            setTextColor(getContext().getColorStateList(resId));
        }
    }
}

package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.widget.dialog.VAlertDialog;

import app.ids2.StringIdsA;

/**
 * The library's date picker dialog: year, month and day wheels (VDatePicker2) in the library's
 * dialog with a confirm and a cancel button. Confirm hands the date on the wheels to the listener;
 * cancel closes the dialog and tells nobody. The layout flag is the rule of the column to hide
 * (VDatePicker2.setHideWhichPicker: 0 year and month, 1 year and day, 2 month and day, else all three).
 */
public class VDatePickerDialog extends VAlertDialog implements DialogInterface.OnClickListener {

    /** Told the date on the wheels when the user confirms it. */
    public interface OnDateSetListener {
        void onDateSet(VDatePicker2 view, int year, int monthOfYear, int dayOfMonth);
    }

    private final VDatePicker2 datePicker;

    private final OnDateSetListener listener;

    public VDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, int layoutFlag) {
        super(context, themeResId);
        this.listener = listener;
        Context baseContext = getContext();
        setButton(DialogInterface.BUTTON_POSITIVE, baseContext.getText(StringIdsA.confirm), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, baseContext.getText(StringIdsA.cancel), null);
        datePicker = new VDatePicker2(baseContext);
        datePicker.setHideWhichPicker(layoutFlag);
        datePicker.init(year, monthOfYear, dayOfMonth, null);
        setCustomView(datePicker);
    }

    /** The wheels of the dialog. */
    public VDatePicker2 getDatePicker() {
        return datePicker;
    }

    /** The years the year wheel offers, from minYear to maxYear. */
    public void setYearRange(int minYear, int maxYear) {
        datePicker.setYearRange(minYear, maxYear);
    }

    /** On a tablet the dialog stands in the middle of the screen, elsewhere at its bottom. */
    public void updateWindowGravity(boolean inTabletMode) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(inTabletMode ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateWindowGravity(VDeviceUtils.isPad());
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // Focus is cleared first so that the listener gets what the wheels show.
            datePicker.clearFocus();
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}

package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.factory.PhoneType;
import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashsdk.R;

public class ClearDialogBtnLayout extends LinearLayout {

    public ClearDialogBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // OTHER and VOS phones always show their own button layout; other types show it only when
        // the app registered cache paths that clearing can delete, else the view is hidden.
        if (CrashFactory.getAdapter().getPhoneType() == PhoneType.OTHER) {
            LayoutInflater.from(context).inflate(R.layout.vivo_crash_otherphone_clear_dialog, this);
        } else if (CrashFactory.getAdapter().getPhoneType() == PhoneType.VOS) {
            LayoutInflater.from(context).inflate(R.layout.vivo_crash_vos_clear_dialog, this);
        } else if (CrashCollector.getInstance().getCachePath() != null && !CrashCollector.getInstance().getCachePath().isEmpty()) {
            LayoutInflater.from(context).inflate(R.layout.vivo_crash_otherphone_clear_dialog, this);
        } else {
            setVisibility(GONE);
        }
    }

}

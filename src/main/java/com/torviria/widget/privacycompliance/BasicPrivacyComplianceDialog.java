/*
 * Concrete dialog class returned by PrivacyComplianceDialog.Builder.create. It adds no behavior
 * and passes every constructor argument unchanged to PrivacyComplianceDialog, which builds the
 * whole dialog while it is being constructed.
 */
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 基础弹窗实现类
 *
 */
public class BasicPrivacyComplianceDialog extends PrivacyComplianceDialog {


    /**
     * Protected, so instances come from the builder in this package or from subclasses.
     */
    protected BasicPrivacyComplianceDialog(@NonNull Context context, int themeResId, Object icon, CharSequence checkBoxText, CharSequence message, CharSequence subtitle, View customView, ArrayList<String> checkBoxItems, CharSequence positiveButtonText, CharSequence negativeButtonText, int defaultButtonColor, PrivacyComplianceCallback callback, int checkedIndex, boolean igONUserstyle, boolean colorAlwaysApply) {
        super(context, themeResId, icon, checkBoxText, message, subtitle, customView, checkBoxItems, positiveButtonText, negativeButtonText, defaultButtonColor, callback, checkedIndex, igONUserstyle, colorAlwaysApply);
    }


}

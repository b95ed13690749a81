/*
 * Adapter for matched manufacturers that report a tablet device type. Region and country come from
 * values held in SystemAppChecker and the model from SystemPropUtils, while phone type, dialog
 * factory and theme are fixed to the pad variants.
 */
package com.vivo.ic.crashcollector.factory;

import android.app.Activity;

import com.vivo.ic.crashcollector.utils.SystemAppChecker;
import com.vivo.ic.crashcollector.utils.SystemPropUtils;
import com.vivo.ic.crashcollector.vivostyledialog.PadStyledDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.StyledDialogFactory;
import com.vivo.ic.crashsdk.R;

public final class PadOsAdapter implements OsAdapter {

    @Override
    public final boolean isVivoOs() {
        return true;
    }

    @Override
    public final boolean isOversea() {
        // Read from a static field, so the answer is whatever SystemAppChecker has stored when the
        // call is made.
        return SystemAppChecker.overseas;
    }

    @Override
    public final String getModel() {
        return SystemPropUtils.getDeviceModel();
    }

    @Override
    public final PhoneType getPhoneType() {
        return PhoneType.FOS;
    }

    @Override
    public final String getCountryCode() {
        return SystemAppChecker.countryCode;
    }

    @Override
    public final boolean isPad() {
        return true;
    }

    @Override
    public final StyledDialogFactory createStyledDialogFactory() {
        return new PadStyledDialogFactory();
    }

    @Override
    public final void applyTheme(Activity activity) {
        if (activity == null)
            return;

        activity.setTheme(R.style.vivo_crash_vivo_pad_Theme);
    }
}

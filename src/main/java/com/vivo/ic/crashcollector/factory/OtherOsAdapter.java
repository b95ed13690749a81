/*
 * Fallback adapter for unrecognised manufacturers, answering from the default Locale, Build.MODEL
 * and the collector's oversea state, with the default dialog factory and theme.
 */
package com.vivo.ic.crashcollector.factory;

import android.app.Activity;
import android.os.Build;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.OverSeaState;
import com.vivo.ic.crashcollector.vivostyledialog.DefaultStyledDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.StyledDialogFactory;
import com.vivo.ic.crashsdk.R;

import java.util.Locale;

public final class OtherOsAdapter implements OsAdapter {

    @Override
    public final boolean isVivoOs() {
        return false;
    }

    @Override
    public final boolean isOversea() {
        // An explicit state set on the collector overrides the locale: 1 means oversea, and any
        // other non-zero value means domestic.
        OverSeaState overseaState = CrashCollector.getInstance().getOverSeaState();
        if (overseaState != null) {
            int state = overseaState.state;
            // 0 falls back to the locale check
            if (state != 0) {
                return state == 1;
            }
        }

        // Compares against Locale.CHINA's country "CN": a default locale of en_US gives "US" and
        // returns true, and a locale with no country gives "" and also returns true.
        return !Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
    }

    @Override
    public final String getModel() {
        return Build.MODEL;
    }
    
    @Override
    public final PhoneType getPhoneType() {
        return PhoneType.OTHER;
    }

    @Override
    public final String getCountryCode() {
        // Returns an empty string when the default locale has no country, and RequestParams then
        // omits the field.
        return Locale.getDefault().getCountry();
    }

    @Override
    public final boolean isPad() {
        return false;
    }

    @Override
    public final StyledDialogFactory createStyledDialogFactory() {
        return new DefaultStyledDialogFactory();
    }

    @Override
    public final void applyTheme(Activity activity) {
        if (activity == null)
            return;

        activity.setTheme(R.style.vivo_crash_other_os_Theme);
    }
}

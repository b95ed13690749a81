/*
 * Adapter for matched manufacturers that are not tablets. Region, country and model come from the
 * same sources as PadOsAdapter, while phone type, dialog factory and theme all branch on
 * RomVersionUtil.isNotVos.
 */
package com.vivo.ic.crashcollector.factory;

import android.app.Activity;

import com.vivo.ic.crashcollector.utils.SystemAppChecker;
import com.vivo.ic.crashcollector.utils.SystemPropUtils;
import com.vivo.ic.crashcollector.vivostyledialog.FosStyledDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.StyledDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.VosStyledDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.common.RomVersionUtil;
import com.vivo.ic.crashsdk.R;

public final class VivoOsAdapter implements OsAdapter {

    @Override
    public final boolean isVivoOs() {
        return true;
    }

    @Override
    public final boolean isOversea() {
        return SystemAppChecker.overseas;
    }

    @Override
    public final String getModel() {
        return SystemPropUtils.getDeviceModel();
    }
    
    @Override
    public final PhoneType getPhoneType() {
        // The same isNotVos test also selects the dialog factory and theme below, so the three
        // agree: true gives the FOS variants and false the VOS ones.
        return RomVersionUtil.isNotVos() ? PhoneType.FOS : PhoneType.VOS;
    }

    @Override
    public final String getCountryCode() {
        return SystemAppChecker.countryCode;
    }

    @Override
    public final boolean isPad() {
        // Fixed false because CrashFactory routes a "tablet" device type to PadOsAdapter instead.
        return false;
    }

    @Override
    public final StyledDialogFactory createStyledDialogFactory() {
        return RomVersionUtil.isNotVos() ? new FosStyledDialogFactory() : new VosStyledDialogFactory();
    }

    @Override
    public final void applyTheme(Activity activity) {
        if (activity == null)
            return;
        // RomVersionUtil is asked again on each call; nothing is cached here.
        if (RomVersionUtil.isNotVos()) {
            activity.setTheme(R.style.vivo_crash_FOS_Theme);
        } else {
            activity.setTheme(R.style.vivo_crash_VOS2_Theme);
        }
    }
    
}

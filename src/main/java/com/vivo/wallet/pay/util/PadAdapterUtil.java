/*
 * Sets an activity's requested orientation: unspecified (-1) on tablets so it follows the device,
 * and portrait (1) elsewhere. Activities that are no longer alive are skipped, and an exception
 * from the call is logged instead of thrown.
 */
package com.vivo.wallet.pay.util;

import android.app.Activity;

import com.torviria.core.utils.VDeviceUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;

public class PadAdapterUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void applyOrientation(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9073, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        try {
            activity.setRequestedOrientation(VDeviceUtils.isPad() ? -1 : 1);
        } catch (Exception e) {
            LogUtils2.e("PadAdapterUtil", "setActivityOrientation error ", e);
        }
    }
}

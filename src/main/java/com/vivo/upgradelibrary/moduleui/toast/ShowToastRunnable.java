/*
 * Shows one toast on the main thread for a code and message queued by ToastManager. First, a
 * static ToastListener may veto it. Then the VToast widget is used if its class is present at
 * runtime and UpgradeModleBuilder allows it; otherwise a plain Android Toast is shown. The
 * previous toast of the same kind, held on the shared ToastManager, is cancelled, so a new message
 * replaces the old one instead of queueing behind it.
 */
package com.vivo.upgradelibrary.moduleui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torviria.widget.toast.VToast;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.ToastListener;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

/**
 * 显示toast的实现
 */
public final class ShowToastRunnable implements Runnable {
    // toastCode
    public final int toastCode;
    // message
    public final String message;
    // ctx
    public final Context context;
    // ToastManager
    public final ToastManager manager;

    /**
     * Stores the manager whose toast and vToast fields run reads and replaces, so every runnable
     * created by one manager works on the same pair of fields.
     */
    public ShowToastRunnable(ToastManager toastManager, int eventCode, Context ctx, String text) {
        this.manager = toastManager;
        this.toastCode = eventCode;
        this.context = ctx;
        this.message = text;
    }

    @Override
    public final void run() {
        // listener is a static shared by all ToastManager instances. When it is set, a false
        // return from onShowToast drops this toast entirely, and true lets it continue to be
        // shown.
        ToastListener listener = ToastManager.listener;
        if (listener != null) {
            UpgradeLog.info("ToastManager", "ToastListener not null ,onShowToast call back");
            if (!listener.onShowToast(toastCode)) {
                return;
            }
        }

        // A state code of 0 selects the VToast.make overload that takes no such id, further below.
        int originId = ModuleManagerHolder.manager.stateCode;
        // VToast is optional, check whether its class is present at runtime
        boolean hasVToast;
        // Touching VToast.class throws when the class is missing at runtime, and the Throwable
        // catch turns that into hasVToast false. The isEmpty check only decides whether to log.
        try {
            if (!TextUtils.isEmpty(VToast.class.getName())) {
                UpgradeLog.debug("ExtendUtils", "VToast class find");
            }
            hasVToast = true;
        } catch (Throwable e) {
            UpgradeLog.error("ExtendUtils", "VToast class not find");
            hasVToast = false;
        }
        if (hasVToast && UpgradeModleBuilder.issIsAllowVToast()) {
            if (manager.vToast != null) {
                manager.vToast.cancel();
            }
            if (originId == 0) {
                manager.vToast = VToast.make(context, message, Toast.LENGTH_SHORT);
                manager.vToast.show();
            } else {
                manager.vToast = VToast.make(context, originId, message, Toast.LENGTH_SHORT);
                manager.vToast.show();
            }
            return;
        }

        // Reached when VToast is absent or not allowed; the earlier plain toast is cancelled the
        // same way.
        if (manager.toast != null) {
            manager.toast.cancel();
        }
        manager.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        manager.toast.show();
    }
}

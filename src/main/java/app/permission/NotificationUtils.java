/*
 * Checks and turns on this app's notification permission. isNotificationEnabled reads the system
 * state through NotificationManagerCompat. enableNotificationsAsync runs only when that check
 * returns true; it queues openNotificationSwitch on a background thread. On API 33 and later that
 * method sends a broadcast to the system UI package, and on older levels it updates a row in a
 * system UI content provider. enableNotificationsViaService is a separate path that reaches the
 * hidden notification service by reflection, and every method returns the PatchProxy result in
 * place of its body when the proxy reports support.
 */
package app.permission;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import thread2.ThreadUtils;

public class NotificationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotificationEnabled() {
        // Starts as true, so a failed query of the system is reported as enabled rather than
        // disabled.
        boolean isEnable = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2302, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            isEnable = NotificationManagerCompat.from(BaseLib.getContext()).areNotificationsEnabled();
        } catch (Exception e) {
            LogUtils2.errorWithThrowable("NotificationServiceUtils", "isSysNotificationOpen Exception ", e);
        }
        return isEnable;
    }

    public static void enableNotificationsAsync() {
        // The background task is queued only when the current check already reports notifications
        // as enabled; otherwise the method does nothing.
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2303, new Class[0], Void.TYPE).isSupported && isNotificationEnabled()) {
            ThreadUtils.runOnBackground(new Runnable() {
                public void run() {
                    NotificationUtils.openNotificationSwitch();
                }
            });
        }
    }

    private static void openNotificationSwitch() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2306, new Class[0], Void.TYPE).isSupported) {
            // API level 33 and above take the broadcast path; lower levels write straight to the
            // desktop icon provider for this app's uid with isOn set to true.
            if (Build.VERSION.SDK_INT >= 33) {
                sendNotificationSwitchBroadcast();
            } else {
                updateDesktopIconSwitch("com.vivo.wallet", BaseLib.getContext().getApplicationInfo().uid, true);
            }
        }
    }

    private static void sendNotificationSwitchBroadcast() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2304, new Class[0], Void.TYPE).isSupported) {
            // The broadcast is built and sent inside its own background task, so this method
            // returns before anything is sent.
            ThreadUtils.runOnBackground(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2307, new Class[0], Void.TYPE).isSupported) {
                        // Any exception while building or sending the intent is logged with its
                        // message and swallowed, so callers never see a failure.
                        try {
                            int uid = BaseLib.getContext().getApplicationInfo().uid;
                            Intent intent = new Intent("com.vivo.permissionmanager.notification.set");
                            // The extras carry a fixed perState value, this app's package name and
                            // its uid, and setPackage limits delivery to the system UI package
                            // only.
                            intent.putExtra("perState", 1);
                            intent.putExtra("pkgName", "com.vivo.wallet");
                            intent.putExtra("uid", uid);
                            intent.setPackage("com.android.systemui");
                            BaseLib.getContext().sendBroadcast(intent);
                        } catch (Exception e) {
                            LogUtils2.error("NotificationServiceUtils", "openNotificationChildSwitchAboveAndroid13 err :" + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the "notification" binder from ServiceManager, wraps it with the Stub's asInterface,
     * and calls setNotificationsEnabledForPackage with this app's package name, uid and true. It
     * returns true only if every reflective step completes; a missing class or method, or an
     * exception thrown by the call itself, is logged and yields false.
     */
    public static boolean enableNotificationsViaService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2301, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerStub = Class.forName("android.app.INotificationManager$Stub");
            Object service = serviceManager.getMethod("getService", new Class[]{String.class}).invoke((Object) null, new Object[]{"notification"});
            Object notificationManager = serviceManagerStub.getMethod("asInterface", new Class[]{IBinder.class}).invoke((Object) null, new Object[]{(IBinder) service});
            notificationManager.getClass().getMethod("setNotificationsEnabledForPackage", new Class[]{String.class, Integer.TYPE, Boolean.TYPE}).invoke(notificationManager, new Object[]{BaseLib.getContext().getPackageName(), Integer.valueOf(BaseLib.getContext().getApplicationInfo().uid), Boolean.TRUE});
            return true;
        } catch (Exception e) {
            LogUtils2.error("NotificationServiceUtils", "openNotification error");
            return false;
        }
    }

    /**
     * Stores isOn as the string "true" or "false" in provider rows that match both the uid and the
     * package name. It returns the number of updated rows, for example 0 when no row matches.
     */
    public static int updateDesktopIconSwitch(String pkgName, int uId, boolean isOn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkgName, Integer.valueOf(uId), new Byte(isOn ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 2305, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("isOn", String.valueOf(isOn));
        Uri uri = Uri.parse("content://com.android.systemui.desktopiconprovider/desktopIcon");
        int rowsUpdated = BaseLib.getContext().getContentResolver().update(uri, contentValues, "uid=? AND pkg=?", new String[]{String.valueOf(uId), pkgName});
        LogUtils2.debug("NotificationServiceUtils", "rowsUpdated=" + rowsUpdated);
        return rowsUpdated;
    }
}

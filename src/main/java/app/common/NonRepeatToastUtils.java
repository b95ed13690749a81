/*
 * Shows toasts from any thread while trying to keep only the latest one on screen. showToast and
 * showToastWithCheck decide whether to show at all, then hand the work to a UI-thread runnable.
 * There, showToastNow cancels the toast it last showed, builds the new one and keeps it in a
 * shared weak reference. Every method first asks PatchProxy, and returns early when the proxy
 * reports the call as supported.
 */
package app.common;

import android.widget.Toast;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.RomUtils;

import java.lang.ref.WeakReference;

import thread2.ThreadHelper;

public class NonRepeatToastUtils {
    /**
     * Only showToastNow reads or writes this, and it is reached only through the runnable given to
     * ThreadHelper.runOnUiThread. Once the old toast has been collected, get() returns null and
     * nothing is cancelled.
     */
    private static WeakReference<Toast> toastRef;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed once at class load: on a ROM version of 13.0 or higher, the toast keeps the system's
     * default position.
     */
    private static final boolean isHighVersion = RomUtils.getRomVersion() >= 13.0d;

    private static final int bottomOffset = DisplayUtils.dpToPx(BaseLib.getContext(), 64.0F);

    private static void showToastNow(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 13774, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Cancel the previous toast so that toasts do not pile up
            if (toastRef != null && toastRef.get() != null) {
                toastRef.get().cancel();
            }
            Toast makeText = Toast.makeText(BaseLib.getContext(), str, i);
            // Gravity 80 is Gravity.BOTTOM, so older ROMs place the toast bottomOffset pixels
            // (64dp) above the bottom edge.
            if (!isHighVersion) {
                makeText.setGravity(80, 0, bottomOffset);
            }
            toastRef = new WeakReference<>(makeText);
            makeText.show();
        } catch (Exception unused) {
            LogUtils2.e("NonRepeatToastUtils", "show non repeat toast error");
        }
    }

    public static void showToast(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 13773, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToastWithCheck(str, i, false);
    }

    public static void showToastWithCheck(final String str, final int i, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13772, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing z as true skips the foreground check and shows the toast even in the background;
        // otherwise a background call only logs.
        if (!z && !CommonUtils.isAppForeground(BaseLib.getContext())) {
            LogUtils2.d("NonRepeatToastUtils", "Wallet app is not in Foreground");
        } else {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastNow(str, i);
                }
            });
        }
    }
}

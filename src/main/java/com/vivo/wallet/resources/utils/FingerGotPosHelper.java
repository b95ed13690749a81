/*
 * Finds where an under-display fingerprint sensor sits and converts that into its distance from
 * the bottom of the usable screen. initFingerprintPos checks once whether such a sensor exists
 * and, if so, attaches a FingerprintIconHelper whose onReady callback stores the sensor
 * rectangle's top edge; an activity destroy observer later detaches the helper.
 * getFingerprintBottomDistance combines that stored top with the real screen height and the
 * navigation bar height. All state is static and shared across activities.
 */
package com.vivo.wallet.resources.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.ic.BaseLib;
import com.vivo.ic.SystemUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.fingerprint.FingerPrintHelper;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils;

public class FingerGotPosHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only between a successful attach and the next release, and at most one helper is
     * attached at any time.
     */
    private static FingerprintIconHelper underDisplayHelper = null;
    /**
     * Stays -1 until onReady stores a rectangle top; any value of 0 or below is treated as not yet
     * known.
     */
    private static int fingerprintTop = -1;
    /**
     * Tri-state flag: null means the sensor has not been checked yet, and after the first live
     * initFingerprintPos call it stays fixed for the process.
     */
    private static Boolean udFingerprint = null;

    static FingerprintIconHelper getUnderDisplayHelper() {
        return underDisplayHelper;
    }

    static void setFingerprintTop(int i) {
        fingerprintTop = i;
    }

    static void release() {
        releaseHelper();
    }

    /**
     * Detaches the helper first and then clears the field, so a later initFingerprintPos can
     * attach a fresh helper if no top was ever stored.
     */
    private static void releaseHelper() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FingerprintIconHelper fingerprintIconHelper = underDisplayHelper;
        if (fingerprintIconHelper != null) {
            fingerprintIconHelper.detach();
            underDisplayHelper = null;
        }
    }

    public static int getNavigationBarHeight() {
        // When the proxy reports the call as supported, its boxed result is returned in place of
        // the method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11915, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 when virtual navigation is off; otherwise it reads the platform dimension
        // navigation_bar_height in pixels.
        int i = 0;
        if (isVirtualNavigationOn()) {
            Resources resources = BaseLib.getContext().getResources();
            i = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        }
        LogUtils.d("FingerGotPosHelper", "navigation_bar_height = " + i);
        return i;
    }

    public static int getFingerprintBottomDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11914, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // -1 means no usable distance: the sensor status is unknown, there is no under-display
        // sensor, or the top has not been reported yet.
        if (udFingerprint == null || !udFingerprint.booleanValue() || fingerprintTop <= 0) {
            return -1;
        }
        WindowManager windowManager = (WindowManager) BaseLib.getContext().getSystemService("window");
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            // Taking the larger of the two real dimensions gives the long edge in either
            // orientation; for example, 1080x2400 gives 2400.
            int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int navigationBarHeight = getNavigationBarHeight();
            LogUtils.i("FingerGotPosHelper", "total height:" + max + " mFingerprintTop:" + fingerprintTop + " navigationBarHeight:" + navigationBarHeight);
            // Example: a 2400 long edge, a top of 2000 and a navigation bar of 120 give 2400 -
            // 2000 - 120 = 280 pixels.
            return (max - fingerprintTop) - navigationBarHeight;
        }
        return -1;
    }

    /**
     * Synchronized on the class, so two concurrent calls cannot both see a null helper and attach
     * twice.
     */
    public static synchronized void initFingerprintPos(final FragmentActivity fragmentActivity) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity}, null, changeQuickRedirect, true, 11912, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing or destroyed activity is ignored, and all state is left untouched.
        if (!ActivityUtils.isActivityAlive(fragmentActivity)) {
            return;
        }
        if (udFingerprint == null) {
            // Only the first call with a live activity runs hasKey; later calls reuse the cached
            // answer, even when that answer is false.
            udFingerprint = Boolean.valueOf(new FingerPrintHelper(fragmentActivity).hasKey());
        }
        // Attaches only when a sensor exists, no top is stored yet and no helper is already
        // attached; in every other case it just logs.
        if (udFingerprint.booleanValue() && fingerprintTop <= 0 && underDisplayHelper == null) {
            underDisplayHelper = FingerprintIconHelper.attach(fragmentActivity, new FingerprintIconHelper.IconStateCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReady() {
                    // The helper can be released before onReady fires, so a null helper ends the
                    // callback early.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11917, new Class[0], Void.TYPE).isSupported || FingerGotPosHelper.getUnderDisplayHelper() == null) {
                        return;
                    }
                    if (FingerGotPosHelper.getUnderDisplayHelper().supportsUnderDisplay()) {
                        Rect fingerprintRect = FingerGotPosHelper.getUnderDisplayHelper().getFingerprintRect();
                        LogUtils.i("FingerGotPosHelper", "vivo device fingerprint rect left:" + fingerprintRect.left + " top:" + fingerprintRect.top + " bottom:" + fingerprintRect.bottom + " right:" + fingerprintRect.right);
                        // Only the top edge is stored; the rectangle's other edges are logged and
                        // then dropped.
                        FingerGotPosHelper.setFingerprintTop(fingerprintRect.top);
                        return;
                    }
                    LogUtils.i("FingerGotPosHelper", "vivo device don't support under display fingerprint.");
                }

                @Override
                public void onIconStateChanged(int i) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11918, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.d("FingerGotPosHelper", "onIconStateChanged " + i);
                }
            });
            // The destroy observer is added only when attach returned a helper, which ties the
            // release of that helper to this activity's lifecycle.
            if (underDisplayHelper != null) {
                fragmentActivity.getLifecycle().addObserver(new LifecycleObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11919, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The observer unregisters itself and then detaches the helper. The stored
                        // top survives, so later calls skip attaching again.
                        fragmentActivity.getLifecycle().removeObserver(this);
                        FingerGotPosHelper.release();
                    }
                });
            }
        } else {
            LogUtils.i("FingerGotPosHelper", "mIsUDFingerPrint is false or has get pos");
        }
    }

    private static boolean isVirtualNavigationOn() {
        int i;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11916, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // The second argument gives "1" as the fallback value when the property is not
            // available.
            i = Integer.parseInt(SystemUtils.getSystemProperties("qemu.hw.mainkeys", String.valueOf(1)));
        } catch (Exception e) {
            LogUtils.e("FingerGotPosHelper", "isVirtualNavigationOn Exception:", e);
            // An unparseable value falls back to 1, which is treated as no virtual navigation.
            i = 1;
        }
        // Only a parsed value of 0 yields true; 1 and any other number yield false.
        if (i == 1) {
            return false;
        }
        return i == 0;
    }
}

/*
 * Answers whether an Activity, a Context or a Fragment is still usable, treating null, destroyed,
 * finishing or detached as not alive; the Context and Fragment checks both end in the Activity
 * check. Each method first lets PatchProxy supply a result and runs its own logic only when
 * proxy.isSupported is false.
 */
package com.vivo.wallet.base.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class ActivityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isActivityAlive(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5298, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public static boolean isContextAlive(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5300, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            // Only Activity contexts can be reported dead here; any other non-null Context, such
            // as the application context, counts as alive.
            return isActivityAlive((Activity) context);
        }
        return true;
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 5299, new Class[]{Fragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (fragment == null || fragment.isDetached()) {
            return false;
        }
        // If getActivity() returns null, isActivityAlive reports false.
        return isActivityAlive(fragment.getActivity());
    }
}

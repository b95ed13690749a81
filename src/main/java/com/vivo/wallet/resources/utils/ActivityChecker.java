/*
 * Process-wide singleton with one deprecated check, which reports whether an activity is alive by
 * delegating to ActivityUtils.isActivityAlive.
 */
package com.vivo.wallet.resources.utils;

import android.app.Activity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.utils.ActivityUtils;

public class ActivityChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: the JVM creates INSTANCE only when this nested class is first used, which
     * gives lazy, thread-safe creation without locking.
     */
    public static class SingletonHolder {
        private static final ActivityChecker INSTANCE = new ActivityChecker();

        static ActivityChecker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityChecker getInstance() {
        return SingletonHolder.getInstance();
    }

    private ActivityChecker() {
    }

    @Deprecated
    public boolean isActivityValid(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }
}

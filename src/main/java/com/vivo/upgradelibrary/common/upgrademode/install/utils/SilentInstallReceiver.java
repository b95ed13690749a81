/*
 * Receives PackageInstaller status broadcasts and releases the threads waiting on them. Waiters
 * are kept per package name and then per caller key. While holding SilentInstallLock.LOCK,
 * onReceive copies the broadcast's package name, status and message into every waiter for that
 * package and counts down each latch. removeCallback drops one caller and removes the package
 * entry once it is empty, and getPendingCount sums the waiters across all packages.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.util.Collection;
import java.util.HashMap;

public final class SilentInstallReceiver extends BroadcastReceiver {

    /**
     * Raw HashMap keyed by package name, each value a HashMap from caller key to InstallWaiter,
     * which is why every read casts.
     */
    public final HashMap pendingCallbacks = new HashMap<String, HashMap<String, InstallWaiter>>();

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (SilentInstallLock.LOCK) {
            String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
            UpgradeLog.debug("SlientInstallUtils", "packageName SilentReceiver " + toString());
            // A broadcast for a package with no registered waiters is ignored.
            HashMap<String, InstallWaiter> caCaller = (HashMap<String, InstallWaiter>) pendingCallbacks.get(packageName);
            if (caCaller != null && !caCaller.isEmpty()) {
                for (InstallWaiter waiter : caCaller.values()) {
                    if (null == waiter) {
                        continue;
                    }
                    waiter.installResult.packageName = packageName;
                    // A missing status extra is recorded as STATUS_FAILURE rather than kept at the
                    // -1 default.
                    waiter.installResult.stateCode = intent
                            .getIntExtra(PackageInstaller.EXTRA_STATUS,
                                    PackageInstaller.STATUS_FAILURE);
                    waiter.installResult.extraMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                    UpgradeLog.debug("SlientInstallUtils", "packageName SilentReceiver "
                            + waiter.installResult.toString());
                    // The waiter stays in the map after release; only removeCallback takes it out.
                    waiter.latch.countDown();
                }
            }
        }
    }

    /**
     * Removes a callback from the pending callbacks, cleans up the collection if needed.
     */
    public void removeCallback(String packageName, String caller) {
        HashMap<String, InstallWaiter> pendingCaller = (HashMap<String, InstallWaiter>)pendingCallbacks.get(packageName);
        if (pendingCaller != null) {
            pendingCaller.remove(caller);
            if (pendingCaller.isEmpty()) {
                pendingCallbacks.remove(packageName);
            }
        }
    }

    /**
     * @return the total number of pending callbacks.
     */
    public int getPendingCount() {
        if (pendingCallbacks.isEmpty()) {
            return 0;
        }
        int count = 0;
        // Null or empty inner maps add nothing; for example, two packages holding 2 and 1 waiters
        // give 3.
        for (HashMap<String, InstallWaiter> value : (Collection<HashMap<String, InstallWaiter>>)pendingCallbacks.values()) {
            if (value != null && !value.isEmpty()) {
                count += value.size();
            }
        }
        return count;
    }
}

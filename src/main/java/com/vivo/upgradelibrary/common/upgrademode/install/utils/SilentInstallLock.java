package com.vivo.upgradelibrary.common.upgrademode.install.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Installs a package through a package installer session and waits, at most a minute, for the
 * result that SilentInstallReceiver receives. Gives 1 on success, otherwise the installer's status
 * made negative (STATUS_FAILURE is 1 too; -1 when no result came).
 */
public abstract class SilentInstallLock {
    public static final Object LOCK = new Object();
    private static final String ACTION = "com.vivo.upgradelibrary.SILENT_INSTALL_RESULT";
    private static SilentInstallReceiver receiver;

    public static int installSilently(Context context, String apkPath, String pkgName, boolean replaceExisting) {
        File apk = new File(apkPath);
        InstallWaiter waiter = new InstallWaiter(new InstallResult(), new CountDownLatch(1));
        // Each call gets its own key. Concurrent installs of the same package then keep separate
        // waiters.
        String caller = String.valueOf(System.nanoTime());
        try {
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(pkgName);
            int sessionId = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId);
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Flushes the written bytes to storage before the session is committed.
                session.fsync(out);
            }
            // The receiver and the waiter are registered before commit. Otherwise a fast result
            // broadcast could arrive with no one waiting for it.
            synchronized (LOCK) {
                if (receiver == null) {
                    receiver = new SilentInstallReceiver();
                    // the app's own result broadcast: from SDK 34 on a receiver registered at run time says so
                    context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ACTION),
                            Context.RECEIVER_NOT_EXPORTED);
                }
                // Waiters are grouped first by package and then by caller key.
                HashMap<String, InstallWaiter> waiters = (HashMap<String, InstallWaiter>) receiver.pendingCallbacks.get(pkgName);
                if (waiters == null) {
                    waiters = new HashMap<>();
                    receiver.pendingCallbacks.put(pkgName, waiters);
                }
                waiters.put(caller, waiter);
            }
            Intent result = new Intent(ACTION).setPackage(context.getPackageName())
                    .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, pkgName);
            // Using sessionId as the request code keeps each session's PendingIntent separate.
            // FLAG_MUTABLE lets the installer add its status extras to the intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, result,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pendingIntent.getIntentSender());
            session.close();
            // A timeout after 60 seconds is not an error. The result stays whatever the receiver
            // set, if it set anything.
            waiter.latch.await(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            UpgradeLog.errorWithThrowable("SilentInstallLock", "install " + pkgName + " failed", e);
        } finally {
            // Removed on every path, so a late broadcast finds no waiter and the map does not
            // grow.
            synchronized (LOCK) {
                if (receiver != null) {
                    receiver.removeCallback(pkgName, caller);
                }
            }
        }
        int state = waiter.installResult.stateCode;
        UpgradeLog.debug("SilentInstallLock", "install result " + waiter.installResult);
        // STATUS_SUCCESS (0) gives 1. STATUS_FAILURE_ABORTED (3) gives -3.
        // STATUS_PENDING_USER_ACTION (-1) stays -1.
        return state == PackageInstaller.STATUS_SUCCESS ? 1 : -Math.abs(state);
    }
}

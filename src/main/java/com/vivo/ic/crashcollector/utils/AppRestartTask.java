package com.vivo.ic.crashcollector.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app again from its launcher entry and ends the current process.
 */
public final class AppRestartTask implements Runnable {
    public final Activity activity;

    public AppRestartTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // With no launcher entry the app is not started again, but it is still finished and its
        // process still ends.
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK drops the old task's activities, so the app starts
            // fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

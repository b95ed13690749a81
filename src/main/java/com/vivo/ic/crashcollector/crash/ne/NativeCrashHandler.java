/*
 * Bridges to the native crash library loaded in the static block. Registering creates the debug
 * and ne folders under the crash directory and passes both paths plus the listener to native code.
 * updateLaunchInfo pushes a report string built by TaskFactory to native code, and unregistering
 * clears the stored context. Every native call is wrapped in a Throwable catch, so a missing
 * library or a failed call is logged instead of thrown.
 */
package com.vivo.ic.crashcollector.crash.ne;

import android.content.Context;

import com.vivo.ic.crashcollector.task.TaskFactory;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.OnNeListener;

import java.io.File;

import vivo.util.VLog;

public class NativeCrashHandler {

    private static final String TAG = "NativeCrashHandler";

    Context ctx;

    public void registerForNativeCrash(Context ctx, OnNeListener listener) {

        this.ctx = ctx;
        try {
            String path = CrashCollectorUtils.getCrashDirectory() + "/debug/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String path_nepath = CrashCollectorUtils.getCrashDirectory() + "/ne/";
            File file_ = new File(path_nepath);
            if (!file_.exists()) {
                file_.mkdirs();
            }
            // A zero result means native registration did not take place; this is only logged and
            // no error reaches the caller.
            long callback = this.nRegisterForNativeCrash(path_nepath, path, listener);
            if (callback == 0) {
                VLog.e("CrashSDK " + TAG, "Could not register for nativecrash crash as nativeCrashHandler_onLoad was not called in JNI context");
            }
        } catch (Throwable t) {
            VLog.w("CrashSDK " + TAG, "registerForNativeCrash failed", t);
        }
    }

    public void unregisterForNativeCrash() {
        ctx = null;
        try {
            this.nUnregisterForNativeCrash();
        } catch (Throwable t) {
            VLog.w("CrashSDK " + TAG, "unregisterForNativeCrash failed", t);
        }
    }

    public static String getLaunchInfo() {
        // Builds the report with the "NE" key, whereas updateLaunchInfo passes an empty key.
        return TaskFactory.buildReport("NE");
    }


    public void updateLaunchInfo() {
        try {

            String info = TaskFactory.buildReport("");
            this.nUpdateLaunchInfo(info);
        } catch (Throwable t) {
            VLog.w("CrashSDK " + TAG, "updateLaunchInfo failed", t);
        }
    }


    private native long nRegisterForNativeCrash(String savePath, String debugPath, OnNeListener cb);

    private native void nUnregisterForNativeCrash();

    private native void nUpdateLaunchInfo(String json);


    static {
        try {
            // A load failure is only logged. Later native calls then throw link errors, which the
            // Throwable catches in each wrapper absorb.
            System.loadLibrary("crashcollector");
        } catch (Throwable tr) {
            VLog.e("CrashSDK " + TAG, "init so failed!", tr);
        }
    }
}

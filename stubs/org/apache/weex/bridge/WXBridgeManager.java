package org.apache.weex.bridge;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Weex engine's bridge (the engine is not served): the thread the engine's page
 * work runs on, and the global config switches it is given.
 */
public class WXBridgeManager {
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();
    private static String globalConfig = "none";

    private Handler handler;

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    public static void updateGlobalConfig(String config) {
        globalConfig = config;
    }

    /** Runs the task on the bridge thread. */
    public synchronized void post(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("WeexJSBridgeThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}

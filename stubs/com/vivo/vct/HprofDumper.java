package com.vivo.vct;

import android.os.Debug;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the vendor's heap dump library (not served by any registry): dumps the heap with
 * the platform's Debug.dumpHprofData into the temp folder and tells the listener where it went.
 */
public final class HprofDumper {
    public interface OnDumpCompleteListener {
        void onComplete(String path);

        void onError(int errCode, String errMsg);
    }

    private static final HprofDumper INSTANCE = new HprofDumper();

    public static HprofDumper getInstance() {
        return INSTANCE;
    }

    public void dumpHprofSync(String scene, OnDumpCompleteListener listener, Map<String, String> props) {
        String path = new File(System.getProperty("java.io.tmpdir"), scene + "_" + System.currentTimeMillis() + ".hprof").getPath();
        try {
            Debug.dumpHprofData(path);
            if (listener != null) {
                listener.onComplete(path);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(-1, String.valueOf(e.getMessage()));
            }
        }
    }
}

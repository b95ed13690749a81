package app.cache3;

import android.text.TextUtils;

import java.io.File;

import app.renrenia.RenreNiaConfiguration;

import app.util2.H5Log;
import app.util2.IoUtils;

/**
 * Loads a file's bytes into the in-memory cache under the given key.
 */

public class CacheLoadTask implements Runnable {
    private File file;
    private String key;

    public CacheLoadTask(File file, String key) {
        this.file = file;
        this.key = key;
    }

    @Override
    public void run() {
        if (file == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            byte[] bytes = IoUtils.readFileBytes(file);
            if (bytes != null && bytes.length > 0) {
                RenreNiaConfiguration.getInstance().resourceStore.put(key, bytes);
            }
        } catch (Exception e) {
            H5Log.logError("MemoryCacheTask", e);
        }
    }
}

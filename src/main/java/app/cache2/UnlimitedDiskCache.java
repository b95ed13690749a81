/*
 * Directory-backed cache with no size bound: the directory comes from the shared
 * RenreNiaConfiguration, clear deletes the directory's direct entries, and get maps a key to a
 * path inside it.
 */
package app.cache2;

import java.io.File;

import app.util2.H5Log;

import app.renrenia.RenreNiaConfiguration;

public class UnlimitedDiskCache implements DiskCache {

    @Override
    public File getCacheDir() {
        return RenreNiaConfiguration.getInstance().getResCacheDir();
    }

    @Override
    public void clear() {
        try {
            File dir = getCacheDir();
            if (dir.exists()) {
                File[] files = dir.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory, so
                // nothing is deleted in that case.
                if (files != null) {
                    for (File file : files) {
                        if (file != null) {
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("NoLimitedDiskCache", "资源缓存删除 " + file.getAbsolutePath());
                            } else {
                                H5Log.logInfo("NoLimitedDiskCache", "cache delete " + file.getName());
                            }
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            H5Log.logError("NoLimitedDiskCache", e);
        }
    }

    @Override
    public File get(String key) {
        File dir = getCacheDir();
        // The key becomes a relative path under the cache directory; the file is neither checked
        // for existence nor created here.
        return new File(dir, key);
    }
}

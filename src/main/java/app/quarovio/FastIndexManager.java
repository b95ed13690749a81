/*
 * Builds and holds an in-memory lookup table from the offline resource list so static requests can
 * be matched before touching disk. build reads the reslist file in the cache directory, one URL
 * per line, and stores for each a CacheEntry made from the URL, its MIME type and its hashed cache
 * key under group GROUP_MAIN. isBuilt tells the static interceptor which lookup path to take, and
 * clear empties the table and resets that flag.
 */
package app.quarovio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import app.model2.CacheEntry;

import app.web.MimeTypes;
import app.web.ResponseCache;

import app.renrenia.RenreNiaConfiguration;

import app.util2.H5Log;
import app.util2.IoUtils;

/**
 * 创建资源索引
 */
public class FastIndexManager {
    public final ResponseCache indexStore = new ResponseCache();

    private FastIndexManager() {
    }

    public static FastIndexManager getInstance() {
        // The nested Holder class creates the single instance once, on the first call, through
        // class initialization.
        return Holder.INSTANCE;
    }

    private boolean built = false;

    /**
     * 创建索引：
     * 读取离线资源包的索引文件，建立快速检索需要的内存索引
     */
    public synchronized void build() {
        long start = System.currentTimeMillis();

        // Returns early when entries already exist, leaving the built flag unchanged.
        if (indexStore.hasGroup("GROUP_MAIN")) {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("FastIndexManager", "资源索引文件已存在 无需更新");
            } else {
                H5Log.logInfo("FastIndexManager", "fast index exist ");
            }
            return;
        }

        // 加载离线包索引文件
        BufferedReader br = null;
        try {
            File dir = RenreNiaConfiguration.getInstance().cacheStrategy.getCacheDir();
            File file = new File(dir, "reslist");
            // A missing reslist is not treated as an error: no entries are added, yet built still
            // becomes true below.
            if (file.exists()) {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line;
                while ((line = br.readLine()) != null) {
                    String mimetype =  MimeTypes.getMimeType(line);
                    // Each line is hashed with the same resourceStrategy the unindexed lookup
                    // uses, so both paths derive the same cache key for a given URL.
                    String keyfromUrl = RenreNiaConfiguration.getInstance().resourceStrategy.hash(line);
                    indexStore.store(line, "GROUP_MAIN", new CacheEntry(line, mimetype, keyfromUrl));
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("FastIndexManager", "记录资源索引 [" + line + "] mimetype = [" + mimetype + "] keyfromUrl = " +
                                "[" + keyfromUrl + "]");
                    }
                }
            }

            long finish = System.currentTimeMillis();
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("FastIndexManager", "资源索引记录完成 " + (finish - start));
            } else {
                H5Log.logInfo("FastIndexManager", "fast index build finish " + (finish - start));
            }
        } catch (Exception e) {

            H5Log.logError("FastIndexManager", e);
        } finally {
            IoUtils.closeQuietly(br);
        }

        // Set even after a read failure, so the interceptor then switches to the indexed path
        // using whatever entries were stored before the error.
        built = true;
    }

    /**
     * 清空索引，将会释放内存
     */
    public synchronized void clear() {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("FastIndexManager", "清空资源索引");
        }

        indexStore.clear();
        built = false;
    }

    public boolean isBuilt() {
        return built;
    }

    public static class Holder {
        static final FastIndexManager INSTANCE = new FastIndexManager();
    }
}

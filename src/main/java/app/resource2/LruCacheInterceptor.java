/*
 * Keeps resource bytes in an in-memory LruCache keyed by item key, sized from the PreloadManager
 * config on first use. A cached entry is returned only if its MD5 still matches the item's tag.
 * Otherwise the rest of the chain runs, and any non-null result is stored, replacing the stale
 * entry.
 */
package app.resource2;

import androidx.collection.LruCache;

import com.vivo.app.component.preload.entity.PackageResItem;
import com.vivo.app.component.utils.Md5Util;

import app.preload.PreloadManager;

public class LruCacheInterceptor implements Interceptor2{

    private LruCache<String, byte[]> cache;

    @Override
    public byte[] intercept(InterceptorChain chain, PackageResItem item) {
        if (cache == null) cache = new LruCache<>(PreloadManager.getInstance().getConfig().getMaxMemoryCacheSize());

        final String key = item.getKey();
        if (cache != null) {
            byte[] bytes = cache.get(key);
            if (bytes != null) {
                // Entries are checked on every hit, so bytes cached under an older tag are
                // refetched instead of returned.
                if (item.getTag().equalsIgnoreCase(Md5Util.md5HexBytes(bytes, false)))
                    return bytes;
            }
        }

        byte[] proceed = chain.proceed(item);
        if (cache != null && proceed != null) cache.put(key, proceed);
        return proceed;
    }
}

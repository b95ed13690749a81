/*
 * Keeps one DeviceFingerprintProvider per appId in a static map, creating it on first request. The
 * method is synchronized, so callers share one instance per id. A null context or empty id returns
 * null. For an existing id, the context passed later is ignored.
 */
package fingerprint;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FingerprintProviderFactory 通过 appId 只生成一次 Fingerprint实例
 *
 */
public class FingerprintProviderFactory {
    private static final Map<String, FingerprintProvider> providers = new LinkedHashMap<>();

    public static synchronized FingerprintProvider getProvider(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        if (providers.get(appId) == null) {
            providers.put(appId, new DeviceFingerprintProvider(context, appId));
        }

        return providers.get(appId);
    }
}

package fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FingerprintProviderFactoryTest {

    @Test
    public void oneProviderPerAppIdGivesASignedFingerprintWithTheAppInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty app id yields no provider.
        assertNull(FingerprintProviderFactory.getProvider(context, ""));
        FingerprintProvider provider = FingerprintProviderFactory.getProvider(context, "app-1");
        assertNotNull(provider);
        // The factory caches per app id, so a second request returns the same instance.
        assertSame(provider, FingerprintProviderFactory.getProvider(context, "app-1"));

        provider.init();
        // The extras provider is set after init, and its values end up in app_info.
        provider.setExtraParamsProvider(new ExtraParamsProvider() {
            @Override
            public Map<String, String> getExtraParams() {
                Map<String, String> map = new HashMap<>();
                // A null value is kept on purpose, to cover how an extra without a value is
                // signed.
                map.put("app_imei", null);
                map.put("app_ver_name", "1.0");
                return map;
            }
        });
        // Ten minutes: 10 * 60 * 1000 = 600000 ms, well beyond the time this test takes.
        provider.setExpireTime(10 * 60 * 1000L);
        String fingerprint = provider.getFingerprint();
        JSONObject appInfo = new JSONObject(fingerprint).getJSONObject("app_info");
        // A null extra is signed and reported as "null".
        assertEquals("null", appInfo.getString("app_imei"));
        assertEquals("1.0", appInfo.getString("app_ver_name"));
        // Within the expiry time the cached fingerprint comes back.
        assertSame(fingerprint, provider.getFingerprint());
    }
}

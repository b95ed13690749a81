package fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import com.vivo.dfpsdk.utils.VDFPException;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FingerprintProviderFactoryTest {

    @Test
    public void oneProviderPerAppIdAndNoFingerprintWithoutTheSecurityChip() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(FingerprintProviderFactory.getProvider(context, ""));
        FingerprintProvider provider = FingerprintProviderFactory.getProvider(context, "app-1");
        assertNotNull(provider);
        assertSame(provider, FingerprintProviderFactory.getProvider(context, "app-1"));

        provider.init();
        provider.setExtraParamsProvider(new ExtraParamsProvider() {
            @Override
            public Map<String, String> getExtraParams() {
                Map<String, String> map = new HashMap<>();
                map.put("app_imei", null);
                map.put("app_ver_name", "1.0");
                return map;
            }
        });
        provider.setExpireTime(10 * 60 * 1000L);
        try {
            provider.getFingerprint();
            fail("a desktop has no hardware key backend");
        } catch (VDFPException e) {
            assertEquals(VDFPException.VDFP_ERROR_NOT_HARDWARE_BACKEND, e.getErrorCode());
        }
    }
}

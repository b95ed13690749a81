package fingerprint;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FingerprintProviderFactoryTest {

    @Test
    public void oneProviderPerAppId() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(FingerprintProviderFactory.getProvider(context, ""));
        FingerprintProvider provider = FingerprintProviderFactory.getProvider(context, "app-1");
        assertNotNull(provider);
        assertSame(provider, FingerprintProviderFactory.getProvider(context, "app-1"));

    }
}

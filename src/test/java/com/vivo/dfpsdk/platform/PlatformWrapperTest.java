package com.vivo.dfpsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vivo.dfpsdk.utils.VDFPException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformWrapperTest {

    @Test
    public void fingerprintKeyInfoComesFromThePlatformService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The backend is initialised with the same token that the later requests pass.
        assertTrue(PlatformWrapper.initBackend(context, "channel-token"));

        // The reply is a JSON string whose key_info object echoes the app hash and the package
        // name.
        JSONObject keyInfo = new JSONObject(PlatformWrapper.requestKeyInfo(context, "channel-token", "abc123"))
                .getJSONObject("key_info");
        assertEquals("abc123", keyInfo.getString("app_hash"));
        assertEquals(context.getPackageName(), keyInfo.getString("pacakage_name"));
        // Only the lengths are fixed here, 32 and 64 characters, not the values.
        assertEquals(32, keyInfo.getString("seq_no").length());
        assertEquals(64, keyInfo.getString("device_key").length());

        try {
            // An empty hash is refused with the same error code as a null one.
            PlatformWrapper.requestKeyInfo(context, "channel-token", "");
            fail("an empty app hash must be refused");
        } catch (VDFPException e) {
            assertEquals(VDFPException.VDFP_ERROR_INPUT_NULL, e.getErrorCode());
        }
    }
}

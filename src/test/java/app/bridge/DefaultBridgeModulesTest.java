package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import bridge.ExtendedBridge;
import bridge.ModuleBridge;
import bridge.ResultCallback;

/** The page bridge's default modules, called through the interfaces that the Weex module calls. */
@RunWith(RobolectricTestRunner.class)
public class DefaultBridgeModulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ModuleBridge host = new DefaultHostModule();
    private final ExtendedBridge app = new DefaultAppModule();

    private static final class Recorder implements ResultCallback {
        boolean result;
        JSONObject content;

        @Override
        public void onResult(boolean result, String content) {
            this.result = result;
            try {
                this.content = new JSONObject(content);
            } catch (Exception e) {
                throw new AssertionError(content, e);
            }
        }

        @Override
        public void invoke(Object object) {
        }

        @Override
        public void invokeAndKeepAlive(Object object) {
        }
    }

    @Test
    public void installedPackageIsReportedAndMissingOneIsNot() throws Exception {
        Recorder own = new Recorder();
        host.isPackageInstall(context, new JSONObject().put("packageName", context.getPackageName()), own);
        assertEquals(0, own.content.getInt("code"));
        assertTrue(own.content.getJSONObject("data").getBoolean("result"));

        Recorder missing = new Recorder();
        host.isPackageInstall(context, new JSONObject().put("packageName", "no.such.app"), missing);
        assertFalse(missing.content.getJSONObject("data").getBoolean("result"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        host.copy(context, new JSONObject().put("text", "order 42"));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("order 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appVersionOfAMissingPackageFails() throws Exception {
        Recorder missing = new Recorder();
        app.getAppVersion(context, new JSONObject().put("packageName", "no.such.app"), missing);
        assertFalse(missing.result);
        assertEquals(-1, missing.content.getInt("code"));
    }

    @Test
    public void aDownloadThatNoAppTakesFails() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no browser on this phone
        Recorder download = new Recorder();
        host.download(context, new JSONObject().put("url", "https://example.com/app.apk"), download);
        assertFalse(download.result);
        assertEquals(-1, download.content.getInt("code"));
    }
}

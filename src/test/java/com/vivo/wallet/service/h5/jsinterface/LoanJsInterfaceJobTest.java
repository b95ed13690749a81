package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import host.PageHost;
import host.Start;

/** A loan page asks whether the phone has a feature, and for its risk check, which a phone without the security app refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanJsInterfaceJobTest {
    /**
     * The NFC feature is set before the page opens. The page gets it from the package manager, and
     * "featureStatus" 1 is the answer for a feature the phone has.
     */
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePageReadsASystemFeatureAndTheRiskCheckIsRefusedWithoutTheSecurityApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.nfc", true);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/loan.html");
        HtmlWebView webView = PageHost.webView(host);

        PageHost.call(webView, "getSystemFeature", "onFeature", new JSONObject().put("featureName", "android.hardware.nfc"));
        JSONObject answer = PageHost.answer(webView, "onFeature");
        assertTrue(answer.getBoolean("result"));
        assertEquals(1, new JSONObject(answer.getString("data")).getInt("featureStatus"));

        // This phone has no security app, so the risk check answers with result false, not with an
        // error.
        PageHost.call(webView, "checkClientRisk", "onRisk", new JSONObject().put("scene", "loan_apply"));
        // the check runs on a pool thread and posts its answer
        assertFalse(new JSONObject(PageHost.awaitArgument(webView, "onRisk")).getBoolean("result"));
        // The screen is torn down here, so its web view does not live on into the next test.
        host.pause().stop().destroy();
    }
}

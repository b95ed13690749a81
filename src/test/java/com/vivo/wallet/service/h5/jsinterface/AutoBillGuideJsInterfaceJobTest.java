package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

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

/**
 * A web page asks whether the auto-bill guide may show: the bookkeeping module that answers through
 * its route (/bookkeep/auto_bill_guide_utils) is not in this app, so the page is told no.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class AutoBillGuideJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void withoutTheBookkeepingModuleThePageIsToldTheGuideCannotShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routes are loaded, so the answer comes from looking up /bookkeep/auto_bill_guide_utils
        // and finding no module behind it.
        Start.bootWithRoutes(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/bills.html");
        HtmlWebView webView = PageHost.webView(host);

        PageHost.call(webView, "canAutoBillGuideDialogShow", "onGuide", null);
        // The answer is a JSON object, and its result must be false.
        assertFalse(PageHost.answer(webView, "onGuide").getBoolean("result"));
        host.pause().stop().destroy();
    }
}

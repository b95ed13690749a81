package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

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

import app.account.WalletAccountUtils;
import host.PageHost;
import host.Start;

/** A web page asks whether its user is signed in, before and after she signs in to the wallet, and reads her wallet account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class UserJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * Asks the login status twice, before and after sign-in on the same page. Then it reads the
     * account that fetchUserInfo loaded.
     */
    @Test
    public void thePageReadsTheLoginStatusAndTheSignedInAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.bootWithRoutes(app);
        WalletAccountUtils.refreshLoginState(); // as in a new process: no sign-in that an earlier test's app cached within the second
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/me.html");
        HtmlWebView webView = PageHost.webView(host);

        PageHost.call(webView, "getLoginStatus", "onStatus", null);
        // The answer carries its payload as a JSON string under "data", so it is parsed a second
        // time. "3" is the status while nobody is signed in.
        assertEquals("3", new JSONObject(PageHost.answer(webView, "onStatus").getString("data")).getString("loginStatus"));

        Start.signInToWallet(app);
        // The page stays open across the sign-in, so the same page sees the new state on its next
        // call.
        PageHost.call(webView, "getLoginStatus", "onStatus", null);
        assertEquals("1", new JSONObject(PageHost.answer(webView, "onStatus").getString("data")).getString("loginStatus"));

        Start.fetchUserInfo(); // as the home screen does
        // fetchUserInfo runs first, so the account has been loaded when the page asks for it.
        PageHost.call(webView, "getWalletAccountInfo", "onWallet", null);
        JSONObject answer = PageHost.answer(webView, "onWallet");
        assertTrue(answer.getBoolean("result"));
        // Unlike the login status, this payload is Base64 of the JSON text and must be decoded
        // before parsing.
        JSONObject account = new JSONObject(new String(Base64.decode(answer.getString("data"), Base64.DEFAULT)));
        assertEquals("1", account.getString("isOpenAccount")); // the server's answer on her account
        assertTrue(account.getString("memberNo").startsWith("M"));
        host.pause().stop().destroy();
    }
}

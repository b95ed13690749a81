package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.evmerel.account.base.common.AccountBaseLib;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.h5.activity.WebActivity;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import host.PageHost;
import host.Start;

/** A page of the web screen (/common/web_activity) reads the signed-in user's account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJsJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePageReadsTheSignedInAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // The server is pointed at and the user signed in before the page opens, since the page's
        // account call checks the token through the server.
        Start.pointAtServer();
        Start.signIn(app);
        // the phone's account list holds her, as the account app leaves it (in the account SDK's context, which its first
        // start in the process keeps); her token check then goes to this machine
        shadowOf(AccountManager.get(AccountBaseLib.getContext())).addAccount(new Account("alice", "BBKOnLineService"));
        Intent intent = new Intent(app, WebActivity.class).putExtra("web_url", "https://h5.brand.example/profile.html");
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, intent).setup();
        HtmlWebView webView = PageHost.find(screen.get().getWindow().getDecorView(), HtmlWebView.class);

        // The call names the page's method and the callback its answer goes to; this call takes no
        // arguments.
        PageHost.call(webView, "getAccountInfo", "onAccount", null);
        String answer = PageHost.awaitArgument(webView, "onAccount"); // the token check runs on a pool thread and posts its answer
        // The callback argument is Base64 text of a JSON object, so it is decoded before it is
        // parsed.
        JSONObject account = new JSONObject(new String(Base64.decode(answer, Base64.DEFAULT)));
        assertTrue(account.getBoolean("isLogin"));
        assertEquals("alice", account.getJSONObject("accountInfo").getString("username"));
        assertEquals("t-1", account.getJSONObject("accountInfo").getString("vivoToken"));
        screen.pause().stop().destroy();
    }
}

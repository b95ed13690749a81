package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import host.PageHost;
import host.Start;

/** A partner's page has the user's payment password checked: the check opens once, and the token it hands back reaches the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class CpJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void thePasswordCheckOpensOnceAndItsTokenReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer(); // the test environment, as the app's debug config sets it: a partner's page may call the bridge
        ActivityController<PageHost> host = PageHost.open("https://h5.partner.example/loan.html");
        String check = new JSONObject().put("businessSence", 3).put("loanNo", "L-7").toString();

        PageHost.call(host, "cpVerifyPwd", check, 0);
        ShadowActivity.IntentForResult verify = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(VerifyPwdActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals(9000, verify.requestCode);
        // a second call while the check is open opens no other
        PageHost.call(host, "cpVerifyPwd", check, 0);
        assertNull(shadowOf(host.get()).getNextStartedActivityForResult());

        // the check hands back its result, as VerifyPwdActivity does for a partner (source 2)
        Intent result = new Intent().putExtra("verifySource", 2).putExtra("verifyType", 1)
                .putExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", 0).putExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY", "token-42");
        shadowOf(host.get()).receiveResult(verify.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        JSONObject answer = PageHost.answer(shadowOf(PageHost.webView(host)).getLastEvaluatedJavascript());
        assertTrue(answer.getBoolean("result"));
        assertEquals("token-42", new JSONObject(answer.getString("data")).getString("verifyToken"));
        host.pause().stop().destroy();
    }

    @Test
    public void aPartnerLoginTellsThePageWhetherItSucceeded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer();
        Start.signInToWallet(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.partner.example/loan.html");

        // no partner parameters: the wallet session that the user holds is the login
        assertTrue(PageHost.answer(PageHost.call(host, "cpLogin", "{}", 5000)).getBoolean("result"));
        // the partner's login, which the server does not grant here, fails
        JSONObject failed = PageHost.answer(PageHost.call(host, "cpLogin", new JSONObject().put("appId", "a-1").toString(), 5000));
        assertFalse(failed.getBoolean("result"));
        assertTrue(new JSONObject(failed.getString("data")).has("errMsg"));
        host.pause().stop().destroy();
    }
}

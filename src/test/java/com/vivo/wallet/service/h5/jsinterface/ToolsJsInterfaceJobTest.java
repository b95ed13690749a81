package com.vivo.wallet.service.h5.jsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.pay.VivoPayApp;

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

/** A page keeps its values in the app's store and asks the app to make its requests to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class) // its start readies the web page engine
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as WebRoutesJobTest: the app booted here stays out of the other tests' sandbox
@LooperMode(LooperMode.Mode.PAUSED)
public class ToolsJsInterfaceJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aValueThePageStoresIsReadBackUntilItIsRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/guide.html");
        String key = new JSONObject().put("key", "guide_seen").toString();

        PageHost.call(host, "setDataStorage", new JSONObject().put("key", "guide_seen").put("value", "step3").toString(), 0);
        JSONObject stored = PageHost.answer(PageHost.call(host, "getDataStorage", key, 1000));
        assertTrue(stored.getBoolean("result"));
        assertEquals("step3", new JSONObject(stored.getString("data")).getString("value"));

        PageHost.call(host, "removeDataStorage", key, 0);
        JSONObject removed = PageHost.answer(PageHost.call(host, "getDataStorage", key, 1000));
        assertEquals("", new JSONObject(removed.getString("data")).getString("value"));
        host.pause().stop().destroy();
    }

    @Test
    public void thePagesRequestReachesTheServerAndItsAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer();
        ActivityController<PageHost> host = PageHost.open("https://h5.brand.example/coins.html");

        JSONObject request = new JSONObject().put("url", "http://wallet.brand.example/financevcoin/h5/query").put("type", "1");
        JSONObject reply = PageHost.answer(PageHost.call(host, "httpRequest", request.toString(), 15000));
        assertEquals(200, reply.getInt("httpResponseCode"));
        assertEquals("0", reply.getString("code"));
        assertTrue(reply.toString(), reply.toString().contains("balance"));

        JSONObject refused = PageHost.answer(PageHost.call(host, "httpRequest", new JSONObject().put("url", "no address").toString(), 1000));
        assertTrue(refused.has("httpResponseMsg"));
        host.pause().stop().destroy();
    }
}

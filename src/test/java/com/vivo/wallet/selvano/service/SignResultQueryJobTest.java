package com.vivo.wallet.selvano.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.contract.SignResultQueryService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.WalletServer;
import host.Start;

/** The sign result query route asks the server for an agreement's state and hands the caller whether it is signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class SignResultQueryJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aSignedAgreementIsReportedSignedAndAnUnknownOneNot() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        String agreementNo = ask(server, "/autodeduction/sign/submit?merchantUserId=U-9&paymentWayCode=ALIPAY&appId=app1")
                .get("agreementNo").getAsString();
        SignResultQueryService service = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
        assertTrue(service instanceof SignResultQueryServiceImpl);
        List<Boolean> signed = new ArrayList<>();
        List<CashierSignQueryResult> results = new ArrayList<>();
        service.setCallback((success, result) -> {
            signed.add(success);
            results.add(result);
        });
        try {
            service.setQueryParams(2, agreementNo);
            service.startQuery(new HashMap<>(Collections.singletonMap("agreementNo", agreementNo)), agreementNo, false);
            waitForResults(results, 1);
            assertTrue(signed.get(0));
            assertEquals("1", results.get(0).getData().getSignStatus());
            assertFalse("the order is forgotten after its result", service.isTradeOrder(agreementNo));

            service.setQueryParams(2, "A-unknown");
            service.startQuery(new HashMap<>(Collections.singletonMap("agreementNo", "A-unknown")), "A-unknown", false);
            waitForResults(results, 2);
            assertFalse(signed.get(1));
            assertEquals(2, server.state().count("/autodeduction/sign/query"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void aPendingQrSignPausedAndResumedPollsOnce() throws Exception {
        WalletServer server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
        SignResultQueryService service = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
        try {
            // a QR agreement that is not signed yet is asked again every 5 s
            service.setQueryParams(2, "A-pending");
            service.startSubmitQuery(new HashMap<>(Collections.singletonMap("agreementNo", "A-pending")), "app1");
            waitForQueries(server, 1);
            // the page leaves and comes back before the next ask: it asks at once, and then on one timer only
            service.onPause();
            service.onResume();
            waitForQueries(server, 2);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            waitForQueries(server, 3);
            assertEquals(3, server.state().count("/autodeduction/sign/query"));
        } finally {
            service.destroy();
        }
    }

    /** Waits, without moving the clock, until the server has had that many queries and their answers are in. */
    private static void waitForQueries(WalletServer server, int count) throws InterruptedException {
        for (int i = 0; i < 200 && server.state().count("/autodeduction/sign/query") < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitForResults(List<?> results, int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(count, results.size());
    }

    /** The data of the server's answer to a plain request. */
    private static JsonObject ask(WalletServer server, String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }
}

package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.activity.PaySecurityActivity;
import com.vivo.wallet.resources.utils.HttpDnsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

import backend.WalletServer;
import host.Start;
import webview.dns.HttpDnsManager;

/**
 * DNS over HTTP as the app's network layer asks for it (HttpDnsService.init at start, then
 * getIpsByHostSync from the OkHttp Dns): the SDK fetches its config from the server stand-in, then
 * resolves the hosts of its white list at the stand-in's resolving server, and keeps the answers:
 * a lookup runs through the cache, http, local and guaranteed stages of HttpCallTask's chain.
 * VivoPayApp's start inits it once the user agrees to the security notice (AppInitializer.onAppCreate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpDnsServiceTest {
    @Rule public final TestRule processState = Start.keepProcessState();
    private static final String HOST = "pay.example.com";
    /** The security notice agreed, which the agreement stores for the process. */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";

    private WalletServer server;

    @Before
    public void startServer() throws Exception {
        server = Start.pointAtServer();
        server.reset();
        Start.boot(RuntimeEnvironment.getApplication());
        // the user agrees to the security notice: the start's SDKs, the DNS among them, start on the event bus's thread
        Robolectric.buildActivity(PaySecurityActivity.class).setup().get()
                .findViewById(R.id.vprivacy_positive_button).performClick();
    }

    @After
    public void disagree() {
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
    }

    /**
     * Asks until the SDK has started and fetched its config (at most 30 s): the stand-in makes a
     * certificate for each new https host, and a busy machine runs the start's other hosts before it.
     */
    private static String[] resolveWhenReady(String host) throws InterruptedException {
        String[] ips = new String[0];
        for (int i = 0; i < 300 && ips.length == 0; i++) {
            ips = HttpDnsService.getIpsByHostSync(host);
            if (ips.length == 0) {
                Thread.sleep(100);
            }
        }
        return ips;
    }

    @Test
    public void aWhiteListedHostIsResolvedByTheServerOnceAndThenFromTheCache() throws Exception {
        assertArrayEquals(new String[] {"127.0.0.1"}, resolveWhenReady(HOST));
        int asked = server.state().count("/index");
        assertTrue(asked >= 1);

        assertArrayEquals(new String[] {"127.0.0.1"}, HttpDnsService.getIpsByHostSync(HOST));
        assertEquals(asked, server.state().count("/index"));
    }

    @Test
    public void addressesAndHostsOutsideTheWhiteListNeverReachTheServer() throws Exception {
        resolveWhenReady("api.example.cn");
        int asked = server.state().count("/index");

        assertEquals(0, HttpDnsService.getIpsByHostSync("127.0.0.1").length);
        assertEquals(0, HttpDnsService.getIpsByHostWithHttpSync("unlisted.invalid").length);
        assertEquals(asked, server.state().count("/index"));
    }

    /**
     * The app's own lookups (the OkHttp Dns of HttpDnsManager) go over HTTP once the common config
     * that the start asks (ConfigPreloadUtil) has turned the switch on; while it is off they go to the system DNS.
     */
    @Test
    public void theStartsCommonConfigTurnsTheAppsLookupsOverToTheSdk() throws Exception {
        // the config's request is made on the main looper
        for (int i = 0; i < 300 && !HttpDnsConfig.isHttpDnsEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        resolveWhenReady(HOST);
        int asked = server.state().count("/index");

        List<InetAddress> addresses = HttpDnsManager.getDnsProvider().getDns().lookup("gateway.example.com");
        assertEquals(Collections.singletonList(InetAddress.getByName("127.0.0.1")), addresses);
        assertEquals(asked + 1, server.state().count("/index"));
    }

    /** A retry goes past the cache through the stages again, and the failed address is no answer. */
    @Test
    public void aRetryIsAnsweredOnlyWithAddressesOtherThanTheFailedOnes() throws Exception {
        resolveWhenReady(HOST);
        int asked = server.state().count("/index");

        DnsResult retry = HttpDnsService.getResultRetrySync(HOST, new String[] {"127.0.0.1"});
        assertEquals(0, retry.getIps().length);
        assertTrue(server.state().count("/index") > asked);
    }
}

package app.preload3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.model2.CacheConfig;
import app.model2.ResourceRule;
import app.renrenia.RenreNiaConfiguration;
import app.renrenia.RenreNiaListener;

/**
 * The turbo index preload: a remote config whose rule names a page index and the SHA-256 of its
 * content makes the preloader fetch the index ahead of the page and keep it, only when the content
 * matches.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexPreloadJobTest {
    private static final byte[] INDEX = "<html><body>pay</body></html>".getBytes(StandardCharsets.UTF_8);

    private HttpServer pageHost;
    private RenreNiaListener preloads;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on loopback, and preload reads it back, so
        // parallel runs never clash.
        pageHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers 200 with the same INDEX bytes, so only the hash in the rule decides
        // whether a preload is kept.
        pageHost.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, INDEX.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(INDEX);
            }
        });
        pageHost.start();
        RenreNiaConfiguration.getInstance().applyBuilder(new RenreNiaConfiguration.RenreNiaBuilder(
                RuntimeEnvironment.getApplication()).setContainerProvider(CommonWebView::new));
        // The turbo master switch (stored under the setter's name in the store).
        RenreNiaConfigStore.getInstance().setPermanentlyClosed(true);
        // The handler comes from the shared RemoteConfigManager singleton, so its state outlives a
        // test unless tearDown clears it.
        preloads = RemoteConfigManager.getInstance().configHandlers[3];
    }

    @After
    public void tearDown() {
        // Destroy, then reset, so the next test sees no preloaded index or loaded config.
        preloads.onDestroy();
        preloads.onReset();
        // Turbo is off until a config switches it on, as at a fresh start.
        RenreNiaConfigStore.getInstance().setPermanentlyClosed(false);
        pageHost.stop(0);
    }

    /** Hands the preload handler a config with one real-time index rule, then the request's end. */
    private boolean preload(String path, String sha256) throws Exception {
        String url = "http://localhost:" + pageHost.getAddress().getPort() + path;
        ResourceRule rule = new ResourceRule();
        rule.url = url;
        rule.cacheKey = path;
        rule.matchType = 0;
        rule.loadType = 1;
        rule.sourceType = 1;
        rule.matchKeys.add(sha256);
        CacheConfig config = CacheConfig.create();
        config.clearOnExit = true;
        config.rules.add(rule);
        preloads.onConfigLoaded(config, "{\"preload\":1}");
        preloads.onRemoteRequest(RemoteConfigManager.RequestFrom.FROM_INIT, null);
        // The fetch runs off the main thread. This polls up to 100 rounds of idling plus 30 ms,
        // about 3 s, then checks once more, so a timeout returns false instead of hanging.
        for (int i = 0; i < 100 && !IndexPreloader.hasPreloadedIndex(url); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        return IndexPreloader.hasPreloadedIndex(url);
    }

    @Test
    public void anIndexIsPreloadedOnlyWhenItsContentMatchesTheRule() throws Exception {
        // "%064x" pads to 64 hex digits, because BigInteger drops leading zeros. Signum 1 keeps
        // the digest positive.
        String sha = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(INDEX)));

        assertTrue(preload("/pay/index.html", sha));
        // Replacing every occurrence of the first digit changes the hash but keeps it 64 lowercase
        // hex digits. A new path keeps the first preload from answering.
        assertFalse(preload("/bill/index.html", sha.replace(sha.charAt(0), sha.charAt(0) == 'a' ? 'b' : 'a')));
    }
}

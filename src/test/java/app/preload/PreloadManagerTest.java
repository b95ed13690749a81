package app.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.vivo.app.component.utils.Md5Util;
import com.vivo.ic.BaseLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.webview.WebResponse;
import webview.resource.InterceptorChain;
import webview.resource.ResourceRequest;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The web page preload: the manifest is fetched from the config address, its package downloaded,
 * checked against its tag and unpacked, and the page is then answered from the package.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {
    private static final String PAGE = "https://wallet.example/home/index.html";
    private HttpServer server;

    /**
     * Tags are the MD5 hex of the tagged bytes.
     */
    private static String md5(byte[] data) throws Exception {
        return Md5Util.toHex(MessageDigest.getInstance("MD5").digest(data), false);
    }

    /**
     * The package holds its manifest, home/offfest.json, which lists the page's address, file, MD5
     * tag and type, and holds the page itself under home/.
     */
    private static byte[] packageZip() throws Exception {
        byte[] page = "<html>offline home</html>".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("home/offfest.json"));
            zip.write(("{\"folderName\":\"home\",\"items\":[{\"url\":\"" + PAGE
                    + "\",\"path\":\"index.html\",\"tag\":\"" + md5(page) + "\",\"mimeType\":\"text/html\"}]}").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("home/index.html"));
            zip.write(page);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] zip = packageZip();
        // The config lists the package with the MD5 of the whole zip and its exact size. The
        // download is checked against both.
        String tag = md5(zip);
        serve("/home.zip", zip);
        serve("/offlineConfig.json", ("{\"datas\":[{\"id\":\"home\",\"urls\":\"" + PAGE + "\",\"downloadUrl\":\""
                + base + "/home.zip\",\"tag\":\"" + tag + "\",\"version\":1,\"type\":1,\"priority\":1,\"size\":"
                + zip.length + ",\"downloadLimit\":1}]}").getBytes(StandardCharsets.UTF_8));
        // Both paths are registered before the server starts.
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aPackageOfTheManifestIsDownloadedUnpackedAndServesItsPage() throws Exception {
        BaseLib.init(RuntimeEnvironment.getApplication(), "test");
        // The phone has room for packages: 100000 free blocks of 4 KB.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 100000, 100000);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PreloadManager.getInstance().init(RuntimeEnvironment.getApplication(), new PreloadConfig.Builder()
                .setConfigUrl(base + "/offlineConfig.json").setInitDelayTime(0).setAppIsForeground(true).build());

        // Waits at most 100 rounds of 50 ms for the package's state to reach 10 before a page
        // opens.
        for (int i = 0; i < 100 && PreloadStateManager.getInstance().getPkgState("home") < 10; i++) {
            Thread.sleep(50);
        }
        // A page opening brings the app to the foreground, which fetches the manifest.
        Robolectric.buildActivity(Activity.class).setup();
        // Runs at most 200 rounds. Each round advances the paused clock 100 ms and sleeps 50 ms
        // for the download thread.
        for (int i = 0; i < 200 && PreloadStateManager.getInstance().getPkgState("home") != 80; i++) {
            // The dispatcher's delayed steps wait on the (paused) clock.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(80, PreloadStateManager.getInstance().getPkgState("home"));

        PreloadInterceptor interceptor = new PreloadInterceptor(false);
        ResourceRequest page = new ResourceRequest(PAGE, PAGE, "GET");
        WebResponse response = interceptor.intercept(new InterceptorChain(Collections.singletonList(interceptor), 1, page));
        assertNotNull(response);
        assertEquals("<html>offline home</html>", new String(response.getData(), StandardCharsets.UTF_8));

        ResourceRequest other = new ResourceRequest("https://wallet.example/other.html", PAGE, "GET");
        // An address not listed in the manifest gets no answer from the package.
        assertNull(interceptor.intercept(new InterceptorChain(Collections.singletonList(interceptor), 1, other)));
    }
}

package app.net3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

/** The download flow's monitor ping: a GET marked as a monitor request, its answer handed back. */
@RunWith(RobolectricTestRunner.class)
public class MonitorHttpClientTest {

    private HttpServer server;
    private final AtomicReference<String> seen = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the address is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/monitor", exchange -> {
            // Method, URI and the requestType header go into one string, so a single assertion
            // checks all three.
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("requestType"));
            // 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsTheMonitorPingAndHandsBackTheAnswer() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/monitor?ad=7";

        MonitorHttpClient.getInstance().sendMonitor(url, new MonitorHttpClient.ResultCallback() {
            @Override
            public void onSuccess(Response response) {
                code.set(response.code());
                // Closing the response releases its connection.
                response.close();
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
                done.countDown();
            }
        });

        // The await result is not checked. On a timeout, code stays null and the assertions below
        // fail.
        done.await(10, TimeUnit.SECONDS);
        assertNull(error.get());
        assertEquals(Integer.valueOf(204), code.get());
        // The requestType header value cpdMonitor is what marks the GET as a monitor request.
        assertEquals("GET /monitor?ad=7 cpdMonitor", seen.get());
    }
}

/*
 * Times each phase of a tracked OkHttp call, including DNS, connect, TLS, request and response
 * headers and bodies, and call end or failure. It writes SystemClock.elapsedRealtime stamps into
 * one RequestMetrics object per call. FACTORY decides per call: a request whose tag is non-null
 * and enabled in NetworkMonitor gets a new listener, and any other call shares one empty listener.
 * The constructor passes the metrics object to NetworkMonitor.setTimingInfo at once, before any
 * phase has been timed, and the callbacks later fill in that same object. Each callback calls
 * super first, then records its value, then logs.
 */
package app.monitor;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import metrics.RequestMetrics;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import util.log.CacheLog;
import util.log.MimeUtils;

public class PerformanceEventListener extends EventListener {
    public static final Factory FACTORY = new Factory() {
        // Shared by every untracked call; the base EventListener methods do nothing, so these
        // calls record nothing.
        private EventListener defaultListener = new EventListener() {
        };

        // Each link of the chain is checked before use; the tag's toString is the key
        // NetworkMonitor uses, and create uses the same string for the new listener.
        private boolean isTracked(Call call) {
            return call != null && call.request() != null
                    && call.request().url() != null
                    && call.request().tag() != null
                    && NetworkMonitor.getInstance().isEnabled(call.request().tag().toString());
        }

        @Override
        public EventListener create(Call call) {
            if (!isTracked(call)) {
                return defaultListener;
            }
            return new PerformanceEventListener(call.request().tag().toString(), call.request().url(), SystemClock.elapsedRealtime());
        }
    };

    /**
     * Listener creation time, taken in the factory from elapsedRealtime.
     */
    private long startTime;

    /**
     * The log line uses wall-clock currentTimeMillis, while the stored values use elapsedRealtime,
     * so logged times can't be compared directly with recorded ones.
     */
    private void logEvent(String event) {

        CacheLog.debug(timing.getUrl() + "--" + event + ": " + System.currentTimeMillis());

    }

    /**
     * Per-call record; field initializers run before the constructor body, so it exists by the
     * time the constructor fills and registers it.
     */
    private RequestMetrics timing = new RequestMetrics();

    @Override

    public void callEnd(Call call) {

        super.callEnd(call);

        timing.setCallEnd(SystemClock.elapsedRealtime());

        logEvent("callEnd");

    }

    @Override

    public void callFailed(Call call, IOException ioe) {

        super.callFailed(call, ioe);

        // A failed call also gets a call-end time, so its total duration can be measured like a
        // successful one; the text becomes "unknow" when no exception is given.
        timing.setCallEnd(SystemClock.elapsedRealtime());

        timing.setCallFailDesc(ioe != null ? ioe.getMessage() : "unknow");

        logEvent("callFailed");

    }

    @Override

    public void callStart(Call call) {

        super.callStart(call);

        timing.setCallStart(SystemClock.elapsedRealtime());

        logEvent("callStart");

    }

    @Override

    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {

        super.connectEnd(call, inetSocketAddress, proxy, protocol);

        timing.setConnectEnd(SystemClock.elapsedRealtime());

        logEvent("connectEnd");

    }

    @Override

    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {

        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        logEvent("connectFailed");

        // The failed attempt's record gets its end time and, below, its failure text.
        timing.setConnectEnd(SystemClock.elapsedRealtime());

        timing.setConnectFailDesc(ioe != null ? ioe.getMessage() : "unknown");

    }

    @Override

    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

        super.connectStart(call, inetSocketAddress, proxy);

        // Each connect attempt adds its own record with address and proxy, so a retry after
        // connectFailed starts a new entry instead of overwriting the last one.
        timing.addConnectRecord(SystemClock.elapsedRealtime(), inetSocketAddress, proxy);

        logEvent("connectStart");

    }

    @Override

    public void connectionAcquired(Call call, Connection connection) {

        super.connectionAcquired(call, connection);

        // OkHttp reports this even for a pooled connection, where DNS and connect events don't
        // fire, so this stamp can be the only connection-phase value.
        timing.setConnectionStart(SystemClock.elapsedRealtime());

        logEvent("connectionAcquired");

    }

    @Override

    public void connectionReleased(Call call, Connection connection) {

        super.connectionReleased(call, connection);

        timing.setConnectionEndTime(SystemClock.elapsedRealtime());

        logEvent("connectionReleased");

    }

    @Override

    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {

        super.dnsEnd(call, domainName, inetAddressList);

        timing.setDnsEnd(SystemClock.elapsedRealtime());

        CacheLog.debug("dns:" + (inetAddressList == null || inetAddressList.isEmpty() ? false : true));

        // Success means at least one address resolved: a null or empty list gives false.
        timing.setDnsSuccess(inetAddressList == null || inetAddressList.isEmpty() ? false : true);

        logEvent("dnsEnd");

    }

    @Override

    public void dnsStart(Call call, String domainName) {

        super.dnsStart(call, domainName);

        timing.setDnsStart(SystemClock.elapsedRealtime());

        logEvent("dnsStart");

    }

    @Override

    public void requestBodyEnd(Call call, long byteCount) {

        super.requestBodyEnd(call, byteCount);

        timing.setRequestBodyEnd(SystemClock.elapsedRealtime());

        // The byte count OkHttp reports for the request body, stored with its end time.
        timing.setRequestBodyCount(byteCount);

        logEvent("requestBodyEnd");

    }

    @Override

    public void requestBodyStart(Call call) {

        super.requestBodyStart(call);

        timing.setRequestBodyStart(SystemClock.elapsedRealtime());

        logEvent("requestBodyStart");

    }

    @Override

    public void requestHeadersEnd(Call call, Request request) {

        super.requestHeadersEnd(call, request);

        timing.setRequestHeadEnd(SystemClock.elapsedRealtime());

        logEvent("requestHeadersEnd");

    }

    @Override

    public void requestHeadersStart(Call call) {

        super.requestHeadersStart(call);

        timing.setRequestHeadStart(SystemClock.elapsedRealtime());

        logEvent("requestHeadersStart");

    }

    @Override

    public void responseBodyEnd(Call call, long byteCount) {

        super.responseBodyEnd(call, byteCount);

        timing.setResponseBodyEnd(SystemClock.elapsedRealtime());

        timing.setResponseBodyCount(byteCount);

        logEvent("responseBodyEnd");

    }

    @Override

    public void responseBodyStart(Call call) {

        super.responseBodyStart(call);

        timing.setResponseBodyStart(SystemClock.elapsedRealtime());

        logEvent("responseBodyStart");

    }

    @Override

    public void responseHeadersEnd(Call call, Response response) {

        super.responseHeadersEnd(call, response);

        timing.setResponseHeaderEnd(SystemClock.elapsedRealtime());

        // Status code and reason message are read from the response headers; both become null when
        // no response is passed.
        timing.setStatus(response != null ? response.code() : null);

        timing.setErrorDesc(response != null ? response.message() : null);

        logEvent("responseHeadersEnd");

    }

    @Override

    public void responseHeadersStart(Call call) {

        super.responseHeadersStart(call);

        timing.setResponseHeaderStartTime(SystemClock.elapsedRealtime());

        logEvent("responseHeadersStart");

    }

    @Override

    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {

        super.secureConnectEnd(call, handshake);

        timing.setSecureEnd(SystemClock.elapsedRealtime());

        logEvent("secureConnectEnd");

    }

    @Override

    public void secureConnectStart(Call call) {

        super.secureConnectStart(call);

        timing.setSecureStart(SystemClock.elapsedRealtime());

        logEvent("secureConnectStart");

    }

    /**
     * Reached only through FACTORY.create. The type is the file extension that MimeUtils derives
     * from the full URL string.
     */
    private PerformanceEventListener(String tag, HttpUrl url, long startTime) {

        this.startTime = startTime;

        this.timing.setUrl(url.toString());

        this.timing.setTag(tag);

        this.timing.setType(MimeUtils.getFileExtension(url.toString()));

        // Registration happens at construction, so the collector already holds this object while
        // the callbacks are still filling it in.
        NetworkMonitor.getInstance().setTimingInfo(tag, this.timing);

    }

}

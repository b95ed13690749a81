/*
 * Holds one response that one thread fills and another takes, with every method synchronized on
 * the instance. fill stores the OkHttp body and headers and stamps the time; the take methods hand
 * over and clear their value so each is returned at most once. isFresh tells whether the fill
 * happened within five seconds, and reset clears the data for reuse.
 */
package app.model2;

import java.util.Map;

import app.util2.H5Log;
import app.renrenia.RenreNiaConfiguration;

import okhttp3.ResponseBody;

public class SyncLoadResponse {
    private Map<String, String> headers;
    private byte[] body = null;
    private ResponseBody responseBody = null;
    private long timestamp = 0L;
    private boolean locked;
    private boolean ready = false;

    public SyncLoadResponse() {
    }

    public synchronized void fill(ResponseBody body, Map<String, String> map) {
        timestamp = System.currentTimeMillis();
        headers = map;
        responseBody = body;
        ready = true;
    }

    public synchronized void markReady() {
        ready = true;
    }


    public synchronized Map<String, String> getHeaders() {
        if (headers != null && !headers.containsKey("Access-Control-Allow-Origin")) {
            headers.put("Access-Control-Allow-Origin", "*");
        }
        return headers;
    }

    public synchronized ResponseBody takeResponseBody() {
       // Swapping in null means a second call returns null, so only one consumer gets the body.
       ResponseBody t = responseBody;
       responseBody = null;
       return t;
    }

    public synchronized byte[] takeBody() {
        byte[] temp = body;
        body = null;
        return temp;
    }

    public synchronized boolean isFresh() {
        boolean isFresh = false;
        // Math.abs also counts a timestamp up to five seconds in the future as fresh; after reset
        // the timestamp is 0, so the object reads as stale.
        if (Math.abs(timestamp - System.currentTimeMillis()) <= 5000L) {
            // fresh within 5 seconds of being filled
            isFresh = true;
        }
        return isFresh;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void reset() {
        headers = null;
        body = null;
        responseBody = null;
        timestamp = 0L;
        // Reset leaves the object marked ready rather than pending.
        ready = true;
        locked = false;
        // Logs a fixed message only when logging is enabled in the shared configuration.
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("SyncLoadResponseBean"," \u5e76\u884c\u52a0\u901f \u7f13\u5b58\u6570\u636e\u91cd\u7f6e\u56de\u6536");
        }
    }

    public synchronized void lock() {
        locked = true;
    }


}

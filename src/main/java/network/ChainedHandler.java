/*
 * Routes each RequestHandler call to up to two delegates held by one process-wide instance: a
 * primary handler and an "active" handler, which is the secondary handler until setFallback
 * switches it to the fallback. For uploadFile, verifyDevice and initDevice the primary is asked
 * first, and the active handler is asked only when the primary is absent or returns false.
 * uploadDeviceInfo reverses that order. configure forwards to whichever active handler is selected
 * at that moment, so handlers should be registered before it is called.
 */
package network;

import android.content.Context;

import com.dtf.face.network.APICallback;

import java.util.Map;

public class ChainedHandler implements RequestHandler {
    private static ChainedHandler instance = null;
    private RequestHandler fallbackHandler;
    private RequestHandler primaryHandler;
    private RequestHandler secondaryHandler;
    // true until a fallback is set; selects secondaryHandler as the active handler
    private boolean usePrimary = true;

    private ChainedHandler() {
    }

    /**
     * Creates the instance lazily on first call, checking again inside the class lock so that
     * concurrent first calls create only one.
     */
    public static ChainedHandler getInstance() {
        if (instance == null) {
            synchronized (ChainedHandler.class) {
                if (instance == null) {
                    instance = new ChainedHandler();
                }
            }
        }
        return instance;
    }

    public boolean hasFallback() {
        return this.fallbackHandler != null;
    }

    /**
     * Every call switches the active handler to the fallback, but only the first non-null handler
     * passed is kept and later ones are ignored. Passing null leaves no active handler while still
     * turning off the secondary.
     */
    public ChainedHandler setFallback(RequestHandler handler) {
        this.usePrimary = false;
        if (hasFallback()) {
            return this;
        }
        this.fallbackHandler = handler;
        return this;
    }

    @Override // network.RequestHandler
    public boolean uploadDeviceInfo(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        // The active handler is tried first. The primary runs only when the active handler is
        // missing or declines, and its return value is discarded, so true means the active handler
        // accepted.
        RequestHandler fb2 = getActiveHandler();
        if (fb2 == null || !fb2.uploadDeviceInfo(data, callback)) {
            RequestHandler fb3 = this.primaryHandler;
            if (fb3 != null) {
                fb3.uploadDeviceInfo(data, callback);
                return false;
            }
            return false;
        }
        return true;
    }

    @Override // network.RequestHandler
    public boolean uploadFile(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        RequestHandler fb2 = this.primaryHandler;
        // Returns true when either handler accepts. The active handler is skipped when the primary
        // accepts.
        if (fb2 == null || !fb2.uploadFile(data, callback)) {
            RequestHandler fb3 = getActiveHandler();
            return (fb3 == null || !fb3.uploadFile(data, callback)) ? false : true;
        }
        return true;
    }

    @Override // network.RequestHandler
    public void configure(Context context, Map<String, Object> fileMap) {
        RequestHandler fb3 = this.primaryHandler;
        if (fb3 != null) {
            fb3.configure(context, fileMap);
        }
        // The primary is always configured. Of the other two, only the one getActiveHandler would
        // return now is configured, so a fallback set after this call never receives
        // configuration.
        if (this.usePrimary) {
            RequestHandler fb4 = this.secondaryHandler;
            if (fb4 != null) {
                fb4.configure(context, fileMap);
                return;
            }
            return;
        }
        RequestHandler fb5 = this.fallbackHandler;
        if (fb5 != null) {
            fb5.configure(context, fileMap);
        }
    }

    @Override // network.RequestHandler
    public boolean verifyDevice(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        RequestHandler fb2 = this.primaryHandler;
        // Uses the same primary-then-active order as uploadFile.
        if (fb2 == null || !fb2.verifyDevice(data, callback)) {
            RequestHandler fb3 = getActiveHandler();
            return (fb3 == null || !fb3.verifyDevice(data, callback)) ? false : true;
        }
        return true;
    }

    @Override // network.RequestHandler
    public boolean initDevice(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        RequestHandler fb2 = this.primaryHandler;
        if (fb2 == null || !fb2.initDevice(data, callback)) {
            RequestHandler fb3 = getActiveHandler();
            return (fb3 == null || !fb3.initDevice(data, callback)) ? false : true;
        }
        return true;
    }

    public RequestHandler getActiveHandler() {
        // The choice depends only on usePrimary, not on whether the chosen handler is null.
        return this.usePrimary ? this.secondaryHandler : this.fallbackHandler;
    }

    public ChainedHandler setPrimary(RequestHandler handler) {
        this.primaryHandler = handler;
        return this;
    }
}

package org.apache.weex;

import android.content.Context;

/**
 * Stand-in for the Weex engine's page instance (the engine is not served, and no page is rendered
 * here): it holds what the app's modules read of a page, its context, its bundle URL and its
 * instance id, under the names the app's code calls.
 */
public class WXSDKInstance {
    private static int nextId = 1;

    private Context context;
    private String bundleUrl;
    private final String instanceId;

    public WXSDKInstance() {
        synchronized (WXSDKInstance.class) {
            instanceId = String.valueOf(nextId++);
        }
    }

    public WXSDKInstance(Context context) {
        this();
        this.context = context;
    }

    /** The page's context. */
    public Context Oooo0oO() {
        return context;
    }

    /** The URL of the page's bundle. */
    public String Oooo0() {
        return bundleUrl;
    }

    /** Sets the URL of the page's bundle. */
    public void o000O0(String url) {
        this.bundleUrl = url;
    }

    /** The page's instance id. */
    public String OoooOO0() {
        return instanceId;
    }
}

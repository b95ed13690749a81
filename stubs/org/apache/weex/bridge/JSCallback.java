package org.apache.weex.bridge;

/**
 * Stand-in for the Weex engine's script callback (the engine is not served): the app's modules
 * hand results back to a page through it.
 */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}

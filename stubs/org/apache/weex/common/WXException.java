package org.apache.weex.common;

/** Stand-in for the Weex engine's checked exception (the engine is not served). */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}

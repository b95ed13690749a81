package org.apache.weex.dom;

/** Stand-in for the Weex engine's image qualities (the engine is not served). */
public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}

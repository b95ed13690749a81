package org.apache.weex.common;

/** Stand-in for the Weex engine's render strategies (the engine is not served). */
public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE, DATA_RENDER, DATA_RENDER_BINARY, JSON_RENDER
}

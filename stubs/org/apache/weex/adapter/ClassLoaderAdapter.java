package org.apache.weex.adapter;

/**
 * Stand-in for the Weex engine's ClassLoaderAdapter (the engine is not served): the app only hands it to the
 * engine's init configuration, and nothing here calls into it.
 */
public class ClassLoaderAdapter {
}

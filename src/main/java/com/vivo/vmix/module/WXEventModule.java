package com.vivo.vmix.module;

import org.apache.weex.common.WXModule;

/**
 * The "event" module that Vmix pages are given; its calls come from the page's script, which the
 * Weex stand-in does not run.
 */
public class WXEventModule extends WXModule {
}

package com.vivo.vmix.bindingx.weex;

import org.apache.weex.common.WXException;

/**
 * Stand-in for the BindingX plug-in of the Weex engine (animation bindings run by the engine's
 * script side; neither is served, and the renderer is not rebuilt): registering it adds nothing.
 */
public class WeexBindingX {
    public static void register() throws WXException {
    }
}

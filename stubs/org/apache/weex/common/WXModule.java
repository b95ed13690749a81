package org.apache.weex.common;

import org.apache.weex.WXSDKInstance;

/**
 * Stand-in for the Weex engine's module base (the engine is not served): a module that a page
 * calls knows the page instance it serves, and may take the back key first.
 */
public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /**
     * Whether the module handled the back key; by default it did not.
     */
    public boolean onActivityBack() {
        return false;
    }
}

package com.torviria.resmap.attr;

/**
 * Whether ConfigMonitor sets a recorded padding or margin again when the configuration changes.
 */
public class ViewAttrConstant {

    public static final int ACTIVE_MODE_OFF = 0;
    public static final int ACTIVE_MODE_ON = 1;

    /**
     * Any value other than ACTIVE_MODE_ON counts as off in ViewAttr.refresh.
     */
    public static int createActiveMode(boolean active) {
        return active ? ACTIVE_MODE_ON : ACTIVE_MODE_OFF;
    }
}

package com.vivo.upgradelibrary.common.bean;

import java.util.HashMap;

/**
 * What one upgrade dialog shows: for each view code the string code it displays and the listener
 * it calls, and whether the dialog can be cancelled.
 */
public class ActionMap {
    public HashMap<Integer, Integer> viewInfoMap = new HashMap<>();
    public HashMap viewListenerMap = new HashMap();
    /**
     * Null until set, unlike the two maps above.
     */
    public HashMap checkedChangeListenerMap;
    public boolean cancelable;
    public boolean backKeyUsed;
    public boolean enabled;

    /**
     * Shows the string with code stringCode in the view with code viewCode.
     */
    public void put(int viewCode, int stringCode) {
        // A second put for the same view code replaces its string code.
        viewInfoMap.put(viewCode, stringCode);
    }
}

package org.apache.weex;

import org.apache.weex.adapter.IWXAccessibilityRoleAdapter;
import org.apache.weex.appfram.navigator.INavigator;

/**
 * Stand-in for the Weex engine's manager (the engine is not served): it keeps the navigator and the
 * accessibility role adapter the app hands it, under the names the app's code calls.
 */
public class OooOOOO_2 {
    private static final OooOOOO_2 INSTANCE = new OooOOOO_2();

    private INavigator navigator;
    private IWXAccessibilityRoleAdapter roleAdapter;
    private boolean needInitV8;

    /** The manager. */
    public static OooOOOO_2 OooOo0O() {
        return INSTANCE;
    }

    /** Sets the navigator that pages push and pop through. */
    public void o000oOoO(INavigator navigator) {
        this.navigator = navigator;
    }

    /** Sets the adapter that names the pages' accessibility roles. */
    public void OoooO00(IWXAccessibilityRoleAdapter adapter) {
        this.roleAdapter = adapter;
    }

    /** Whether the script engine is set up at start. */
    public void OoooOOO(boolean needInitV8) {
        this.needInitV8 = needInitV8;
    }
}

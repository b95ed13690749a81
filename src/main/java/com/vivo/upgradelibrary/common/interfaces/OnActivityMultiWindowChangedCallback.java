package com.vivo.upgradelibrary.common.interfaces;

import android.app.Activity;

/**
 * Told when the upgrade dialog's activity enters or leaves multi-window mode.
 */
public interface OnActivityMultiWindowChangedCallback {
    /**
     * isInMultiWindowMode is the new state: true on entering and false on leaving.
     */
    void onActivityMultiWindowChanged(Activity activity, boolean isInMultiWindowMode);
}

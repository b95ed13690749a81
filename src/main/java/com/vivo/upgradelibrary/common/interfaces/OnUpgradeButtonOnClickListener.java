package com.vivo.upgradelibrary.common.interfaces;

import android.view.View;

import java.util.Map;

/**
 * Sees each upgrade dialog button click first; returning false consumes the click.
 */
public interface OnUpgradeButtonOnClickListener {
    /**
     * Returning true lets the library's delegate handle the click as usual.
     */
    boolean onUpgradeButtonOnClick(int upgradeMode, int buttonCode, View view, View.OnClickListener delegate, Map reportExtras);
}

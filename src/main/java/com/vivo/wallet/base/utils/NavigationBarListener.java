/*
 * Callback contract for reporting whether the bottom navigation bar is raised.
 */
package com.vivo.wallet.base.utils;

import android.view.View;
import android.view.WindowInsets;

public interface NavigationBarListener {
    void onNavigationBarRaisedChanged(boolean isRaised, View view, WindowInsets insets);
}

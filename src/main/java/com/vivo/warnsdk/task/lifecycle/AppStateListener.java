package com.vivo.warnsdk.task.lifecycle;

import android.app.Activity;

/**
 * Told when the app as a whole comes to the foreground or goes to the background.
 */
public interface AppStateListener {

    /**
     * Gets the activity whose start or stop changed the state.
     */
    void onAppForeground(Activity activity);

    void onAppBackground(Activity activity);
}

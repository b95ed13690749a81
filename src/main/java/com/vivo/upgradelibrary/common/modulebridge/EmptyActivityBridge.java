package com.vivo.upgradelibrary.common.modulebridge;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.upgradelibrary.common.interfaces.AppBackGroundState;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ContextCallback;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.BackgroundSilentTiming;

/**
 * Stands in while no activity tracker is registered: no activity, neither foreground nor
 * background.
 */
public final class EmptyActivityBridge implements ActivityBridge {
    /**
     * These setters and listeners are dropped, not stored, so they have no effect here.
     */
    @Override
    public void setBackGroundState(AppBackGroundState state) {
    }

    @Override
    public void setSilentTiming(BackgroundSilentTiming timing) {
    }

    @Override
    public void addListener(ContextCallback callback) {
    }

    @Override
    public void removeListener(ContextCallback callback) {
    }

    @Override
    public void release() {
    }

    /**
     * Both this and isBackground return false, so neither test passes while no tracker is
     * registered.
     */
    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public boolean isBackground() {
        return false;
    }

    @Override
    public Activity getTopActivity() {
        // Null, because no activity is tracked; callers must handle having no activity to use.
        return null;
    }

    /**
     * Lifecycle events are ignored, so the top activity stays null.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package com.vivo.upgradelibrary.common.modulebridge.bridge;

import android.app.Activity;
import android.app.Application;

import com.vivo.upgradelibrary.common.interfaces.AppBackGroundState;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.BackgroundSilentTiming;

/**
 * Activity lifecycle callbacks plus foreground and background state, listener registration and the
 * top activity.
 */
public interface ActivityBridge extends Application.ActivityLifecycleCallbacks {

    public void setBackGroundState(AppBackGroundState state);

    public void setSilentTiming(BackgroundSilentTiming timing);

    /**
     * Registers a callback that receives a Context through init.
     */
    public void addListener(ContextCallback callback);

    public void removeListener(ContextCallback callback);

    public void release();

    /**
     * isForeground and isBackground are separate queries, so implementations define how they
     * relate.
     */
    public boolean isForeground();

    public boolean isBackground();

    Activity getTopActivity();

    /**
     * Told when the upgrade or install button is clicked on OS 13 and later; no module of this
     * build listens to it.
     */
    default void onUpgradeClickOs13() {
    }

    /**
     * The same for earlier OS versions.
     */
    default void onUpgradeClickLegacy() {
    }
}

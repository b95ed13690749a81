/*
 * Tracks the host app's activity lifecycle to drive the upgrade library's background work.
 * Started-activity counts decide when the app leaves or returns to view: leaving posts a delayed
 * background install on the silent-timing handler, and returning cancels it. Created-activity
 * counts decide when every activity is gone, and at that point the registered context callbacks
 * are invoked. Outside oversea builds, the first created activity also triggers a config-center
 * request, limited to one per day by a stored timestamp. Resume and pause keep a top-activity
 * reference for other modules to read.
 */
package com.vivo.upgradelibrary.normal.exitApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.vivo.upgradelibrary.common.interfaces.AppBackGroundState;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ContextCallback;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceManager;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.BackgroundInstallScheduler;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.BackgroundSilentTiming;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.task.ConfigCenterRunnable;
import com.vivo.upgradelibrary.task.ConfigCenterTask;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks, ActivityBridge {
    public BackgroundSilentTiming silentTiming;
    public LinkedHashSet<ContextCallback> listeners = null;
    public boolean isFirstActivity = true;
    /**
     * Static, so every tracker instance shares one count; matched start and stop calls bring it
     * back to zero when no activity is visible.
     */
    public static int startedActivityCount = 0;
    /**
     * Counts created minus destroyed activities for this instance; isBackground() returns true
     * once it is zero or below.
     */
    public int createdActivityCount = 0;
    /**
     * When set, this state replaces the started-activity count in isForeground().
     */
    public AppBackGroundState backGroundState;
    public Activity topActivity;

    @Override
    public final void setBackGroundState(AppBackGroundState backGroundState) {
        this.backGroundState = backGroundState;
    }

    // Returns true while the app is in the background (no started activity).
    @Override
    public final boolean isForeground() {
        // With no external state, the count alone decides: two started activities give 2, so this
        // returns false, and the last stop gives 0, so it returns true.
        return this.backGroundState != null ? this.backGroundState.isBackGround() : startedActivityCount <= 0;
    }

    @Override
    public final boolean isBackground() {
        return this.createdActivityCount <= 0;
    }

    @Override
    public final Activity getTopActivity() {
        return this.topActivity;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            ++this.createdActivityCount;
            UpgradeLog.debug("ActivityLifecycleCallbacks", "onActivityCreated;now num:" + this.createdActivityCount);
        } catch (Exception e) {
            UpgradeLog.error("ActivityLifecycleCallbacks", "Exception:" + e);
        }

        UpgradeLog.debug("ActivityLifecycleCallbacks", "onActivityCreated;isFirstActivity=" + this.isFirstActivity);
        // The flag is cleared after the first created activity whether or not a request was sent,
        // so this check runs once per tracker instance.
        if(this.isFirstActivity) {
            if(!ExtendUtils.IS_OVERSEA) {
                UpgradeLog.debug("ActivityLifecycleCallbacks", "requestConfigCenter");
                ConfigCenterTask configCenterTask = new ConfigCenterTask();
                SharedPreferenceManager preferenceManager = SharedPreferenceHolder.manager;
                SharedPreferences preferences = preferenceManager.prefs;
                // With no preferences store the value is 0, the epoch, whose day never matches
                // today, so the request is sent.
                long lastRequestTime = preferences != null ? preferences.getLong("vivo_upgrade_request_config_time", 0L) : 0L;
                // The config center is requested at most once per calendar day.
                Calendar lastRequestDay = Calendar.getInstance();
                lastRequestDay.setTimeInMillis(lastRequestTime);
                // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing them
                // truncates the time to local midnight; 23:50 one day and 00:10 the next therefore
                // count as different days.
                lastRequestDay.set(11, 0);
                lastRequestDay.set(12, 0);
                lastRequestDay.set(13, 0);
                lastRequestDay.set(14, 0);
                long lastRequestDayStart = lastRequestDay.getTime().getTime();
                long now = System.currentTimeMillis();
                Calendar currentDay = Calendar.getInstance();
                currentDay.setTimeInMillis(now);
                currentDay.set(11, 0);
                currentDay.set(12, 0);
                currentDay.set(13, 0);
                currentDay.set(14, 0);
                // The two start-of-day values differ whenever the last request fell on any other
                // date, including one set by a clock that has since moved backward.
                if(lastRequestDayStart != currentDay.getTime().getTime()) {
                    ThreadPool.getExecutor().execute(new ConfigCenterRunnable(configCenterTask));
                    UpgradeLog.debug("ConfigCenterTask", "getConfigFromNginx:  " + System.currentTimeMillis());
                    // The timestamp is saved right after the task is submitted and before it
                    // finishes, so a request that later fails still counts for today.
                    preferenceManager.putLong("vivo_upgrade_request_config_time", System.currentTimeMillis());
                } else {
                    UpgradeLog.debug("ConfigCenterTask", "requestConfigCenter:  lastRequestDay == currentDay ");
                }
            }

            this.isFirstActivity = false;
        }

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        try {
            --this.createdActivityCount;
            UpgradeLog.debug("ActivityLifecycleCallbacks", "onActivityDestroyed;now num:" + this.createdActivityCount);
            // Callbacks fire only when the created count reaches zero or below, that is, when the
            // last activity is destroyed. They run in insertion order and receive the application
            // context, not the dying activity. An exception thrown by one callback is caught
            // below, so the callbacks after it do not run.
            if(this.listeners != null && this.isBackground()) {
                Iterator<ContextCallback> iterator = this.listeners.iterator();

                while(iterator.hasNext()) {
                    ContextCallback callback;
                    if((callback = iterator.next()) != null) {
                        Context context = activity.getApplicationContext();
                        callback.init(context);
                    }
                }
            }
        } catch (Exception e) {
            UpgradeLog.error("ActivityLifecycleCallbacks", "Exception:" + e);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The field stays null between a pause and the next resume, so getTopActivity() can return
        // null during transitions.
        this.topActivity = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.topActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ++startedActivityCount;
        // The counter is raised before this check, so with no external state isForeground() is
        // false here. Any pending background install is then cancelled because the app is back in
        // view.
        if(this.silentTiming != null && !this.isForeground()) {
            BackgroundSilentTiming timing = this.silentTiming;
            UpgradeLog.debug("BackgroundSilentTime", "onForeground cancel work");
            timing.handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        --startedActivityCount;
        // Only the stop that brings the count to zero passes: going from 2 to 1 does nothing,
        // while going from 1 to 0 schedules the install. Clearing the handler first leaves a
        // single pending scheduler, which runs after timing.delay unless a later start cancels it.
        if(this.silentTiming != null && this.isForeground()) {
            BackgroundSilentTiming timing = this.silentTiming;
            Context applicationContext = activity.getApplicationContext();
            UpgradeLog.debug("BackgroundSilentTime", "onBackground " + timing.delay + " after . work");
            timing.handler.removeCallbacksAndMessages(null);
            timing.handler.postDelayed(new BackgroundInstallScheduler(timing, applicationContext), timing.delay);
        }

    }

    @Override
    public final void setSilentTiming(BackgroundSilentTiming silentTiming) {
        this.silentTiming = silentTiming;
    }

    @Override
    public final void release() {
        BackgroundSilentTiming timing = this.silentTiming;
        if(timing != null) {
            UpgradeLog.debug("BackgroundSilentTime", "stopTask : cancel work");
            timing.handler.removeCallbacksAndMessages(null);
        }

        // With the field null, later start and stop events skip scheduling until setSilentTiming
        // is called again.
        this.silentTiming = null;
    }

    @Override
    public final void addListener(ContextCallback callback) {
        // Null callbacks are ignored, the set is created on first use, and a callback added twice
        // is kept only once.
        if(callback != null) {
            if(this.listeners == null) {
                this.listeners = new LinkedHashSet<>();
            }

            this.listeners.add(callback);
        }
    }

    @Override
    public final void removeListener(ContextCallback callback) {
        if(callback != null && this.listeners != null) {
            this.listeners.remove(callback);
        }

    }
}

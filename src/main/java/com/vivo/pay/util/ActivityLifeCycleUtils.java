/*
 * Installs one set of Application lifecycle callbacks that track live activities, the activity
 * stack, visible time per page and app-wide cleanup. Start times enter a map on start, are
 * reported with the stop time through AppReportUtils on stop, and are removed on destroy. Resumes
 * trigger a one-time global config request, and destroying the last activity clears the foreground
 * flag and releases shared helpers.
 */
package com.vivo.pay.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.ic.BaseLib;
import com.vivo.pay.activity.DelegateActivity;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.cpd.AppDownloadHelper;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.ChildAccountManager;
import com.vivo.wallet.resources.utils.ParamCache;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.PayWebActivity;
import com.vivo.wallet.service.h5.turbo.TurboManager;

import app.activity.ActivityStack;

import java.util.HashMap;
import java.util.Map;

import app.antifraud.AntiFraudHelper;

public class ActivityLifeCycleUtils {

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Counts activities created and not yet destroyed, not visible ones, so the foreground flag
     * stays true while any activity exists, even a stopped one.
     */
    public static int activeActivityCount = 0;
    /**
     * Holds strong references to activities from start until destroy; a later start overwrites the
     * time, so each stop reports the time since the latest start.
     */
    private static final Map<Activity, Long> activityStartTimes = new HashMap<>();

    static Map getActivityStartTimes() {
        return activityStartTimes;
    }


    /**
     * 是否上报过在线配置
     */
    private static boolean sIsProfileReported = false;


    static void onActivityResumed2(Activity activity) {
        handleAppStart(activity);

    }

    private static void handleAppStart(Activity activity) {
        if (!(activity instanceof DelegateActivity)) {
            // The flag is set only after a request is made, so with security off each later resume
            // checks again; DelegateActivity resumes never trigger it.
            if (!sIsProfileReported) {
                // 安全开关开启时只请求一次全局配置
                if (SecurityUtil2.isSecurityEnabled()) {
                    ConfigPreloadUtil.requestMceGlobalConfig();
                    sIsProfileReported = true;
                }
            }
        }
    }


    public static void register(Application application) {
        if (application == null) {
            return;
        }
        // Unregistering the previous callbacks keeps a repeat register call from counting each
        // activity twice.
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity == null) {
                    return;
                }
                activeActivityCount++;
                ActivityStack.getInstance().push(activity);
                if (activeActivityCount > 0) {
                    AppUtils.getInstance().setAppIsForeground(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof BaseWebActivity) {//打开网页才初始化
                    // Runs on every resume of a web activity, not just the first; the matching
                    // unregister happens only when the last activity is destroyed.
                    AppDownloadHelper.getInstance().registerDownloadCallback2();
                }
                onActivityResumed2(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == null) {
                    return;
                }
                long activityStopTime = System.currentTimeMillis();
                String activityNameWithPackageName = activity.getLocalClassName();
                String pageName = activityNameWithPackageName;
                String pageUri = "";
                if (activity instanceof BaseWebActivity || activity instanceof PayWebActivity) {
                    // Web pages look up their URL in ParamCache under the activity's toString, the
                    // same key removed on destroy; other pages report an empty URI.
                    pageUri = ParamCache.get(activity.toString());
                }
                // A stop with no recorded start, e.g. when register ran after the activity
                // started, logs a warning instead of reporting.
                if (activityStartTimes.get(activity) != null) {
                    AppReportUtils.reportPageDuration(pageName, pageUri, activityStartTimes.get(activity), activityStopTime);
                } else {
                    LogUtils2.logWarn("ActivityLifeCycleUtils", "page start time is null value");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity == null) {
                    return;
                }
                activityStartTimes.put(activity, System.currentTimeMillis());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == null) {
                    return;
                }
                ActivityStack.getInstance().remove(activity);
                activeActivityCount--;
                // Using <= 0 also covers a count below zero, e.g. from destroys of activities
                // created before register ran.
                if (activeActivityCount <= 0) {
                    AppUtils.getInstance().setAppIsForeground(false);
                    AppDownloadHelper.getInstance().unregisterDownloadCallback2();
                    AntiFraudHelper.getInstance().unbind(BaseLib.getContext());
                    TurboManager.stopRenreNia();
                    ChildAccountManager.getInstance().setChildAccountFlag(false);
                }
                if (activity instanceof BaseWebActivity || activity instanceof PayWebActivity) {
                    ParamCache.removeKey(activity.toString());
                }
                activityStartTimes.remove(activity);
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}

/*
 * Drives the life of a Config. init builds it along with a background HandlerThread.
 * scheduleUpdate then decides whether to fetch a new config now, later or not at all. updateConfig
 * enqueues a network config task whose callback sets the status back and, on success, starts
 * pre-resolving listed domains. The config status is shared state: scheduleUpdate sets 1 before a
 * fetch, both fetch outcomes set 3, and shouldUpdateConfig reads it. init must run first, because
 * config and handler stay null until then.
 */
package com.vivo.httpdns.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.httpdns.call.ResponseCallback;
import com.vivo.httpdns.dispatch.NamedRunnable;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.report.parser.ConfigParser;
import com.vivo.httpdns.k.AppInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfigUpdater {

    private static final String TAG = "ConfigUpdater";

    private final TaskExecutor requestManager;
    /**
     * Volatile because init writes it while the delay thread and the response callbacks read it.
     */
    private volatile Config config;
    private Handler handler;
    //判断当前应用是否为系统常驻应用
    private boolean systemPersistent;

    public ConfigUpdater(TaskExecutor requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Status 0 always qualifies. Status 3 is enough for a system persistent app; otherwise the
     * config must also be unavailable. Status 1, set while a fetch is pending, never qualifies.
     * There is no null check, so calling this before init throws a NullPointerException.
     */
    public boolean shouldUpdateConfig() {
        if (Logger.logEnabled) {
            Logger.d(TAG, "check update config, this " + (systemPersistent ? "is" : "is not") + " system persistent app");
        }
        if (systemPersistent) {
            return config.getStatus() == 0 || config.getStatus() == 3;
        }
        return config.getStatus() == 0 || (config.getStatus() == 3 && !config.isAvailable());
    }

    public boolean scheduleUpdate() {
        if (config == null) {
            if (Logger.logEnabled) {
                Logger.error(TAG, "please first init SDK!");
            }
            return false;
        }
        // Either expiry or unavailability starts a fetch. Status goes to 1 first, so
        // shouldUpdateConfig answers false while the fetch is pending.
        if (config.isRefreshExpired() || !config.isAvailable()) {
            config.setStatus(1);
            // A forced update enqueues the fetch right away. Otherwise it is posted to the
            // background handler after getDelayTime minutes, so a delay of 5 becomes 5 * 60000 =
            // 300000 ms.
            if (config.isForceUpdate()) {
                if (Logger.logEnabled) {
                    Logger.error(TAG, "force update config for expire count");
                }
                updateConfig();
            } else {
                if (Logger.logEnabled) {
                    Logger.error(TAG, "delay update config " + config.getDelayTime() + " minutes");
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateConfig();
                    }
                }, config.getDelayTime() * TimeUnit.MINUTES.toMillis(1));
            }
        } else {
            if (Logger.logEnabled) {
                Logger.d(TAG, "config is not expired");
            }
            // A config that is still valid is marked 3 without any network request.
            config.setStatus(3);
        }
        return true;
    }


    /**
     * Builds a request from the executor's HTTP requester and enqueues a config task parsed by
     * ConfigParser. Both outcomes reset the status to 3 so a later check can schedule again; only
     * success goes on to pre-parsing.
     */
    private void updateConfig() {
        if (Logger.logEnabled) {
            Logger.d(TAG, "doUpdateConfig");
        }
        DnsRequest request = requestManager.getHttpRequester().createRequest();
        requestManager.getHttpRequester().createConfigTask(requestManager, request, new ConfigParser()).enqueue(new ResponseCallback<Config>() {
            @Override
            public void succeed(Config entity) {
                config.setStatus(3);
                preParseDomains();
            }

            @Override
            public void failed(int code, String msg) {
                if (Logger.logEnabled) {
                    Logger.error(TAG, "config update failed!, code:" + code + "," + "msg:" + msg);
                }
                config.setStatus(3);
            }
        });
    }


    /**
     * Treats the app as system persistent only when both FLAG_PERSISTENT and FLAG_SYSTEM are set;
     * a null ApplicationInfo leaves the flag false. Each call starts a new HandlerThread, whose
     * looper backs the delay handler, and replaces config with one built from the value
     * AppInfo.getOtherPackageName returns. Returns true in every case.
     */
    public boolean init(Context context, String appId) {
        ApplicationInfo applicationInfo = AppInfo.getApplicationInfo(context);
        if (applicationInfo != null) {
            systemPersistent = (applicationInfo.flags & ApplicationInfo.FLAG_PERSISTENT) != 0
                    && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (Logger.logEnabled) {
                Logger.d(TAG, "this " + (systemPersistent ? "is" : "is not") + " system persistent app");
            }
        }
        HandlerThread thread = new HandlerThread("v-delay-config");
        thread.start();

        handler = new Handler(thread.getLooper());
        final String uuid = AppInfo.getOtherPackageName(context, appId);
        config = new Config(context, uuid);
        return true;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * 延迟预解析指定域名
     */
    public void preParseDomains() {
        // Returns without scheduling anything when config is null, the pre-parse switch is off, or
        // the list is null or empty.
        if (config == null) {
            if (Logger.logEnabled) {
                Logger.warn(TAG, "config is null!");
            }
            return;
        }

        if (!config.isPreParseSwitchOn()) {
            if (Logger.logEnabled) {
                Logger.d(TAG, "config pre-parse switch is closed!");
            }
            return;
        }


        final List<String> domains = config.getPreParseList();
        if (domains == null || domains.isEmpty()) {
            if (Logger.logEnabled) {
                Logger.warn(TAG, "config pre-parse domains is empty!");
            }
            return;
        }

        // A null handler means init has not run, so nothing is posted. Otherwise, after 500 ms the
        // background thread only enqueues one named task per domain on the executor; the resolving
        // happens there.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Logger.logEnabled) {
                        Logger.d(TAG, "pre-parse domains");
                    }

                    List<String> newDomains = domains;

                    // at most the first 10 domains are pre-parsed
                    if (domains.size() > 10) {
                        // subList is a view backed by the config's list, not a copy; with 15
                        // domains it covers indices 0 to 9.
                        newDomains = domains.subList(0, 10);
                    }
                    for (final String domain : newDomains) {
                        requestManager.enqueue(new NamedRunnable("v-pre-parse") {
                            @Override
                            protected void execute() {
                                requestManager.preResolve(domain);
                                // Each task tells the executor it has finished only after
                                // preResolve returns.
                                requestManager.onTaskFinished(this);
                            }
                        });
                    }
                }
            }, 500);
        }
    }
}

/*
 * Base for event reporters. init stores the config and common parameters before handing the
 * context to the subclass. dealEvent filters each DNS event by config and by random sampling,
 * fills in app and SDK details, and passes the event's JSON to onEvent.
 */
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.params.ComParams;
import com.vivo.httpdns.report.DnsEvent;

import java.util.Random;

@ConfigFlag
public abstract class BaseCollector {
    private static final String TAG = "BaseCollector";
    private Config config;
    private ComParams comParams;

    public void init(Context context, Config config, ComParams params) {
        this.config = config;
        this.comParams = params;
        init(context);
    }

    public abstract void init(Context context);

    public void dealEvent(DnsEvent event) {
        if (config == null) {
            if (Logger.DEBUG) {
                Logger.info(TAG, "monitor data is disabled for empty config!");
            }
            return;
        }


        if (!config.isMonitorAvailable()) {
            if (Logger.DEBUG) {
                Logger.info(TAG, "monitor data is disabled by config!");
            }
            return;
        }

        Random rand = new Random();
        // Draws a value from 0 to 99, and the event is dropped only when the draw exceeds the
        // sample ratio. A ratio of 30 keeps draws 0 to 30, which is 31 in 100. A ratio of 99 or
        // more keeps every event.
        int randValue = rand.nextInt(100);
        if (Logger.DEBUG) {
            Logger.debug(TAG, "random:" + randValue + ", sample ratio:" + config.getSampleRatio());
        }

        if (randValue > config.getSampleRatio()) {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "this Event is out of sampling range");
            }
            return;
        }

        if (comParams != null) {
            event.setAppName(comParams.getPackageName());
            event.setAppVersion(comParams.getAppVersion());
            event.setSdkVersion(comParams.getHttpDnsVersion());
            event.setUid(comParams.getUid());
        }
        event.setDnsStrategy(config.getStrategy());

        onEvent(event.toJson());
    }

    public abstract void onEvent(String content);

    /**
     * Does nothing by default. Subclasses may override it to respond to configuration updates.
     */
    public void onConfigChanged() {
    }

}

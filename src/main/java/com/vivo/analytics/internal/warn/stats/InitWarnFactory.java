/*
 * Builds per-app initialization counters that tally successes and failures and turn them into a
 * single warn event when drained. create returns a counting InitWarn for every app id except "65",
 * which gets the shared EmptyInitTask that ignores calls and drains nothing. Callers bump the
 * counters through addSuccess and addFailed. drainEvents(true) then emits the event from the
 * current counts, zeroes them and flushes through BaseStatistics.
 */
package com.vivo.analytics.internal.warn.stats;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.database.BaseStatistics;
import com.vivo.analytics.database.ModuleTag;
import com.vivo.analytics.database.ParamKey;
import com.vivo.analytics.warn.Warn;
import com.vivo.analytics.warn.WarnEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InitWarnFactory {
    /**
     * One shared instance, returned both for app id "65" and by getEmpty, so those callers all
     * hold the same stateless object.
     */
    private static final InitCallback EMPTY = new EmptyInitTask();

    public static InitCallback create(Context context, AppInfo params, String appId, String version) {
        // Comparing on the literal means a null appId does not throw and gets a new InitWarn like
        // any other id.
        if (!"65".equals(appId)) {
            return new InitWarn(context, params, appId, version);
        } else {
            return EMPTY;
        }
    }

    public static InitCallback getEmpty() {
        return EMPTY;
    }

    public interface InitCallback extends Warn {

        InitCallback addFailed();

        InitCallback addSuccess();

        String getVersion();
    }

    @ModuleTag("warn-param-init")
    public static class InitWarn extends BaseStatistics implements InitCallback {
        @ParamKey("appId")
        private String appId = "";

        @ParamKey("success")
        private int successCount = 0;

        @ParamKey("failed")
        private int failedCount = 0;

        @ParamKey("version")
        private String version = "";

        /**
         * Both counters are zeroed before flush runs, so the flushed state is the cleared one; the
         * result is whatever BaseStatistics.flush returns.
         */
        private boolean resetCounts() {
            this.successCount = 0;
            failedCount = 0;
            return flush();
        }

        @Override
        public InitCallback addFailed() {
            failedCount++;
            return this;
        }

        @Override
        public boolean flush() {
            return super.flush();
        }

        @Override
        public List<Event> drainEvents(boolean reset) {
            // Capacity 1 because at most one event is ever added.
            final List<Event> result = new ArrayList<Event>(1);
            // An event is built when either counter is positive, e.g. 0 successes and 2 failures
            // still yield one event, while 0 and 0 yield an empty list.
            if (successCount > 0 || failedCount > 0) {
                result.add(buildEvent(appId, successCount, failedCount));
            }
            // Reset comes after the event is built, so the returned event keeps the counts from
            // before zeroing.
            if (reset) {
                resetCounts();
            }
            return result;
        }

        @Override
        public InitCallback addSuccess() {
            successCount++;
            return this;
        }

        @Override
        public String getVersion() {
            return version;
        }

        private InitWarn(Context context, AppInfo params, String appId, String version) {
            // The superclass receives the app name from params together with appId.
            super(context, params.getName(), appId);
            setEnabled(true);
            this.appId = appId;
            // A null or empty version leaves the default "", so getVersion never returns null.
            if (!TextUtils.isEmpty(version)) {
                this.version = version;
            }
        }

        /**
         * Counts are sent as decimal strings, e.g. 3 successes and 1 failure give "3" and "1" next
         * to the appId.
         */
        private WarnEvent buildEvent(String appId, int success, int failed) {
            Map<String, String> map = new HashMap<String, String>(3);
            map.put("appId", appId);
            map.put("init_success_count", String.valueOf(success));
            map.put("init_failed_count", String.valueOf(failed));
            return WarnEvent.create("00007|065", map);
        }
    }

    /**
     * Used where counting is off: adds are ignored, flush reports true, drainEvents is empty and
     * the version is "".
     */
    public static class EmptyInitTask implements InitCallback {
        private EmptyInitTask() {
        }

        @Override
        public InitCallback addFailed() {
            return this;
        }

        @Override
        public boolean flush() {
            return true;
        }

        @Override
        public List<Event> drainEvents(boolean reset) {
            return Collections.emptyList();
        }

        @Override
        public InitCallback addSuccess() {
            return this;
        }

        @Override
        public String getVersion() {
            return "";
        }
    }
}

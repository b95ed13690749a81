/*
 * Collects index-preload requests, fetches a user agent string and a header map once for each mode
 * the requests need, and then replays the requests with those values. addTask queues one closure
 * per URL and records whether it needs the realtime values (cookieMode true) or the delayed ones.
 * runTasks reads the needed values on a WorkerThreadPool thread and then posts every queued
 * closure to the main thread, where each one calls IndexPreloader.schedulePreload. The closures
 * read the shared fields only when they run, so they must not run before runTasks has filled those
 * fields.
 */
package app.cacheconfig;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.ArrayList;
import java.util.HashMap;

import app.web.ElapsedTimer;

import app.renrenia.RenreNiaConfiguration;

import app.preload3.IndexPreloader;

import app.util2.H5Log;

import app.concurrent.MainThreadHandler;
import app.concurrent.WorkerThreadPool;

public class CacheConfigLoader {
    private String cookieString;
    private HashMap<String, String> cookieMap;
    private String agentString;
    private HashMap<String, String> agentMap;
    /**
     * Closures stay in this list after runTasks, so each later call to runTasks replays all of
     * them.
     */
    private final ArrayList<Runnable> tasks;
    private boolean hasRealtimeTask = false;
    private boolean hasDelayedTask = false;

    public CacheConfigLoader() {
        // Starts ElapsedTimer, so the elapsed times that IndexPreloader logs are counted from when
        // this loader was built.
        ElapsedTimer.start();
        tasks = new ArrayList<>();
    }

    public void runTasks() {
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            // An empty queue means there is nothing to fetch, so no thread work is started.
            if (tasks.isEmpty()) return;
            if (!RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) return;

            WorkerThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The preload switch is checked again here and again on the main thread, so
                    // turning it off after dispatch drops the queued work.
                    if (!RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) return;
                    try {
                        // Only the value sets that some queued task needs are fetched; if there
                        // are only realtime tasks, the delayed fields stay null.
                        if (hasDelayedTask) {
                            agentString = RenreNiaConfiguration.getInstance().userAgentProvider.getUserAgent(false);
                            agentMap = RenreNiaConfiguration.getInstance().headerProvider.getHeaders(false);
                        }
                        if (hasRealtimeTask) {
                            cookieString = RenreNiaConfiguration.getInstance().userAgentProvider.getUserAgent(true);
                            cookieMap = RenreNiaConfiguration.getInstance().headerProvider.getHeaders(true);
                        }
                    } catch (Throwable tr) {
                        // A failure while reading either set aborts the whole batch, and no task
                        // is posted.
                        H5Log.logDebug("RenreNiaLoadBuilderForConfig", "cookie or agent get error, commit fail");
                        tr.printStackTrace();
                        return; // 收集失败直接全部放弃
                    }
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) return;
                            for (Runnable runnable : tasks) {
                                runnable.run();
                            }
                        }
                    });
                }
            });
        }
    }

    public void addTask(final String url, final ArrayList<String> keys, final boolean cookieMode) {
        // With index preload off, nothing is queued and no flag is set, so runTasks later returns
        // early on the empty list.
        if (!RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) return;
        if (cookieMode) {
            hasRealtimeTask = true;
        } else {
            hasDelayedTask = true;
        }
        tasks.add(new Runnable() {
            @Override
            public void run() {
                // cookieMode true picks the values read with getUserAgent(true) and
                // getHeaders(true); false picks the values read with false.
                IndexPreloader.schedulePreload(url, keys, cookieMode ? cookieString : agentString, cookieMode ? cookieMap : agentMap);
            }
        });
    }

}

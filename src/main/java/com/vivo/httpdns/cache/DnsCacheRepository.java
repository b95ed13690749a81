/*
 * Keeps DNS records in a concurrent in-memory map keyed by cache key and mirrors changes into a
 * per-instance database through HostDbHelper. The constructor names the database from the process
 * suffix and an instance id based on the package, then queues a load. That load deletes expired
 * rows, fills the map and removes records rejected by the error-IP check. Lookups use memory only.
 * put and remove change the map at once and queue the database work on a single worker thread, so
 * database tasks run in submission order after the initial load.
 */
package com.vivo.httpdns.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.NamedRunnable;
import com.vivo.httpdns.dispatch.TaskExecutor;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.AppInfo;
import com.vivo.httpdns.k.Digest;
import com.vivo.httpdns.k.ProcessInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Dns 存储类，实现了一级缓存（内存）和二级缓存（数据库）
 */
public class DnsCacheRepository {
    private static final String TAG = "DnsCacheRepo";

    // 一级缓存：使用内存缓存来存储 DnsInfo 对象
    private final ConcurrentHashMap<String, DnsInfo> cache = new ConcurrentHashMap<String, DnsInfo>();
    private final HostDbHelper dbHelper;
    // 工作线程
    private ThreadPoolExecutor executor;

    private final boolean ready = true;

    public DnsCacheRepository(Context ctx, String instanceId, TaskExecutor taskExecutor) {
        ProcessInfo processInfo = taskExecutor.getSdkInfo();
        // 实例名称
        instanceId = AppInfo.getPackageOrDefault(ctx, instanceId);
        String processSuffix = processInfo.getProcessSuffix();
        String realInstanceName = Digest.combineNames(processSuffix, instanceId);
        dbHelper = new HostDbHelper(ctx, realInstanceName);
        Config config = taskExecutor.getConfigManager().getConfig();
        startLoading(config);
    }

    private void startLoading(final Config config) {
        // 初始化线程池，使用阻塞队列 LinkedBlockingQueue<Runnable>，初始线程数 1，最大线程数 1，空闲时间到达 60 秒可以回收，使用自定义的线程工厂 ThreadFactory，线程名称为 "v-db-work"
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        // One core and one maximum thread over an unbounded FIFO queue, so tasks never overlap and
        // run in the order they were queued.
        executor = new ThreadPoolExecutor(
                1, 1, 60, TimeUnit.SECONDS,
                // 线程名称为 "v-db-work"
                queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                final Thread thread = new Thread(runnable, "v-db-work");
                // A daemon thread, so the idle worker does not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
        // 空闲回收
        executor.allowCoreThreadTimeOut(true);
        // 从持久化中加载到内存
        executor.execute(new NamedRunnable("v-load-database") {
            @Override
            protected void execute() {
                loadFromDatabase(config);
            }
        });
    }

    /**
     * Runs on the worker before any later task; until it finishes, get can miss records that exist
     * only on disk.
     */
    private void loadFromDatabase(Config config) {
        int count = dbHelper.deleteExpired(config);
        if (Logger.enabled) {
            Logger.debug(TAG, "delete expired data size:" + count);
        }
        // 查询所有record
        List<DnsInfo> list = dbHelper.queryAll();
        for (DnsInfo dnsInfo : list) {
            if (dnsInfo.getCacheKey() != null) {
                // putIfAbsent keeps an entry that put added before loading reached this key and
                // gives it the row id, so the save queued by that put updates this row instead of
                // inserting a second one.
                DnsInfo freshDnsInfo = cache.putIfAbsent(dnsInfo.getCacheKey(), dnsInfo);
                if (freshDnsInfo != null) {
                    freshDnsInfo.setId(dnsInfo.getId());
                }
            }
        }

        List<DnsInfo> deleteList = new ArrayList<DnsInfo>();
        // 处理 IP 黑名单，存入需要删除的list
        for (DnsInfo dnsInfo : list) {
            // Records for which matchesErrorIps returns false against the configured list are
            // removed from both memory and database.
            if (!Digest.matchesErrorIps(dnsInfo, config.getErrorIpsOrRegexs())) {
                deleteList.add(dnsInfo);
            }
        }

        if (deleteList.size() > 0) {
            // 对需要删除的数据进行操作，将其从缓存中删除并从数据库中删除
            for (DnsInfo dnsInfo : deleteList) {
                if (dnsInfo.getCacheKey() != null) {
                    cache.remove(dnsInfo.getCacheKey());
                }
            }
            dbHelper.deleteAll(deleteList);
        }
        if (Logger.enabled) {
            Logger.debug(TAG, "number of remaining data size:" + cache.size());
        }
    }

    /**
     * Memory only; a null or empty key gives null.
     */
    public DnsInfo get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return cache.get(key);
    }

    public void put(final String key, final DnsInfo dnsInfo) {
        if (key == null || dnsInfo == null) {
            return;
        }

        // The new record takes the replaced record's database id, so the queued save updates the
        // existing row; with no previous entry the record keeps the id it already has.
        DnsInfo existingDnsInfo = cache.put(key, dnsInfo);
        if (existingDnsInfo != null) {
            dnsInfo.setId(existingDnsInfo.getId());
        }

        executor.execute(new NamedRunnable("v-save-database") {
            @Override
            protected void execute() {
                dbHelper.save(dnsInfo);
            }
        });
    }


    /**
     * key is only checked for null; the map entry removed is the one under the record's own cache
     * key, and the row is deleted by the record's id.
     */
    public void remove(String key, final DnsInfo dnsInfo) {
        if (key == null || dnsInfo == null) {
            return;
        }
        if (dnsInfo.getCacheKey() != null) {
            cache.remove(dnsInfo.getCacheKey());
        }
        executor.execute(new NamedRunnable("v-save-database") {
            @Override
            protected void execute() {
                List<DnsInfo> list = new ArrayList<DnsInfo>();
                list.add(dnsInfo);
                dbHelper.deleteAll(list);
            }
        });
    }
}

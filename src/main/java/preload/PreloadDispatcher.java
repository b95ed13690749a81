/*
 * Schedules downloading and installing of preload packages: message handling is serialized on a
 * dedicated handler thread, and the download and install work runs on a cached thread pool. start3
 * creates the handler thread and queues initialization, which restores packages from the database,
 * sorts them into a waiting map (states 1, 2, 5) and a ready map (states 3, 6), and dispatches.
 * Manifest fetches run on the pool and post their result back as MSG_MANIFEST_INFO, where
 * applyManifests compares it with the package cache. doDispatch starts downloads and installs up
 * to the configured concurrency, and each worker posts a release message when it finishes so the
 * handler dispatches again. Foreground and network listeners update the flags that
 * shouldSkipDownload and getCandidates read.
 */
package preload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.app.component.preload.core.db.ManifestDbHelper;
import com.vivo.app.component.preload.entity.LocalManifests;
import com.vivo.app.component.preload.entity.PackageData;
import com.vivo.app.component.preload.entity.PackageManifests;
import com.vivo.app.component.preload.entity.PackageStateMapper;
import com.vivo.app.component.preload.entity.PatchItem;
import com.vivo.app.component.utils.AccessibilityStateChecker;
import com.vivo.app.component.utils.ForegroundMonitorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.preload.PreloadManager;
import app.preload.PreloadStateManager;
import app.preload.download.PackageDownloadTask;
import app.preload.download.PatchDownloadTask;
import app.callback.Task;
import app.patch.PackageLoadTask;
import app.patch.PatchTask;
import app.resource2.PackageResourceManager;

import preload.manifest.ManifestFetcher;

import app.preload2.PackageChecker;
import app.preload2.PreloadEventReporter;
import app.preload2.PreloadFileUtils;
import app.preload2.PreloadPreferenceHelper;
import app.preload2.TextFileReader;
import app.preload2.UrlUtils;

import util.log.CacheLog;

import okhttp3.internal.Util;

/**
 * 预加载调度器
 */
public class PreloadDispatcher implements Handler.Callback {

    /**
     * Message codes read by handleMessage. Worker runnables post MSG_RELEASE2START and
     * MSG_RELEASE2INSTALL when they finish, and the fetch task posts MSG_MANIFEST_INFO with the
     * manifests in msg.obj.
     */
    private static final int MSG_INIT_PRELOAD = 1;
    private static final int MSG_NEED_UPDATE_CONFIG = 2;
    private static final int MSG_MANIFEST_INFO = 3;
    private static final int MSG_RELEASE2START = 4;
    private static final int MSG_RELEASE2INSTALL = 5;
    private static final int MSG_NEED_PROCESS = 6;
    private static final int MSG_THROTTLE_TASKS = 7;
    private static final int MSG_LOAD_LOCAL_CONFIG = 8;

    /**
     * Both are created in start3, so handler stays null until then. onBack, onForeground,
     * delayNextConfig and the worker runnables use handler without a null check and therefore need
     * start3 to have run; onNetworkTypeChanged checks for null first.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Has no core threads, an unbounded maximum and a SynchronousQueue, so each submitted task
     * goes to an idle thread or to a new one, and idle threads end after 60 seconds. The number of
     * parallel downloads and installs is limited only by the counters that doDispatch checks.
     * OkHttp's threadFactory names the threads and makes them non-daemon.
     */
    private ExecutorService executor =
            new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("PreloadDispatcher", false));

    /**
     * shouldFetch on this object decides whether a manifest fetch is due. It is reset in
     * initPreload and in stop.
     */
    private ManifestFetcher manifestLoader = new ManifestFetcher();
    /**
     * 所有预下载包信息缓存
     */
    private Map<String, PackageData> packages = new ConcurrentHashMap<>();

    /**
     * onForeground sets this to true and onBack(true) sets it to false. On a connection that is
     * not wifi, shouldSkipDownload refuses every download while it is false. delayNextConfig
     * schedules periodic refetches only while it is true.
     */
    private AtomicBoolean foreground = new AtomicBoolean(false);

    /**
     * 等待下载的资源
     */
    private Map<String, PackageData> waitingPackages = new ConcurrentHashMap<>();

    /**
     * 等待安装的预下载包
     */
    private Map<String, PackageData> readyPackages = new ConcurrentHashMap<>();

    /**
     * 执行中的任务
     */
    private Map<String, Task> runningTasks = new ConcurrentHashMap<>();
    /**
     * Incremented before a download is submitted and decremented when the worker finishes or
     * returns early, so doDispatch can compare it with getMaxAsyncDownloadCount at once.
     */
    private volatile AtomicInteger runningDownloads = new AtomicInteger(0);
    /**
     * Counts the same way for installs and is compared with getMaxAsyncInstallCount. Installs
     * reserve no size.
     */
    private volatile AtomicInteger runningPatches = new AtomicInteger();

    /**
     * Sum of the sizes of downloads in flight: the full package size for a full download, the
     * patch item size for a patch. doDispatch adds the size before starting a download and the
     * worker subtracts it. The sum plus the next item is what the traffic limits in
     * shouldSkipDownload are checked against. For example, running downloads of 3 and 5 leave 8,
     * so a candidate of size 4 is checked with 12.
     */
    private volatile AtomicInteger reservedSize = new AtomicInteger(0);

    /**
     * compareAndSet makes start3 and stop each run their body only once per start/stop cycle.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    private volatile AtomicBoolean preloadStarted = new AtomicBoolean(false);

    /**
     * Nullable, so "no event received yet" differs from false. shouldSkipDownload fills a null
     * value from AccessibilityStateChecker, and the listeners overwrite the value afterwards.
     */
    private Boolean connected;
    private Boolean wifi;

    /**
     * Becomes true after applyManifests has processed a fetched manifest list. Callers read it
     * through isManifestsLoaded.
     */
    private boolean manifestsLoaded;

    /**
     * The holder class defers creation until first use, and the JVM initializes SingletonHolder
     * only once even when several threads call this together.
     */
    public static PreloadDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        private static PreloadDispatcher INSTANCE = new PreloadDispatcher();
    }

    private PreloadDispatcher() {

    }


    /**
     * 根据url查找所属的预下载包
     *
     * @param url
     * @return
     */
    public PackageData findPackageByUrl(String url) {
        // A null or empty URL returns null without scanning.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Scans every cached package linearly and returns the first whose urls contains the URL
        // exactly as given, with no query stripping, unlike containsUrl. Any exception during the
        // scan, such as one from a null urls list, gives null.
        try {
            for (PackageData pkg : packages.values()) {
                if (pkg == null) {
                    continue;
                }
                if (pkg.urls.contains(url)) {
                    return pkg;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }


    /**
     * Only stores the flag and triggers no dispatch, so a connection that comes back takes effect
     * at the next dispatch.
     */
    public void setConnected(boolean connect) {
        CacheLog.debug("isConnect:" + connect);
        connected = connect;
    }


    /**
     * 当网络变化时
     */
    public void onNetworkTypeChanged(boolean isWifi) {
        CacheLog.debug("isWifi:" + isWifi);

        // A repeated report of the same network type is ignored. Only the first report or a real
        // change does any work; for example, true followed by true returns here.
        if (wifi != null && wifi == isWifi) {
            return;
        }

        wifi = isWifi;

        // Moving to wifi requests a manifest fetch and a dispatch 50 ms later, when getCandidates
        // can return every waiting package if connected is also true. Moving off wifi throttles
        // the running downloads instead.
        if (wifi) {
            requestConfigUpdate("handleNetTypeChange");
            Handler postDelayHandler = this.handler;
            if (postDelayHandler != null) {
                postDelayHandler.sendEmptyMessageDelayed(MSG_NEED_PROCESS, 50);
            }
        } else {
            Handler postDelayHandler = this.handler;
            if (postDelayHandler != null) {
                postDelayHandler.sendEmptyMessage(MSG_THROTTLE_TASKS);
            }
        }
    }

    public boolean isManifestsLoaded() {
        return manifestsLoaded;
    }

    /**
     * 当app转后台时调用
     */
    public void onBack(boolean foreground) {
        CacheLog.debug("onBack");
        // Only the foreground listener passes true, which clears the flag. stop passes false and
        // leaves the flag unchanged.
        if (foreground) {
            this.foreground.set(false);
        }
        // The pending periodic update is dropped and a fetch is requested at once; the fetch task
        // decides by shouldFetch whether to run.
        handler.removeMessages(MSG_NEED_UPDATE_CONFIG);
        requestConfigUpdate("stopForegroundManifestTask");
    }


    public boolean containsUrl(String url) {
        if (url == null) {
            return false;
        }

        // The URL goes through UrlUtils.stripQuery before the exact-match scan, while
        // findPackageByUrl compares the raw URL.
        url = UrlUtils.stripQuery(url);

        try {
            for (PackageData pkg : packages.values()) {
                if (pkg == null) {
                    continue;
                }
                if (pkg.urls.contains(url)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }


    public void start3(int delay) {
        // A second call does nothing until stop sets started back to false.
        if (!started.compareAndSet(false, true)) {
            return;
        }

        CacheLog.logDebug("PreloadDispatcher", "start:" + delay);

        // The handler runs on this thread's looper, so initPreload, applyManifests, doDispatch and
        // the other message handlers never run at the same time as each other.
        this.handlerThread = new HandlerThread("PreloadDispatcher");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper(), this);

        // The local config message has no delay, so with a positive delay the asset config is
        // loaded before initPreload runs.
        handler.sendEmptyMessageDelayed(MSG_INIT_PRELOAD, delay);
        handler.sendEmptyMessage(MSG_LOAD_LOCAL_CONFIG);
    }

    public void onForeground() {
        CacheLog.logDebug("PreloadDispatcher", "onFore");
        foreground.set(true);
        // When a fetch is due, one is requested and any pending periodic update is removed, so
        // delayNextConfig below schedules a fresh delay. Otherwise an update that is already
        // pending is kept, and delayNextConfig leaves it in place.
        if (manifestLoader.shouldFetch()) {
            requestConfigUpdate("startForegroundManifestTask");
            handler.removeMessages(MSG_NEED_UPDATE_CONFIG);
        }
        handler.sendEmptyMessageDelayed(MSG_NEED_PROCESS, 50);
        delayNextConfig();
    }

    public void stop() {
        // Only the first stop after a start cancels tasks and clears the queues. The listener
        // removal at the end runs on every call.
        if (started.compareAndSet(true, false)) {
            if (handler != null) {
                // Passing null removes every pending message and callback of this handler,
                // including delayed dispatch and config updates.
                handler.removeCallbacksAndMessages(null);
            }

            if (handlerThread != null) {
                handlerThread.quit();
            }

            waitingPackages.clear();
            for (Task task : runningTasks.values()) {
                if (task != null) {
                    task.cancel();
                }
            }
            readyPackages.clear();
            manifestLoader.reset();
            // Passes false so the foreground flag is not changed while a config update is still
            // requested.
            onBack(false);
        }

        ForegroundMonitorUtils.removeListener(this.foregroundListener);
        AccessibilityStateChecker.removeListener(this.networkListener);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Exceptions from any case are logged and swallowed so the looper thread keeps running.
        // Returning false also lets Handler.handleMessage run, which does nothing for a plain
        // Handler.
        try {
            switch (msg.what) {
                case MSG_INIT_PRELOAD:
                    initPreload();
                    break;
                case MSG_MANIFEST_INFO:
                    applyManifests((PackageManifests) msg.obj);

                    break;
                case MSG_NEED_UPDATE_CONFIG:
                    requestConfigUpdate("MSG_NEED_UPDATE_CONFIG");
                    break;
                case MSG_NEED_PROCESS:
                    // Other queued dispatch requests are removed first, so a burst of
                    // MSG_NEED_PROCESS messages leads to one doDispatch.
                    handler.removeMessages(MSG_NEED_PROCESS);
                    doDispatch();
                    break;
                case MSG_RELEASE2START:
                // Completion messages are debounced: each one replaces the pending dispatch with a
                // new one 50 ms later, so several tasks that finish together cause a single
                // doDispatch.
                case MSG_RELEASE2INSTALL: {
                    handler.removeMessages(MSG_NEED_PROCESS);
                    handler.sendEmptyMessageDelayed(MSG_NEED_PROCESS, 50);
                    break;
                }
                case MSG_THROTTLE_TASKS:
                    throttleRunningTasks();
                    break;
                case MSG_LOAD_LOCAL_CONFIG:
                    loadLocalConfig();
                    break;
                default:
                    CacheLog.warn("not legal msg type");
                    break;
            }
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
        return false;
    }

    private void loadLocalConfig() {
        // Reads the bundled asset at "localweb/config" as JSON into LocalManifests. A parse or
        // load failure is only logged.
        String json = TextFileReader.readAssetText("localweb/config", PreloadManager.getInstance().getContext());
        Gson gson = new Gson();
        try {
            LocalManifests localManifests = gson.fromJson(json, LocalManifests.class);
            PackageResourceManager.getInstance().loadLocalManifests(localManifests);
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }

    }

    /**
     * 初始化预下载
     */
    private void initPreload() {
        CacheLog.logDebug("PreloadDispatcher", "preloadInit");
        // Runs on the handler thread. It starts listeners, the fetcher and the database before it
        // restores any package.
        PreloadStateManager.getInstance().updateCommonState(10);
        preloadStarted.set(true);
        registerListeners();
        this.manifestLoader.reset();

        ManifestDbHelper.initialize();
        // The cache is replaced with the map from ManifestDbHelper. Each legal package from
        // getAllPackages is then put into it by id, and deletePackage removes each illegal one.
        this.packages = ManifestDbHelper.getPackageMap();

        List<PackageData> packageDatas = ManifestDbHelper.getAllPackages();


        for (PackageData pkg : packageDatas) {
            if (pkg == null) {
                continue;
            }

            CacheLog.logDebug("PreloadDispatcher", pkg.toString());

            // 检查下载文件合法性
            if (!pkg.isLegal()) {
                // An illegal package is deleted and skipped, so it is not re-added to the queues or
                // to packages.
                deletePackage(pkg, true);
                continue;
            }

            // 1、2、5 等待下载；3、6 等待安装
            if (pkg.state == 1
                    || pkg.state == 2
                    || pkg.state == 5) {
                waitingPackages.put(pkg.id, pkg);
            } else if (pkg.state == 3 || pkg.state == 6) {
                readyPackages.put(pkg.id, pkg);
            }

            // A package in state 4, or in any state other than those listed, joins neither queue
            // but stays cached, so it still counts in checkPreloadSpace and in URL lookups.
            packages.put(pkg.id, pkg);
            PreloadStateManager.getInstance().setPkgState(pkg.id, PackageStateMapper.toPkgState(pkg.state));
        }

        // Dispatch runs only when something is queued; otherwise the first dispatch waits for a
        // manifest, foreground or wifi event.
        if (!waitingPackages.isEmpty() || !readyPackages.isEmpty()) {
            doDispatch();
        }

    }

    /**
     * 把package预下载资源进行规范化及注册
     *
     * @param packagee
     */
    private void resetToPending(PackageData packagee) {
        // Forces state 1 whatever the package's state was. Then it queues, caches, persists and
        // registers the package, so a new, replaced or failed-patch package always starts again
        // from waiting.
        packagee.state = 1;
        waitingPackages.put(packagee.id, packagee);
        packages.put(packagee.id, packagee);
        PreloadStateManager.getInstance().setPkgState(packagee.id, PackageStateMapper.toPkgState(packagee.state));

        ManifestDbHelper.savePackage(packagee);

        PackageResourceManager.getInstance().register(packagee);

        CacheLog.debug("save:" + packagee);
    }

    /**
     * 更新配置
     *
     * @param oldPackage
     * @param newPackage
     */
    private void replacePackage(PackageData oldPackage, PackageData newPackage) {
        // The old tag and version are copied as beforeTag and beforeVersion only when the old
        // package was in state 3 or 4. For example, an old package in state 3 with version 5 gives
        // newPackage.beforeVersion 5; other states leave these fields as they were.
        if (oldPackage.state == 3 || oldPackage.state == 4) {
            newPackage.beforeTag = oldPackage.tag;
            newPackage.beforeVersion = oldPackage.version;
        }

        // deleteFile is false, so the old file at getPkgFilePath is not deleted, while the old tmp
        // file and package directory are.
        deletePackage(oldPackage, false);
        resetToPending(newPackage);
    }

    private void deletePackage(PackageData packagee, boolean deleteFile) {
        String id = packagee.id;
        packages.remove(id);
        PreloadStateManager.getInstance().setPkgState(packagee.id, 90);
        // Each worker runnable checks isCancel when it starts, so a package deleted after
        // submission but before its runnable runs releases its counters and returns.
        packagee.isCancel = true;

        // The running task is found by package id, the same key the workers use when they register
        // it, and is cancelled.
        Task task = runningTasks.remove(packagee.id);
        if (task != null) {
            task.cancel();
        }

        waitingPackages.remove(id);
        readyPackages.remove(id);

        ManifestDbHelper.deletePackage(id);

        // The paths are built from the id and this package's own version, so only that version's
        // files are deleted.
        int version = packagee.version;
        //删除对应的文件
        String tmpFilePath = PreloadFileUtils.getTmpFilePath(id, version);
        String pkgFilePath = PreloadFileUtils.getPkgFilePath(id, version);
        String pkgDir = PreloadFileUtils.getPkgDir(id, version);

        PreloadFileUtils.deletePath(tmpFilePath);
        if (deleteFile) {
            PreloadFileUtils.deletePath(pkgFilePath);
        }
        PreloadFileUtils.deletePath(pkgDir);

        PackageResourceManager.getInstance().unregister(packagee);

        CacheLog.debug("delete:" + packagee);
    }

    private void applyManifests(PackageManifests newManifests) {

        // Walks the union of old and new ids. An id only in the new list is queued, an id only in
        // the old list is deleted together with its files, and an id in both is compared with
        // equals. For example, old {a, b} and new {b, c} gives: a deleted, c queued, b compared.
        Map<String, PackageData> newPackages = newManifests.convertToPackagesMap();

        // oldPackages is the same map that resetToPending and deletePackage change during the
        // loop. The ids are copied into packageIds first, so the loop goes over a fixed set.
        Map<String, PackageData> oldPackages = this.packages;

        Set<String> packageIds = new HashSet<>();

        packageIds.addAll(newPackages.keySet());
        packageIds.addAll(oldPackages.keySet());

        for (String id : packageIds) {
            PackageData oldPakcage = oldPackages.get(id);
            PackageData newPackage = newPackages.get(id);

            //新增包
            if (oldPakcage == null) {
                resetToPending(newPackage);
                continue;
            }

            //原有包不在最新列表中
            if (newPackage == null) {
                deletePackage(oldPakcage, true);
                continue;
            }

            //配置不一致
            if (!oldPakcage.equals(newPackage)) {
                replacePackage(oldPakcage, newPackage);
                continue;
            } else {  //配置一致
                // 如果配置一致，确保不会重复注册
                if (!oldPakcage.isLoaded) {
                    PackageResourceManager.getInstance().register(oldPakcage);
                    oldPakcage.isLoaded = true;
                }
            }

        }

        // Set only after every id has been handled. The dispatch below then uses the updated
        // queues.
        manifestsLoaded = true;

        PreloadStateManager.getInstance().updateCommonState(25);

        doDispatch();

    }

    private List<PackageData> getCandidates() {
        // connected and wifi are nullable Booleans: if no connectivity or wifi event has arrived
        // yet, only the limited candidates are returned.
        if (Boolean.TRUE.equals(connected) && Boolean.TRUE.equals(wifi)) {
            // With connectivity and wifi both true, every waiting package is a candidate.
            // Otherwise only packages whose downloadLimit is 1 are.
            return new ArrayList<>(waitingPackages.values());
        } else {
            return getPendingPackages();
        }
    }

    /**
     * 取得下载限制为1的等待下载包
     *
     * @return
     */
    private List<PackageData> getPendingPackages() {
        Set<Map.Entry<String, PackageData>> entries = waitingPackages.entrySet();
        List<PackageData> packs = new ArrayList<>();

        for (Map.Entry<String, PackageData> entry : entries) {
            if (entry == null) {
                continue;
            }

            if (entry.getValue() == null) {
                continue;
            }

            // Packages with any other downloadLimit stay in waitingPackages until wifi and
            // connectivity are both reported.
            if (entry.getValue().downloadLimit == 1) {
                packs.add(entry.getValue());
            }
        }

        return packs;
    }

    /**
     * 开始动作调度
     */
    private void doDispatch() {
        CacheLog.debug("doDispatch");

        // The space checks run first. If either fails, nothing starts and every queued package is
        // given state 33 or 34; the queues are kept for a later dispatch.
        if (!checkPreloadSpace()) {
            CacheLog.debug("exceed preload space");
            noop();
            PreloadStateManager.getInstance().setPackagesState(waitingPackages.values(), 33);
            PreloadStateManager.getInstance().setPackagesState(readyPackages.values(), 33);
            return;
        }

        if (!checkPhoneSpace()) {
            CacheLog.debug("exceed phone space");
            noop();
            PreloadStateManager.getInstance().setPackagesState(waitingPackages.values(), 34);
            PreloadStateManager.getInstance().setPackagesState(readyPackages.values(), 34);
            return;
        }

        if (!waitingPackages.isEmpty()) {
            // Candidates are started in order of priority until runningDownloads reaches the limit
            // or the list ends. For example, with a limit of 2 and one download running, only the
            // first candidate that is not skipped is started.
            int concurrent = PreloadManager.getInstance().getConfig().getMaxAsyncDownloadCount();
            List<PackageData> candidates = getCandidates();

            // The return value is ignored; the call is made for the descending sort it does on
            // candidates in place.
            pickHighestPriority(candidates);
            PreloadStateManager.getInstance().setPackagesState(candidates, 45);

            Iterator<PackageData> iterator = candidates.iterator();
            while (runningDownloads.get() < concurrent && iterator.hasNext()) {
                PackageData pkg = iterator.next();

                if (pkg == null) {
                    continue;
                }


                if (PackageChecker.isPackageReady(pkg)) { //校验包是否可以增量更新
                    PatchItem item = pkg.findSuitPatchItem();
                    // With no suitable patch item the package stays waiting and is not downloaded
                    // in full either.
                    if (item == null) {
                        continue;
                    }

                    // The check uses the reserved size plus this item, so the traffic limits count
                    // the downloads already in flight.
                    if (shouldSkipDownload(reservedSize.get() + item.getSize(), pkg.id)) {
                        continue;
                    }
                    reservedSize.addAndGet(item.getSize());
                    startPatchDownload(pkg);
                } else {  //不能增量更新，下载计算方式

                    if (shouldSkipDownload(reservedSize.get() + pkg.size, pkg.id)) {
                        continue;
                    }
                    reservedSize.addAndGet(pkg.size);
                    startDownload(pkg);
                }
                // A package leaves the waiting queue only after it was started. Skipped packages
                // stay for the next dispatch.
                waitingPackages.remove(pkg.id);
            }
        }

        if (!readyPackages.isEmpty()) {
            int concurrent = PreloadManager.getInstance().getConfig().getMaxAsyncInstallCount();
            PreloadStateManager.getInstance().setPackagesState(readyPackages.values(), 73);
            // Each pass re-sorts the current ready packages and takes the first. The chosen
            // package is removed from readyPackages even when its state is neither 3 nor 6 and
            // nothing was started for it.
            while (runningPatches.get() < concurrent && !readyPackages.isEmpty()) {
                List<PackageData> candidates = new ArrayList<>(readyPackages.values());

                PackageData selected = pickHighestPriority(candidates);

                if (selected == null) {
                    break;
                }
                if (selected.state == 3) {
                    startInstall(selected);
                } else if (selected.state == 6) {
                    startPatchInstall(selected);
                }

                readyPackages.remove(selected.id);
            }
        }

        noop();
    }

    /**
     * 按优先级从高到低排序候选，返回优先级最高的一项
     *
     * @param candidates
     * @return
     */
    private PackageData pickHighestPriority(List<PackageData> candidates) {
        // A null list or an empty list returns null.
        if (candidates == null) {
            return null;
        }
        Collections.sort(candidates, new Comparator<PackageData>() {
            @Override
            public int compare(PackageData o1, PackageData o2) {
                // Subtracting o1 from o2 sorts in descending order; for example, priorities 1, 9,
                // 5 become 9, 5, 1.
                return o2.priority - o1.priority;
            }
        });

        return candidates.size() > 0 ? candidates.get(0) : null;
    }


    private void registerListeners() {
        // Called from initPreload on the handler thread. stop removes both listeners again.
        ForegroundMonitorUtils.addListener(this.foregroundListener);
        ForegroundMonitorUtils.init();
        AccessibilityStateChecker.init(PreloadManager.getInstance().getContext());
        AccessibilityStateChecker.addListener(this.networkListener);
    }

    private void throttleRunningTasks() {
        Set<Map.Entry<String, Task>> entries = runningTasks.entrySet();

        for (Map.Entry<String, Task> entry : entries) {
            if (entry == null) {
                continue;
            }

            Task task = entry.getValue();
            if (task == null) {
                continue;
            }

            // Only download tasks for packages whose downloadLimit is 2 get onProgress(1). Install
            // tasks and other limits are not touched. The runningTasks key is the package id,
            // which is why it can be looked up in packages.
            if (task instanceof PackageDownloadTask || task instanceof PatchDownloadTask) {
                PackageData pkg = packages.get(entry.getKey());
                if (pkg != null) {
                    if (pkg.downloadLimit == 2) {
                        task.onProgress(1);
                    }
                }
            }
        }

    }

    private boolean checkPreloadSpace() {
        // packages is reassigned only in initPreload. A null map counts as out of space, so
        // nothing is dispatched.
        if (packages == null) {
            return false;
        }
        // Adds the size of every cached package, whatever its state, and compares the total with
        // getMaxCacheSize. For example, sizes 40, 30 and 50 with a maximum of 100 give 120, so the
        // check fails and event "11" is reported.
        int total = 0;
        for (PackageData pkg : packages.values()) {
            if (pkg == null) {
                continue;
            }
            total += pkg.size;
        }

        boolean ok = total <= PreloadManager.getInstance().getConfig().getMaxCacheSize();
        if (!ok) {
            CacheLog.debug("outOfSpace");
            PreloadEventReporter.reportEvent("11", null);
        }
        return ok;
    }

    private boolean checkPhoneSpace() {
        // Any result from PreloadFileUtils.hasEnoughSpace other than true reports event "13" and
        // stops the dispatch.
        boolean enough = PreloadFileUtils.hasEnoughSpace();
        if (!enough) {
            CacheLog.error("not enough space");
            PreloadEventReporter.reportEvent("13", null);
        }
        return enough;
    }

    /**
     * 开始下载预下载资源
     */
    private void startDownload(final PackageData packageData) {
        // Incremented on the handler thread before submission, so the next pass of the dispatch
        // loop already sees this slot as used.
        runningDownloads.incrementAndGet();

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // A package cancelled before the runnable starts gives back its reserved size and
                // download slot right away.
                if (packageData.isCancel) {
                    reservedSize.addAndGet(0 - packageData.size);
                    runningDownloads.decrementAndGet();
                    return;
                }

                PreloadEventReporter.reportEvent("4", packageData.id);

                PreloadStateManager.getInstance().setPkgState(packageData.id, 50);

                // Registered under the package id so that deletePackage and stop can cancel it
                // while it runs.
                Task downloadTask = new PackageDownloadTask();
                runningTasks.put(packageData.id, downloadTask);
                // 100: 成功, 102: 取消, 103: 重新排队, 109: 异常
                int code = 109;
                try {
                    code = downloadTask.process(packageData);
                } catch (Exception e) {
                    CacheLog.error(e.toString());
                }
                // A success moves the package to state 3, persists it and queues it for install.
                // Code 103 requeues it without recording a failure. Code 102 drops it from both
                // queues. Any other code records a failure and requeues it only while
                // isExceedFailLimit is false.
                if (100 == code) {
                    packageData.state = 3;
                    ManifestDbHelper.savePackage(packageData);
                    readyPackages.put(packageData.id, packageData);
                    PreloadEventReporter.reportEvent("5", packageData.id);
                } else if (103 == code) {
                    if (!packageData.isExceedFailLimit()) {
                        waitingPackages.put(packageData.id, packageData);
                    }
                } else if (102 != code) {
                    PreloadEventReporter.reportEvent(String.valueOf(code), packageData.id);
                    packageData.recordFail();
                    if (!packageData.isExceedFailLimit()) {
                        waitingPackages.put(packageData.id, packageData);
                    }
                }

                if (100 == code) {
                    PreloadStateManager.getInstance().setPkgState(packageData.id, 60);
                } else {
                    PreloadStateManager.getInstance().updatePkgState(packageData.id, 55, code);
                }

                // Releases the full package size, the same amount doDispatch reserved for a full
                // download.
                int delta = 0 - packageData.size;
                reservedSize.addAndGet(delta);

                runningDownloads.decrementAndGet();
                runningTasks.remove(packageData.id);
                // Goes through the 50 ms debounce of MSG_RELEASE2START before the freed slot is
                // used.
                handler.sendEmptyMessage(MSG_RELEASE2START);
            }
        });
    }

    /**
     * 开始下载增量包
     */
    private void startPatchDownload(final PackageData packageData) {
        // Read on the handler thread just after doDispatch found a non-null item for this package,
        // so the stored size matches the reservation.
        final int reservedPatchSize = packageData.findSuitPatchItem().getSize();
        runningDownloads.incrementAndGet();

        executor.submit(new Runnable() {
            @Override
            public void run() {
                PatchItem patchItem = packageData.findSuitPatchItem();
                // The patch item is looked up again because it may differ from the one found when
                // dispatching. On an early exit, the size reserved when dispatching is released
                // together with the counter.
                if (packageData.isCancel || patchItem == null) {
                    reservedSize.addAndGet(0 - reservedPatchSize);
                    runningDownloads.decrementAndGet();
                    return;
                }

                PreloadEventReporter.reportEventWithMap("19", packageData.id, patchItem.getTag(), null);

                PreloadStateManager.getInstance().setPkgState(packageData.id, 50);

                Task downloadTask = new PatchDownloadTask();
                runningTasks.put(packageData.id, downloadTask);
                int code = 109;
                try {
                    code = downloadTask.process(packageData);
                } catch (Exception e) {
                    CacheLog.error(e.toString());
                }
                if (100 == code) {
                    // State 6 makes doDispatch pick startPatchInstall for this package instead of
                    // startInstall.
                    packageData.state = 6;
                    ManifestDbHelper.savePackage(packageData);
                    readyPackages.put(packageData.id, packageData);
                    PreloadEventReporter.reportEventWithMap("20", packageData.id, patchItem.getTag(), null);
                } else if (103 == code) {
                    if (!packageData.isExceedFailLimit()) {
                        waitingPackages.put(packageData.id, packageData);
                    }
                } else if (102 != code) {
                    PreloadEventReporter.reportEventWithMap(String.valueOf(code), packageData.id, patchItem.getTag(), null);
                    packageData.recordFail();
                    if (!packageData.isExceedFailLimit()) {
                        waitingPackages.put(packageData.id, packageData);
                    }
                }

                if (100 == code) {
                    PreloadStateManager.getInstance().setPkgState(packageData.id, 60);
                } else {
                    PreloadStateManager.getInstance().updatePkgState(packageData.id, 55, code);
                }

                // On a normal finish, the size released is that of the patch item looked up at the
                // start of this runnable.
                reservedSize.addAndGet(0 - patchItem.getSize());
                runningDownloads.decrementAndGet();
                runningTasks.remove(packageData.id);
                handler.sendEmptyMessage(MSG_RELEASE2START);
            }
        });
    }

    /**
     * 开始安装预下载资源
     */
    private void startInstall(final PackageData packageData) {
        // Installs only take a slot from runningPatches; no size is reserved for them.
        runningPatches.incrementAndGet();

        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (packageData.isCancel) {
                    runningPatches.decrementAndGet();
                    return;
                }

                PreloadEventReporter.reportEvent("7", packageData.id);

                PreloadStateManager.getInstance().setPkgState(packageData.id, 70);

                Task installTask = new PackageLoadTask();
                runningTasks.put(packageData.id, installTask);
                int code = 109;
                try {
                    code = installTask.process(packageData);
                } catch (Exception e) {
                    CacheLog.error(e.toString());
                }
                // A success moves the package to state 4, persists it and registers it with
                // PackageResourceManager. A failure other than 102 goes back to readyPackages
                // while the fail limit allows. A cancel drops the package.
                if (100 == code) {
                    PreloadEventReporter.reportEvent("8", packageData.id);
                    packageData.state = 4;
                    ManifestDbHelper.savePackage(packageData);
                    PackageResourceManager.getInstance().register(packageData);
                } else if (102 != code) {
                    PreloadEventReporter.reportEvent(String.valueOf(code), packageData.id);
                    packageData.recordFail();
                    if (!packageData.isExceedFailLimit()) {
                        readyPackages.put(packageData.id, packageData);
                    }

                }

                if (100 == code) {
                    PreloadStateManager.getInstance().setPkgState(packageData.id, 80);
                } else {
                    PreloadStateManager.getInstance().updatePkgState(packageData.id, 76, code);
                }

                runningTasks.remove(packageData.id);
                runningPatches.decrementAndGet();
                // Wakes the handler through the same 50 ms debounce that download completions use.
                handler.sendEmptyMessage(MSG_RELEASE2INSTALL);
            }
        });
    }

    /**
     * 合并增量包并安装，失败时重新下载
     */
    private void startPatchInstall(final PackageData packageData) {
        runningPatches.incrementAndGet();

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The patch item is looked up again here. A cancelled package or one with no
                // suitable item gives back its install slot and returns.
                PatchItem patchItem = packageData.findSuitPatchItem();
                if (packageData.isCancel || patchItem == null) {
                    runningPatches.decrementAndGet();
                    return;
                }

                PreloadEventReporter.reportEventWithMap("22", packageData.id, patchItem.getTag(), null);

                PreloadStateManager.getInstance().setPkgState(packageData.id, 70);

                Task installTask = new PatchTask(patchItem);
                runningTasks.put(packageData.id, installTask);
                int code = 109;
                try {
                    code = installTask.process(packageData);
                } catch (Exception e) {
                    CacheLog.error(e.toString());
                }
                if (100 == code) {
                    PreloadEventReporter.reportEventWithMap("23", packageData.id, patchItem.getTag(), null);
                    packageData.state = 4;
                    ManifestDbHelper.savePackage(packageData);
                    PackageResourceManager.getInstance().register(packageData);
                } else if (102 != code) {
                    PreloadEventReporter.reportEventWithMap(String.valueOf(code), packageData.id, patchItem.getTag(), null);
                    packageData.recordFail();
                    packageData.state = 1;
                    // resetToPending puts the package back in waitingPackages at state 1, persists
                    // it and registers it again, and its package directory is deleted. The next
                    // dispatch then chooses again between patch and full download through
                    // PackageChecker.isPackageReady.
                    resetToPending(packageData);
                    PreloadFileUtils.deletePackageDir(packageData.id);
                }

                if (100 == code) {
                    PreloadStateManager.getInstance().setPkgState(packageData.id, 80);
                } else {
                    PreloadStateManager.getInstance().updatePkgState(packageData.id, 76, code);
                }

                runningTasks.remove(packageData.id);
                runningPatches.decrementAndGet();
                handler.sendEmptyMessage(MSG_RELEASE2INSTALL);
            }
        });
    }


    /**
     * Returns true to skip. Without a context nothing is skipped. With no connection the download
     * is skipped with state 35. On wifi it is always allowed. On mobile data it is skipped with
     * state 36 in the background, and in the foreground it must pass the daily and then the
     * monthly traffic limit.
     */
    private boolean shouldSkipDownload(int needSize, String pid) {
        Context context = PreloadManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        if (connected == null) {
            // Fills only a null value; later changes come from the network listener.
            connected = AccessibilityStateChecker.isConnected(context);
        }
        if (!connected) { //没网络情况下
            PreloadStateManager.getInstance().setPkgState(pid, 35);
            return true;
        } else {
            if (wifi == null) {
                // Treats any connection that is not mobile as wifi.
                wifi = !AccessibilityStateChecker.isMobile(context);
            }
            // 非wifi
            if (!wifi) {
                boolean foreground = this.foreground.get();
                if (!foreground) { //不在前台
                    PreloadEventReporter.reportEvent("17", null);
                    PreloadStateManager.getInstance().setPkgState(pid, 36);
                    return true;
                } else { //在前台

                    // needSize is the reserved total plus this item, for example 8 + 4 = 12, so
                    // the limits cover the downloads in flight too.
                    if (PreloadPreferenceHelper.isDailyLimitReached(context, needSize)) { //预下载日流量超出
                        PreloadEventReporter.reportEvent("10", null);
                        PreloadStateManager.getInstance().setPkgState(pid, 37);
                        return true;
                    }

                    if (PreloadPreferenceHelper.isMonthlyLimitReached(context, needSize)) {  //预加载月流量超出
                        PreloadEventReporter.reportEvent("16", null);
                        PreloadStateManager.getInstance().setPkgState(pid, 38);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private void noop() {

    }

    /**
     * 请求配置更新
     *
     * @param som
     */
    private void requestConfigUpdate(final String som) {
        // Runs on the pool, synchronized on this instance, so fetches run one at a time. Each
        // request checks shouldFetch again inside the lock. som is used only in the log message.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (PreloadDispatcher.this) {
                    if (manifestLoader.shouldFetch()) {
                        CacheLog.logDebug("PreloadDispatcher", "doConfigUpdate " + som);
                        PreloadStateManager.getInstance().updateCommonState(20);
                        PackageManifests manifests = manifestLoader.fetchManifests();
                        if (manifests != null) {
                            CacheLog.logDebug("PreloadDispatcher", "fore update success");
                            // The result goes to the handler so that applyManifests runs on the
                            // handler thread. A null result posts nothing and leaves the cache as
                            // it is.
                            Message message = handler.obtainMessage(MSG_MANIFEST_INFO);
                            message.obj = manifests;
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        });
    }


    private void delayNextConfig() {
        // At most one periodic update is kept pending, and none is scheduled while in the
        // background. When it fires, handleMessage only requests the update; nothing reschedules
        // it until onForeground runs again.
        if (handler.hasMessages(MSG_NEED_UPDATE_CONFIG)) {
            return;
        }

        CacheLog.debug("delayNextConfig:" + foreground);

        if (!foreground.get()) {
            return;
        }
        // The delay is the configured minimum plus a random part in [0, 60000) ms. For example, a
        // minimum of 300000 with a random factor of 0.25 gives 315000 ms.
        int delayMillis = PreloadManager.getInstance().getConfig().getForeConfigUpdateMinTime() + (int) (Math.random() * (60 * 1000));
        handler.sendEmptyMessageDelayed(MSG_NEED_UPDATE_CONFIG, delayMillis);
    }


    /**
     * Sends foreground changes into onForegroundChanged, which calls onForeground or onBack(true)
     * on the singleton.
     */
    private ForegroundMonitorUtils.ForegroundListener foregroundListener = new ForegroundMonitorUtils.ForegroundListener() {
        @Override
        public void onForegroundChanged(boolean isformeground) {
            PreloadDispatcher.this.onForegroundChanged(isformeground);
        }
    };

    private void onForegroundChanged(boolean foreground) {
        if (foreground) { //切换到前台
            getInstance().onForeground();
        } else {
            getInstance().onBack(true);
        }
    }


    /**
     * Connection events only update the connected flag. Wifi events go through
     * onNetworkTypeChanged, which may fetch manifests, dispatch or throttle.
     */
    private AccessibilityStateChecker.NetworkListener networkListener = new AccessibilityStateChecker.NetworkListener() {
        @Override
        public void onConnectChanged(boolean connect) {
            PreloadDispatcher.getInstance().setConnected(connect);
        }

        @Override
        public void onWifiChanged(boolean isWifi) {
            PreloadDispatcher.getInstance().onNetworkTypeChanged(isWifi);
        }
    };
}

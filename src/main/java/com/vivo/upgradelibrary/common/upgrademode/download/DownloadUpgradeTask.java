/*
 * Runs one package download's setup checks, its handling of outcomes and its retries after network
 * failures. checkPreconditions either returns true to let the download go ahead, or ends early
 * through handleDownloadResult. handleDownloadResult sorts each outcome by its state code:
 * success, cancel, a code-2 network failure that is retried, or any other failure. A code-2
 * failure can register a NetworkMonitor, whose listeners call retryOnWifi or retryOnMobile when a
 * network comes up. The retry counters, waitingRetry and networkMonitor are shared between these
 * paths, and unregisterNetworkListener removes the listener again.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.utils.CompatUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadUpgradeTask extends BaseDownload {
  
  public long startTime;
  public NetworkMonitor networkMonitor;
  /**
   * Counts direct reruns after code-2 results; handleDownloadResult reruns only while this is
   * below 5.
   */
  public final AtomicInteger networkRetryCount = new AtomicInteger(0);
  /**
   * Goes up on each silent retryOnMobile call; the download continues only at values 0 to 2, and a
   * failure is reported at exactly 3.
   */
  public int mobileRetryCount = 0;
  /**
   * Counts continuations started by wifi; at 30, retryOnWifi stops continuing and code-2 results
   * are posted as failures.
   */
  public final AtomicInteger wifiRetryCount = new AtomicInteger(0);
  public PowerManager.WakeLock wakeLock;
  /**
   * True while a delayed retry is pending; a success reached in this state is reported with "0"
   * instead of "1".
   */
  public final AtomicBoolean waitingRetry = new AtomicBoolean(false);
  /**
   * Read only in the code-2 branch, where together with isSilent it chooses waiting over a rerun.
   */
  public final AtomicBoolean wifiAtStart = new AtomicBoolean(false);
  /**
   * Set to false on every exit path here, including the start of handleDownloadResult.
   */
  public final AtomicBoolean running = new AtomicBoolean(false);
  
  /**
   * Returns true when the download should go ahead; every false return clears running first, and
   * all but the no-tasks refusal report a state.
   */
  @Override
  public final boolean checkPreconditions() {
    UpgradeLog.debug("DownloadTask",
        "start download " + outputFile + " in " + "thread " + Process.myTid());
    // On success, handleDownloadResult sets appUpdateInfo.requestTime to the milliseconds elapsed
    // since this point.
    startTime = SystemClock.elapsedRealtime();
    if (appUpdateInfo != null) {
      HashMap<String, String> map = new HashMap<>();
      map.put("download_url", appUpdateInfo.durl);
      map.put("downloadFileSize", String.valueOf(appUpdateInfo.size));
      ModuleManagerHolder.manager.getReportCallback();
      String.valueOf(appUpdateInfo.vercode);
      String.valueOf(appUpdateInfo.level);
      ExtendUtils.getUpgradeType(appUpdateInfo);
      String.valueOf(appUpdateInfo.originalLevel);
    }
    // Use of the app store is turned off first; the default binding is tried only when install
    // permission is missing and the storage root can be read and written.
    if (installer != null) {
      installer.setAppStoreUsable(false);
      if (!ExtendUtils
          .hasInstallPermission(ModuleManagerHolder.manager.getContext())) {
        String path;
        try {
          path = Environment.getExternalStorageDirectory().getPath();
        } catch (Exception e) {
          UpgradeLog.error("PathManager", "getExternalStorageDirectoryPath error!!!");
          // Fallback used when the platform call throws, so the read/write check still has a
          // directory.
          path = "/storage/emulated/0";
        }
        File file = new File(path);
        if (file.canRead() && file.canWrite()) {
          installer.bindAppStoreDefault();
        } else {
          UpgradeLog.debug("DownloadTask", "tryBindAppStore no ExternalStorage");
        }
      }
    }
    try {
      PowerManager pm = (PowerManager) ModuleManagerHolder.manager.getContext()
          .getSystemService(Context.POWER_SERVICE);
      if (pm != null) {
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "icupgrade:download_tag");
        // Reference-counted, with a timeout of 10 * 60 * 1000 = 600000 ms, so the system drops the
        // lock after ten minutes even if nothing releases it.
        wakeLock.setReferenceCounted(true);
        wakeLock.acquire(10 * 60 * 1000L);
      } else {
        UpgradeLog.error("DownloadTask", "PowerManager is null");
      }
      
    } catch (Exception e) {
      UpgradeLog.error("DownloadTask", "get PowerManager error!");
      try {
        if (wakeLock != null && wakeLock.isHeld()) {
          wakeLock.release();
        }
      } catch (Exception re) {
        UpgradeLog.error("PowerManager",
            "Exception occurred when releasing wake lock: " + re.getMessage());
      }
    }
    
    // Cancel checks, in order: cancelled reports code 5; a cancel request that the manager also
    // refuses reports code 5; a refusal alone returns false without reporting anything.
    if (cancelled) {
      DownloadState state = new DownloadState("cancel download", 5);
      handleDownloadResult(state);
      running.set(false);
      return false;
    } else if (cancelled && !DownloadManagerHolder.INSTANCE
        .hasTasks()) {
      UpgradeLog.debug("BaseDownload", "someone called CancleDownload ,so stop");
      DownloadState state = new DownloadState("cancel download,stop", 5);
      handleDownloadResult(state);
      running.set(false);
      return false;
    } else if (!DownloadManagerHolder.INSTANCE
        .hasTasks()) {
      running.set(false);
      return false;
    }
    
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    
    // A total size of zero cannot be downloaded and is reported as code 4.
    if (totalSize == 0) {
      DownloadState state = new DownloadState("total download is 0", 4);
      handleDownloadResult(state);
      running.set(false);
      return false;
    }
    if (tempFile == null || outputFile == null) {
      DownloadState state = new DownloadState("unknown error", 4);
      handleDownloadResult(state);
      running.set(false);
      return false;
    }
    // A file of the full length already exists: a .patch file is deleted and the check passes,
    // while any other file counts as a success without downloading.
    if (outputFile.exists() && outputFile.length() == totalSize) {
      if (outputFile.getName()
          .endsWith(".patch")) {
        PathManagerHolder.pathManager
            .deleteFile(outputFile.getAbsolutePath());
        UpgradeLog.debug("BaseDownload", "patch file is exits,delete and go on");
        // This return skips the LongTask setup below.
        return true;
      } else {
        DownloadState state = new DownloadState("0", 0);
        handleDownloadResult(state);
        running.set(false);
        return false;
      }
    }
    
    UpgradeLog.debug("BaseDownload", "LongTask initLongTask()");
    // Finds the hidden ActivityManager$LongTask by reflection; if the class or a method is
    // missing, the exception is only logged, and fields set before the failure keep their values.
    try {
      Class<?> longTaskClass = Class.forName("android.app.ActivityManager$LongTask");
      Constructor<?> constructor = longTaskClass.getDeclaredConstructor(ActivityManager.class,
          String.class, Handler.class);
      constructor.setAccessible(true);
      longTask = constructor.newInstance(
          (ActivityManager) ModuleManagerHolder.manager.getContext()
              .getSystemService(Context.ACTIVITY_SERVICE),
          "upgradelibraryBaseDownload",
          new Handler(Looper.getMainLooper()));
      acquireTaskMethod = longTaskClass.getDeclaredMethod("acquireTask");
      acquireTaskMethod.setAccessible(true);
      longTaskClass.getDeclaredMethod("acquireTask", long.class).setAccessible(true);
      releaseTaskMethod = longTaskClass.getDeclaredMethod("releaseTask");
      releaseTaskMethod.setAccessible(true);
      canReleaseTaskMethod = longTaskClass.getDeclaredMethod("isHeld");
      canReleaseTaskMethod.setAccessible(true);
    } catch (Exception e) {
      UpgradeLog.error("BaseDownload", "init ActivityManager.LongTask failed " + e.toString());
    }
    
    UpgradeLog.debug("BaseDownload", "LongTask acquireLongTask()");
    // Acquires only when isHeld reports false, so a repeated pass does not acquire twice; if the
    // reflection setup failed, the call throws and the exception is only logged.
    try {
      if (!(Boolean) canReleaseTaskMethod.invoke(longTask)) {
        acquireTaskMethod.invoke(longTask);
        UpgradeLog.debug("BaseDownload",
            "LongTask acquireLongTask() acquireTask.invoke(longTask);");
      }
    } catch (Exception e) {
      UpgradeLog.debugWithException("BaseDownload", "dd: acquireLongTask ", e);
    }
    
    return true;
    
  }
  
  /**
   * Dispatches each outcome by code; callers here are checkPreconditions and retryOnWifi, and
   * codes other than 0, 5 and 2 go straight to postResult.
   */
  public final void handleDownloadResult(DownloadState state) {
    running.set(false);
    // Only code 2 keeps the listeners, since it may wait for a network change.
    if (state.code != 2) {
      unregisterNetworkListener();
    }
    switch (state.code) {
      case 0:
        if (appUpdateInfo != null) {
          appUpdateInfo.requestTime = (SystemClock.elapsedRealtime() - startTime);
        }
        if (outputFile != null) {
          String path = outputFile.getAbsolutePath();
          // For .patch downloads the success path comes from getRealPatchFile(pkgName), not from
          // the downloaded file.
          if (path != null && path.endsWith(".patch")) {
            String strRealPatchFile = PathManagerHolder.pathManager
                .getApkFilePath(pkgName);
            // The last report argument is "0" for a success reached after a delayed retry and "1"
            // otherwise.
            boolean isRetry = false;
            if (waitingRetry.get()) {
              isRetry = true;
            }
            ModuleManagerHolder.manager.getReportCallback()
                .reportUpgrade(pkgName, appUpdateInfo, true, "", "", isRetry ? "0" : "1");
            // Posted to mainHandler, so the success task runs on that handler's thread and not on
            // this one.
            mainHandler.post(new DownloadSuccessTask(this, strRealPatchFile));
            
          } else {
            boolean isRetry = false;
            if (waitingRetry.get()) {
              isRetry = true;
            }
            ModuleManagerHolder.manager.getReportCallback()
                .reportUpgrade(pkgName, appUpdateInfo, true, "", "", isRetry ? "0" : "1");
            mainHandler.post(new DownloadSuccessTask(this, path));
          }
        }
        // Reset so that a later report is not marked as a retry.
        waitingRetry.set(false);
        break;
      case 5:
        waitingRetry.set(false);
        ModuleManagerHolder.manager.getReportCallback()
            .reportUpgrade(pkgName, appUpdateInfo, false, String.valueOf(state.code),
                state.msg, "");
        mainHandler.post(new DownloadCancelTask(this));
        break;
      case 2:
        UpgradeLog
            .debug("DownloadTask", "download network failed and retrytimes is " + networkRetryCount);
        
        // After 30 wifi continuations no further wait is tried, and the failure is posted.
        if (wifiRetryCount.get() >= 30) {
          waitingRetry.set(false);
          postResult(state);
          return;
        }
        final int retryTime = networkRetryCount.get();
        // Example: with networkRetryCount at 4, a rerun raises it to 5, so the next code-2 result
        // takes the else branch; the waiting path does not raise the count.
        if (retryTime < 5) {
          Context context = ModuleManagerHolder.manager.getContext();
          final int type = NetworkUtils2.getActiveNetworkType(context);
          UpgradeLog.debug("DownloadTask",
              "continue download task type is " + type + "  isWifiWhenStartDownLoad()="
                  + wifiAtStart.get() + " isNeedWaitingToTry= " + isSilent);
          // The download started on wifi, is silent, and the active type is now not 1, so it waits
          // for a network change instead of rerunning at once.
          if (wifiAtStart.get() && type != 1 && isSilent) {
            UpgradeLog.debug("DownloadTask",
                "continue download task isWifiWhenStartDownLoad() type == ConnectivityManager" +
                    ".TYPE_MOBILE");
            if (isSilent) {
              if (networkMonitor == null) {
                networkMonitor = new NetworkMonitor(DownloadUpgradeTask.this);
              }
              networkMonitor.register(context);
            }
            waitingRetry.set(true);
            // The same state is handed to DownloadNotRunningTask after 6000 ms.
            mainHandler.postDelayed(new DownloadNotRunningTask(this, state),
                1000 * 6);
          } else {
            waitingRetry.set(false);
            UpgradeLog.debug("DownloadTask", "continue download task");
            networkRetryCount.set(retryTime + 1);
            // run() is called directly, on the current thread.
            run();
          }
          
        } else {
          // With the immediate reruns used up, isSilent alone decides between waiting for a
          // network change and reporting the failure.
          if (isSilent) {
            if (isSilent) {
              if (networkMonitor == null) {
                networkMonitor = new NetworkMonitor(DownloadUpgradeTask.this);
              }
              networkMonitor.register(ModuleManagerHolder.manager.getContext());
            }
            waitingRetry.set(true);
            mainHandler.postDelayed(new DownloadNotRunningTask(this, state),
                1000 * 6);
          } else {
            // A download that is not silent fails as soon as its 5 reruns are used up.
            postResult(state);
          }
        }
        break;
      default:
        waitingRetry.set(false);
        postResult(state);
        break;
    }
  }
  
  /**
   * Called by the network listeners when wifi comes up, and ignored unless isSilent. Below 30 it
   * asks the manager to continue with true and adds one to the count. At 30 it removes the
   * listener, and only if the manager removed the task does it report code 24 with lastException.
   */
  public final void retryOnWifi() {
    UpgradeLog.debug("DownloadTask",
        "connect wifi and wifi retry times：" + wifiRetryCount.get());
    if (!isSilent) {
      return;
    }
    int connectWifiRetryTimes = wifiRetryCount.get();
    if (connectWifiRetryTimes < 30) {
      UpgradeLog.debug("DownloadTask", "continue download");
      DownloadManagerHolder.INSTANCE
          .continueDownload(pkgName, true);
      wifiRetryCount.set(connectWifiRetryTimes + 1);
    } else {
      unregisterNetworkListener();
      if (DownloadManagerHolder.INSTANCE
          .removeTask(pkgName)) {
        DownloadState state = new DownloadState(
            "Exception:" + lastException, 24);
        handleDownloadResult(state);
      }
    }
    
  }
  
  /**
   * Example: calls with the count at 0, 1 and 2 continue with false; the call at 3 reports code 25
   * with lastException; later calls only add to the count.
   */
  public final void retryOnMobile() {
    UpgradeLog.debug("DownloadTask",
        "connect mobile and mobile retry times：" + mobileRetryCount);
    if (!isSilent) {
      return;
    }
    //不得超过3次
    if (mobileRetryCount < 3) {
      DownloadManagerHolder.INSTANCE
          .continueDownload(pkgName, false);
    }
    if (mobileRetryCount == 3) {
      String errorMsg =
          "Exception:" + lastException;
      ModuleManagerHolder.manager.getReportCallback()
          .reportUpgrade(pkgName, appUpdateInfo, false,
              String.valueOf(25), errorMsg, "");
    }
    mobileRetryCount++;
  }
  
  /**
   * Removes the listener that this API level uses but keeps networkMonitor, so register can attach
   * a new one once the listener field is cleared.
   */
  public final void unregisterNetworkListener() {
    if (networkMonitor == null) {
      return;
    }
    Context context = ModuleManagerHolder.manager.getContext();
    if (context != null) {
      if (CompatUtils.isBelowLollipop()) {
        NetChangeReceiver receiver = networkMonitor.receiver;
        if (receiver != null) {
          context.unregisterReceiver(receiver);
          // Clears the monitor's field, so the guard in register no longer sees a receiver as
          // registered.
          receiver.monitor.receiver = null;
        }
      } else {
        NetCallback callback = networkMonitor.networkCallback;
        if (callback != null) {
          callback.unregister(context);
        }
      }
      UpgradeLog.debug("NetWorkChangeUtils", "unregister NetWorkChangeUtils");
    }
  }
}

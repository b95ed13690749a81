/*
 * Detects repeated identical crashes and decides how to react to them. checkRecrash compares each
 * crash with the one persisted in the exception file, counts repeats and same-day hits, and hands
 * back the data once the repeat limit is met. startRecrashActivity then reports and opens the
 * recovery screen. checkSaveSucceed reports and clears the save state on a later run.
 * fillExceptionInfo reads the same file for every report, so the clear task has to run after those
 * reports.
 */
package com.vivo.ic.crashcollector.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.format.Time;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.CrashListener;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.CrashConfig;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.CrashRecoverActivity;
import com.vivo.ic.crashcollector.model.ExceptionData;
import com.vivo.ic.crashcollector.report.ReportExecutor;
import com.vivo.ic.crashcollector.report.ReportServer;
import com.vivo.ic.crashcollector.task.LifeCycleManager;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.ObjectReadAndWriteUtil;

import java.util.HashMap;

import vivo.util.VLog;

public abstract class ReCrashStrategy {

  static final String TAG = "ReCrashStrategy";

  static final String RECRASH_SAVESTATE = ".recrash.savestate";
  static final String EXCEPTION = "exception";
  static final String SAVEWAY = "saveway";

  /**
   * Runs on each crash and returns non-null only when the same crash has repeated often enough to
   * trigger recovery. Every earlier exit returns null, and the exits before the file read leave
   * the stored record untouched.
   */
  public static ExceptionData checkRecrash(ExceptionData currentData) {
    CollectorInfo collectorInfo = TaskConstants.collectorInfoHolder.collectorInfo;
    CrashConfig config = ConfigHolder.instance;
    if(collectorInfo != null){
      ConfigInfo configInfo = config.settings;
      // A crash later than reportRetryLimit seconds after launch (8 with no config) is ignored.
      // For example, a crash 9000 ms after launch under the default exceeds 8000 and returns null.
      // Without collector info, a crash is treated the same way.
      if (System.currentTimeMillis() - collectorInfo.launchTime
              > (configInfo == null ? 8 : configInfo.reportRetryLimit) * 1000) {
        CrashLog.log(TAG, "crash time over");
        return null;
    }
    }else {
      CrashLog.log(TAG, "crash time over");
      return null;
    }
    // A crash that happens before any activity was created is not counted.
    if(!LifeCycleManager.getInstance().activityCreated){
      CrashLog.log(TAG,"crash background");
      return null;
    }
    String packageName = currentData.getClassName();
    CrashLog.log(TAG, "exceptionPackage:" + packageName);
    // A crash whose class name lies in the collector's own package is excluded from counting.
    if (packageName != null && packageName.contains("com.vivo.ic.crashcollector")) {
      CrashLog.log(TAG, "not handle crash");
      return null;
    }
    // With no stored record, or with a different crash, the current crash is stored as the new
    // baseline and nothing is returned.
    ExceptionData lastData = (ExceptionData) ObjectReadAndWriteUtil.readObject(EXCEPTION);
    if (lastData == null) {
      ObjectReadAndWriteUtil.writeObject(currentData, EXCEPTION);
      CrashLog.log(TAG, "recrash file is not exit");
      return null;
    }
    if (!currentData.equals(lastData)) {
      ObjectReadAndWriteUtil.writeObject(currentData, EXCEPTION);
      CrashLog.log(TAG, "reWrite file");
      return null;
    }
    // For the same crash as last time, the count is the stored count plus one; for example, a
    // stored 2 becomes 3.
    int times = lastData.getCrashCount() + 1;
    currentData.setCrashCount(times);
    CrashLog.log(TAG, "recrash times is " + times);

    ConfigInfo limitConfig = config.settings;
    // At or above the repeat limit (uploadTimeout, default 4), a repeat on the same local calendar
    // day as the stored crash raises the day counter by one. On another day, the day counter keeps
    // whatever value currentData already holds.
    if (times >= (limitConfig == null ? 4 : limitConfig.uploadTimeout)) {
      long beforeTime = lastData.getCrashTime();
      long currentTime = currentData.getCrashTime();
      Time currentDay = new Time();
      currentDay.set(currentTime);
      int currentYear = currentDay.year;
      int currentMonth = currentDay.month;
      int currentDate = currentDay.monthDay;

      currentDay.set(beforeTime);
      int beforeYear = currentDay.year;
      int beforeMonth = currentDay.month;
      int beforeDate = currentDay.monthDay;

      if (currentYear == beforeYear && currentMonth == beforeMonth
          && currentDate == beforeDate) {
        currentData.setDayLimit(lastData.getDayLimit() + 1);
      }
    }
    // The record is written back on every repeat, so the next crash compares against this one and
    // its count.
    ObjectReadAndWriteUtil.writeObject(currentData, EXCEPTION);
    CrashLog.log(TAG, "update file：" + currentData.toString());

    // From a count of 2 upward, every repeat starts ReportServer with origin 33. A failure to
    // start the service is only logged.
    if (currentData.getCrashCount() >= 2) {
      if (CrashCollector.getInstance().getContext() != null) {
        Intent intent = new Intent(CrashCollector.getInstance().getContext(), ReportServer.class);
        intent.putExtra("origin", 33);
        intent.setPackage(CrashCollector.getInstance().getContext().getPackageName());
        try {
          CrashCollector.getInstance().getContext().startService(intent);
        } catch (Exception e) {
          VLog.w("CrashSDK " + TAG,
              "start report server exception," + e.getMessage());
        }
      }
    }

    ConfigInfo finalConfig = ConfigHolder.instance.settings;
    // Reaching the limit returns the data to the caller. With the default of 4, a count of 3 falls
    // through and a count of 4 returns.
    if (currentData.getCrashCount() >= (finalConfig != null ? finalConfig.uploadTimeout : 4)) {
      return currentData;
    }

    // Only a count of exactly 3 notifies the listener. If the limit is 3 or less, that count has
    // already returned above and the listener is not called.
    if (currentData.getCrashCount() == 3) {
      CrashListener crashListener = CrashCollector.getInstance().getCrashListener();
      if (crashListener != null) {
        crashListener.onCrash(Thread.currentThread(), currentData.getThrowable());
      }
    }

    return null;
  }

  /**
   * 当日次数超过 3 次时返回 false；
   * 否则上报并启动恢复页面，返回 true
   */
  public static boolean startRecrashActivity(ExceptionData exceptionData, Context context) {
    CrashLog.log(TAG, "in reCrash and getDayLimit " + exceptionData.getDayLimit());
    // More than 3 same-day hits turn recovery off: a day limit of 4 returns false without
    // reporting.
    if (exceptionData.getDayLimit() > 3) {
      return false;
    }
    // 增加上报
    ReCrashOriginTask task = new ReCrashOriginTask();
    HandlerThread workerThread = ReportExecutor.workerThread;
    workerThread.setPriority(Thread.NORM_PRIORITY);
    // Uses the same inline-or-queue logic as ReportExecutor.post. On the worker thread the report
    // runs before the activity starts; otherwise it is queued.
    if (workerThread.getThreadId() == android.os.Process.myTid()) {
      task.run();
    } else {
      Handler workerHandler = ReportExecutor.workerHandler;
      if (workerHandler != null) {
        workerHandler.postDelayed(task, 0L);
      }
    }

    // The caller's thread pauses 300 ms before the launch. The queued report is not awaited beyond
    // that.
    try {
      Thread.sleep(300);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Intent intent = new Intent(context, CrashRecoverActivity.class);
    intent.putExtra("pathCache", CrashCollector.getInstance().getCachePath());
    // NEW_TASK lets the launch work from a non-activity context such as the application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    CrashLog.log(TAG, "start activity");
    return true;
  }

  /**
   * Returns false only when there is no context, and true otherwise, whether or not a save way was
   * recorded.
   */
  public static boolean checkSaveSucceed() {
    CrashLog.log(TAG, "isSaveSucceed");
    Context context = CrashCollector.getInstance().getContext();
    if (context == null) {
      return false;
    }
    int type = 0;
    Context context1 = CrashCollector.getInstance().getContext();
    if (context1 != null) {
      try {
        // Settings.Global.getInt without a default throws when the key is absent. The catch leaves
        // type at 0, which means there is nothing to report.
        type = Settings.Global.getInt(context1.getContentResolver(),
            CrashCollectorUtils.getAppPackageName(context1) + RECRASH_SAVESTATE);
        CrashLog.log(TAG, "get save way from setting:" + type);
      } catch (Exception e) {
        VLog.e("CrashSDK " + TAG, "" + e.getMessage());
      }
    }

    // Both tasks go through the same worker handler or run inline in order. So the save-way
    // report, which reads the exception file, runs before the clear task deletes that file.
    if (type != 0) {
      ReCrashSaveSucceedTask task = new ReCrashSaveSucceedTask(type);
      ReportExecutor.post(task);
    }


    //清除已记录的保存方式
    ReCrashClearTask task = new ReCrashClearTask();
    ReportExecutor.post(task);
    return true;
  }

  /**
   * Adds the exception type, crash count and error log from the stored record. With no stored
   * record, params is left unchanged.
   */
  public static void fillExceptionInfo(HashMap<String, String> params) {
    ExceptionData data = (ExceptionData) ObjectReadAndWriteUtil.readObject(EXCEPTION);
    if (data != null) {
      params.put("exception", data.getType());
      params.put("crashnumber", String.valueOf(data.getCrashCount()));
      params.put("error_log", data.getErrorLog());
    }
  }

}

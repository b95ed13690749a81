/*
 * Runs on the executor while an uncaught exception is handled. It runs the re-crash check when
 * that feature is enabled, saves the crash info exactly once on every path, and returns whether a
 * re-crash activity was started. JavaCrashHandler waits up to three seconds for this value and
 * kills the process when it is true.
 */
package com.vivo.ic.crashcollector.crash.je;

import android.os.Handler;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ExceptionData;
import com.vivo.ic.crashcollector.strategy.ReCrashStrategy;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import vivo.util.VLog;

/**
 * 重复异常判定以及异常信息保存
 */
public final class ReCrashCallable implements Callable {

  public final CollectorInfoHelper collector;

  public final JavaCrashHandler crashHandler;

  public final Throwable throwable;

  public final CollectorInfo collectorInfo;

  public ReCrashCallable(JavaCrashHandler crashHandler, Throwable throwable,
                         CollectorInfo collectorInfo, CollectorInfoHelper collector) {
    this.crashHandler = crashHandler;
    this.throwable = throwable;
    this.collectorInfo = collectorInfo;
    this.collector = collector;
  }

  @Override public Object call() {

    /**
     * 如果ReCrash功能开启，执行重复异常判定.
     */
    if (CrashCollector.getInstance().isRecrashEnbaled()) {
      CrashLog.log("JavaCrashHandler", "recrash Enabled....");

      // 移除待处理的CHECK_IS_SAVED消息.
      Handler sendHandler = CrashCollector.getInstance().getSendHandler();
      if (sendHandler != null) {
        sendHandler.removeMessages(1004);
        CrashLog.log("JavaCrashHandler", "clrear CHECK_IS_SAVED");
      }

      ExceptionData reCrashData = ReCrashStrategy.checkRecrash(new ExceptionData(throwable));
      boolean isReCrash;
      // A non-null result marks the info as a re-crash before it is saved, even if the activity
      // then fails to start.
      if (reCrashData == null) {
        isReCrash = false;
      } else {
        collectorInfo.isReCrash = 1;
        isReCrash = ReCrashStrategy.startRecrashActivity(reCrashData, crashHandler.context);
      }
      if (isReCrash) {
        CrashLog.log("JavaCrashHandler", "reCrash");
        collector.saveCrashInfo(collectorInfo);
        // Returning true skips the debug marker below and makes the handler kill the process
        // instead of calling the default handler.
        return true;
      } else {
        collector.saveCrashInfo(collectorInfo);
      }
    } else {
      collector.saveCrashInfo(collectorInfo);
    }

    // debug模式下创建调试目录及标记文件.
    if (CrashCollector.getInstance().isDebugMode()) {
      // In debug mode an empty marker file, named java_error_ plus the current time in
      // milliseconds, is created in the crash directory's debug folder; a failed create is only
      // logged.
      String directoryName = CrashCollectorUtils.getCrashDirectory() + "/debug/" ;
      File debugDir = new File(directoryName);
      if (!debugDir.exists()) {
        debugDir.mkdirs();
      }

      File debugFile = new File(directoryName + "java_error_" + System.currentTimeMillis());
      try {
        debugFile.createNewFile();
      } catch (IOException e) {
        VLog.w("CrashSDK JavaCrashHandler", "JavaCrash debug createFile " + e);
      }
    }
    return false;
  }
}

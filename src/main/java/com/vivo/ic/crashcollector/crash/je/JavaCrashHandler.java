/*
 * Catches uncaught Java exceptions, records them, then either passes them on or kills the process.
 * uncaughtException turns the stack trace into a CollectorInfo, tagged with an SDK's name and type
 * when the registry finds one, and submits a ReCrashCallable and a ReportCallable to the shared
 * executor. The re-crash result decides the ending: true kills the process, false hands the
 * exception to defaultHandler. dumpOomHprof separately writes a heap dump for an OutOfMemoryError
 * when all its guards pass.
 */
package com.vivo.ic.crashcollector.crash.je;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.SdkInfo;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.upload.urlhttp.ThreadManager;
import com.vivo.ic.crashcollector.utils.CollectorInfoHelper;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.SdkPackageRegistry;
import com.vivo.vct.HprofDumper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import vivo.util.VLog;

/**
 * JAVA异常捕获模块
 */
public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

  /**
   * 单例对象
   */
  public static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

  /**
   * Used by ReCrashCallable to start the re-crash activity.
   */
  public Context context;

  /**
   * 系统的默认异常捕获类
   */
  public Thread.UncaughtExceptionHandler defaultHandler;

  @Override public void uncaughtException(Thread t, Throwable ex) {
    // 利用threadPool处理异常信息
    boolean disable = false;

    // A null throwable skips collection and goes straight to the final decision with disable
    // false.
    if (ex == null) {
      disable = false;
    } else {
      CollectorInfoHelper collector = TaskConstants.collectorInfoHolder.utilsHelper;
      // When there is no helper, nothing is collected or saved, and the exception goes on with
      // disable false.
      if (collector != null) {
        CollectorInfo collectorInfo = null;
        /**
         * 因为是UncaughtException不是主动捕获异常，因此无法在上层获取上报日志的栈信息，执行到这里只能去获取异常的栈信息
         * 首先判断异常是first_party还是third_Party.
         */
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        String stackTrace = writer.toString();

        SdkInfo sdkInfo = SdkPackageRegistry.getInstance().findSdkByPackage(stackTrace);
        // A null result means no SDK matched, so the info is built without an SDK name or type.
        if (sdkInfo != null) {
          String sdkName= sdkInfo.sdkName;
          String sdkType = sdkInfo.sdkType;
          CrashLog.log("CollectorInfoHelper", "saveComponentCrashToFile: JE, componentName :" + sdkName);
          collectorInfo = CollectorInfoHelper
              .buildCollectorInfo("JE", null, sdkName, sdkType, stackTrace);
        } else {
          CrashLog.log("CollectorInfoHelper", "saveCrashToFile: JE");
          collectorInfo = CollectorInfoHelper
              .buildCollectorInfo("JE", null, null, null, stackTrace);
        }

        Future<Boolean> future = ThreadManager.getInstance().executorService.submit(new ReCrashCallable(this, ex,
                collectorInfo, collector));

        Future<Boolean> futureReportCallback =
            ThreadManager.getInstance().executorService.submit(new ReportCallable(this, ex, collectorInfo));

        // The two waits run one after the other, so the crashing thread can be held for up to 3 s
        // plus 5 s; a timeout or failure leaves disable false, and the report result is ignored.
        try {
          disable = future.get(3L, TimeUnit.SECONDS);
        } catch (Exception e) {
          VLog.e("CrashSDK JavaCrashHandler", String.valueOf(e.getMessage()));
        }

        try {
          futureReportCallback.get(5L, TimeUnit.SECONDS);
        } catch (Exception e) {
          VLog.e("CrashSDK JavaCrashHandler", String.valueOf(e.getMessage()));
        }
      }
    }

    // disable is true only when ReCrashCallable returned true; the process is also killed when no
    // default handler is set.
    if (!disable && defaultHandler != null) {
      defaultHandler.uncaughtException(t, ex);
    } else {
      CrashLog.log("JavaCrashHandler", "exit！！！！");
      Process.killProcess(Process.myPid());
      System.exit(1);
    }
  }

  public static void dumpOomHprof(JavaCrashHandler crashHandler, Throwable ex,
                                   CollectorInfo collectorInfo) {
    if (CrashFactory.getAdapter().isOversea()) {
      CrashLog.log("JavaCrashHandler", "oversea cannot use oom!");
      return;
    }

    // The guards return in order, and past this one only API levels up to 29 continue.
    if (Build.VERSION.SDK_INT > 29) {
      CrashLog.log("JavaCrashHandler", "vct not support <5.0 and >10.0");
      return;
    }

    try {
      // Loading the class checks that HprofDumper is present at runtime; catching Throwable also
      // covers linkage errors.
      Class.forName(HprofDumper.class.getName());
    } catch (Throwable e) {
      CrashLog.log("CrashCollectorUtil ", "vct not init!");
      CrashLog.log("JavaCrashHandler", "vct is not init");
      return;
    }

    ConfigInfo configInfo = ConfigHolder.instance.settings;
    // Missing settings count as disabled; any nonzero hprofEnable turns dumping on.
    boolean isHprofEnable = configInfo == null ? false : (configInfo.hprofEnable != 0);

    if (!isHprofEnable) {
      CrashLog.log("JavaCrashHandler", "hprof is not enable");
      return;
    }

    if (!(ex instanceof OutOfMemoryError)) {
      CrashLog.log("JavaCrashHandler", "not oom exception");
      return;
    }

    HashMap<String, String> props = new HashMap<>();
    // The crash identifiers are attached only when collectorInfo is given, while origin is always
    // set.
    if (collectorInfo != null) {
      props.put("stackId", collectorInfo.stackId);
      props.put("exceptionId", collectorInfo.exceptionId);
      props.put("sdkVersion", collectorInfo.sdkVersion);
    }
    props.put("origin", "CLS");

    HprofDumper.getInstance().dumpHprofSync("oom", new HprofDumpListener(crashHandler),
        props);
  }
}

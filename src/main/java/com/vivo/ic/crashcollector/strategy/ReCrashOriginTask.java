/*
 * Runnable that reports origin 32 with the stored exception fields; startRecrashActivity runs or
 * queues it on the report worker before showing the recovery screen.
 */
package com.vivo.ic.crashcollector.strategy;

import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.HashMap;

public final class ReCrashOriginTask implements Runnable {
  @Override
  public final void run() {
    CrashLog.log(ReCrashStrategy.TAG,"ORIGN_IN_RECRASH");
    HashMap<String, String> params = new HashMap<>();
    ReCrashStrategy.fillExceptionInfo(params);
    HttpReporter.report(32, params);
  }
}

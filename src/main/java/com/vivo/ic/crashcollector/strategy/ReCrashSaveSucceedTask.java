/*
 * Runnable that reports origin 31 with the stored exception fields plus the save-way code that
 * checkSaveSucceed read from settings.
 */
package com.vivo.ic.crashcollector.strategy;

import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.HashMap;

public final class ReCrashSaveSucceedTask implements Runnable {

  public final int saveWay;

  public ReCrashSaveSucceedTask(int saveWay) {
    this.saveWay = saveWay;
  }

  @Override
  public final void run() {
    CrashLog.log(ReCrashStrategy.TAG,"ORIGN_SAVE_SUCCEED");
    HashMap<String, String> params = new HashMap<>();
    ReCrashStrategy.fillExceptionInfo(params);
    // The save-way code is sent as its decimal string.
    params.put("saveway", String.valueOf(saveWay));
    HttpReporter.report(31, params);
  }
}

/*
 * Receives heap-dump results from HprofDumper. A completed dump is only logged, while a failure
 * sends its error code and message to HttpReporter.report with 51, under the keys hporf_code and
 * hporf_msg.
 */
package com.vivo.ic.crashcollector.crash.je;

import com.vivo.ic.crashcollector.http.HttpReporter;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.vct.HprofDumper;

import java.util.HashMap;

public final class HprofDumpListener implements HprofDumper.OnDumpCompleteListener {

  public final JavaCrashHandler crashHandler;

  public HprofDumpListener(JavaCrashHandler crashHandler) {
    this.crashHandler = crashHandler;
  }

  @Override
  public void onComplete(String path) {
    CrashLog.log("JavaCrashHandler", "vct hprof dump complete");
  }

  @Override
  public void onError(int errCode, String errMsg) {
    CrashLog.log("JavaCrashHandler", "vct hprof dump error:" + errCode + errMsg);
    // 上报hprof导出失败信息
    HashMap<String, String> params = new HashMap<>();
    params.put("hporf_code", String.valueOf(errCode));
    params.put("hporf_msg", errMsg);
    HttpReporter.report(51, params);
  }
}

/*
 * Resets the recorded re-crash state. It zeroes the per-package save-way value in global settings,
 * then deletes the stored exception and save-way files. It does nothing when there is no context.
 */
package com.vivo.ic.crashcollector.strategy;

import android.content.Context;
import android.provider.Settings;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.ObjectReadAndWriteUtil;

import vivo.util.VLog;

public final class ReCrashClearTask implements Runnable {
  @Override
  public final void run() {
    Context context = CrashCollector.getInstance().getContext();
    if (context == null) {
      return;
    }

    CrashLog.log(ReCrashStrategy.TAG, "clear saveway from setting");
    try {
      // The key is the app package name plus .recrash.savestate. A failed write is only logged, so
      // the file deletion below still runs.
      Settings.Global.putInt(context.getContentResolver(),
          CrashCollectorUtils.getAppPackageName(context) + ReCrashStrategy.RECRASH_SAVESTATE, 0);
    } catch (Exception e) {
      VLog.e("CrashSDK " + ReCrashStrategy.TAG, "" + e.getMessage());
    }

    CrashLog.log(ReCrashStrategy.TAG, "deleteObjectToFileInStorage");
    ObjectReadAndWriteUtil.deleteObjectFile(ReCrashStrategy.EXCEPTION);
    ObjectReadAndWriteUtil.deleteObjectFile(ReCrashStrategy.SAVEWAY);
  }
}

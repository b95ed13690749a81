/*
 * Runs the update query for one chain run, using a BaseRequest created by reflection from
 * manager.stateClass. When an AppQueryState is supplied, this chain manager replaces the previous
 * one there, which is cancelled first. The request is sent and, if the run is still active, the
 * response's patch data is checked against the installed version. When the request can't be
 * created, the run was stopped meanwhile or the response is null, a result goes to
 * callResultToCaller and check returns false. Otherwise it stamps requestTime on the response and
 * returns true.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.patch.PatchManagerHolder;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppQueryState;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class QueryRequestChain
  implements UpgradeChain
{
  /**
   * May be null; when set it must be an AppQueryState, because check casts it to that type.
   */
  public final ChainTag requestManager;

  public QueryRequestChain(ChainTag requestManager)
  {
    this.requestManager = requestManager;
  }

  @Override
  public final boolean check(AppUpdateInfo info, ChainManagerBase chainManager)
  {
    ModuleBridgeManager manager = ModuleManagerHolder.manager;
    BaseRequest request = null;
    try
    {
      // Needs an accessible no-arg constructor. Any Throwable, including a failed cast, is logged
      // and leaves request null.
      request = (BaseRequest) manager.stateClass.getDeclaredConstructor(null).newInstance(null);
    }
    catch (Throwable e)
    {
      UpgradeLog.errorWithThrowable("ModuleBridgeManager", "Exception:" + e, e);
    }
    if (request == null)
    {
      chainManager.callResultToCaller(1, info, 4);
      return false;
    }
    // Cancelling before the swap leaves only the newest query's chain manager registered.
    // queryRunning is reset only if it was true.
    ChainTag tag = this.requestManager;
    if (tag != null)
    {
      AppQueryState queryState = (AppQueryState) tag;
      ChainManagerBase currentChain = queryState.chainManager;
      if (currentChain != null)
      {
        UpgradeLog.debug("AppRequestManager", "current task cancel " + currentChain.getTaskId());
        currentChain.cancel();
      }
      queryState.chainManager = chainManager;
      queryState.queryRunning.compareAndSet(true, false);
      UpgradeLog.debug("AppRequestManager", "new Query start " + chainManager.getTaskId());
    }
    // With no patchers registered, bit 2 is cleared from this thread's flags before the request is
    // sent.
    if (!PatchManagerHolder.manager.hasPatchers())
    {
      ThreadLocal<Integer> sFlagLocal = BaseRequest.sFlagLocal;
      if (sFlagLocal.get() != null)
      {
        sFlagLocal.set(sFlagLocal.get().intValue() & ~2);
      }
    }
    // Only the request call itself is timed, using elapsedRealtime milliseconds.
    long startTime = SystemClock.elapsedRealtime();
    AppUpdateInfo response = (AppUpdateInfo) request.request(info);
    long requestTime = SystemClock.elapsedRealtime() - startTime;
    ExtendUtils.handleUpdateInfo(response);
    // The running check comes after the request, so a query cancelled while waiting, for instance
    // by a newer query replacing it above, reports the possibly null response and stops.
    if (!chainManager.isRunning())
    {
      UpgradeLog.info("QueryRequestChain", "this app request has been stop " + Thread.currentThread().getId());
      chainManager.callResultToCaller(1, response, 4);
      return false;
    }
    if (response == null)
    {
      UpgradeLog.info("QueryRequestChain", "response is null  , query fail");
      // Like the check at 63, the flag is only unboxed when it is set.
      if (BaseRequest.sFlagLocal.get() != null
          && (BaseRequest.sFlagLocal.get().intValue() & 0x4000000) == 67108864)
      {
        ModuleBridgeManager pushManager = ModuleManagerHolder.manager;
        pushManager.getInstallBridge().onEvent(pushManager.getContext(), 91);
      }
      // The caller gets a fresh instance derived from info with stat 303, not the null response.
      AppUpdateInfo failInfo = info.newInstance();
      failInfo.stat = 303;
      chainManager.callResultToCaller(3, failInfo, 6);
      return false;
    }
    response.requestTime = requestTime;
    // Example: installed code 100, patch for 100 to 105, vercode 105, size above 0 and a SHA-256
    // present keep the patch; an oldVersionCode of 99 falls back. On fallback, bit 2 is cleared
    // and the patch is blanked only when filename ends with ".patch".
    if (!TextUtils.isEmpty(response.patch))
    {
      long versionCode = PackageInfoHolder.info.getVersionCode();
      AppUpdateInfo.PatchProperty patchProperties;
      long newVersionCode;
      // The patch must fit the installed version exactly, otherwise the full package is used
      if (response.patchSize <= 0 || TextUtils.isEmpty(response.getPatchSha256())
          || (patchProperties = response.patchProperties) == null
          || patchProperties.oldVersionCode != versionCode
          || (newVersionCode = patchProperties.newVersionCode) <= versionCode
          || newVersionCode != response.vercode)
      {
        UpgradeLog.info("QueryRequestChain", "checkUpdateInfo versionCode:" + versionCode + " appinfo.vercode:  " + response.vercode);
        ThreadLocal<Integer> sFlagLocal = BaseRequest.sFlagLocal;
        if (sFlagLocal.get() != null)
        {
          sFlagLocal.set(sFlagLocal.get().intValue() & ~2);
        }
        if (!TextUtils.isEmpty(response.filename) && response.filename.endsWith(".patch"))
        {
          UpgradeLog.info("QueryRequestChain", " patch check error , change to full mode");
          response.patch = "";
        }
      }
    }
    UpgradeLog.debug("QueryRequestChain", " QueryRequestChain response " + response);
    return true;
  }
}

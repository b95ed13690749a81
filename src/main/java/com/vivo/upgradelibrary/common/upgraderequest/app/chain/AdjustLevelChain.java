/*
 * Recomputes an AppUpdateInfo's upgrade level and writes it back into the same object, as one
 * UpgradeChain step. The inputs are this thread's BaseRequest flag bits, the active network type,
 * the ignored-version state, the user's silent-download switch, install permissions and patch
 * size. Unless flag bit 0x4000000 or 8 is set, it first stores the incoming info and the current
 * time and network type in static fields of AppStateHolder and CacheChain. Once the level is
 * final, it reports an event with the original and adjusted levels. It then derives the download
 * filename and the isSlient flag from the final level.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeTask;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UrlPathBridge;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppStateHolder;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallChecker;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.IgnoredVersionUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.normal.NormalUrlPathImpl;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.HashMap;

public final class AdjustLevelChain
  implements UpgradeChain
{
  @Override
  public final boolean check(AppUpdateInfo info, ChainManagerBase chainManager)
  {
    // Every flag test below unboxes this thread's value without a null check, so the current
    // thread must have set it before this step runs.
    ThreadLocal<Integer> sFlagLocal = BaseRequest.sFlagLocal;
    if ((sFlagLocal.get().intValue() & 0x4000000) != 67108864 && (sFlagLocal.get().intValue() & 8) != 8)
    {
      AppStateHolder.state.updateInfo = info;
      CacheChain.lastCacheTime = SystemClock.elapsedRealtime();
      CacheChain.lastNetworkType = NetworkUtils2.getActiveNetworkType(ModuleManagerHolder.manager.getContext());
    }
    UpgradeLog.info("ExtendUtils", "adjustUpdateLevel original upgrade level is ".concat(ExtendUtils.getModeName(info.level)));
    int newLevel;
    // The labelled block lets the permission checks jump straight to the final assignment with
    // newLevel already decided, skipping the patch-size and network-config checks that follow
    // them.
    adjust:
    {
      // When bit 0x4000000 is set, every rule below is bypassed and the level becomes 1 in the
      // else branch at the end of this block.
      if ((sFlagLocal.get().intValue() & 0x4000000) != 67108864)
      {
        // With bit 0x10 set, any level other than 10 becomes -1 and a ModuleBridgeTask is queued
        // on the thread pool; none of the network rules run.
        if ((sFlagLocal.get().intValue() & 0x10) == 16 && info.level != 10)
        {
          UpgradeLog.debug("ExtendUtils", "adjustUpdateLevel check by push but level is not LEVEL_LIGHT_SILENT_UPGRADE");
          ThreadPool.getExecutor().execute(new ModuleBridgeTask());
          newLevel = -1;
        }
        else
        {
          ModuleBridgeManager manager = ModuleManagerHolder.manager;
          // Type 1 is handled as Wi-Fi and 0 as mobile, going by the logs; any other type leaves
          // newLevel at -1. Example: level 6 maps to 3 on Wi-Fi and to 1 on mobile.
          int networkType = NetworkUtils2.getActiveNetworkType(manager.getContext());
          if (networkType == 1)
          {
            UpgradeLog.debug("ExtendUtils", "adjustUpdateLevel network is TYPE_WIFI");
            int level = info.level;
            UpgradeLog.info("ExtendUtils", "wifiLevelAdjust: " + level);
            if (level == 3 || level == 6)
            {
              newLevel = 3;
            }
            else if (level == 1 || level == 7 || level == 2 || level == 8 || level == 10)
            {
              newLevel = ExtendUtils.handleLowMode(info);
            }
            else
            {
              newLevel = -1;
            }
          }
          else
          {
            newLevel = -1;
          }
          // This test cannot match when the Wi-Fi branch above ran, since networkType holds one
          // value; on mobile it overwrites the -1 set in that branch's else.
          if (networkType == 0)
          {
            UpgradeLog.debug("ExtendUtils", "adjustUpdateLevel network is TYPE_MOBILE");
            int level = info.level;
            UpgradeLog.info("ExtendUtils", "mobileNetWorkLevelAdjust: " + level);
            if (level != 1 && level != 6 && level != 2)
            {
              if (level != 3 && level != 8 && level != 10)
              {
                newLevel = -1;
              }
              else
              {
                newLevel = ExtendUtils.handleLowMode(info);
              }
            }
            else
            {
              newLevel = 1;
            }
          }
          // This test reads the original info.level, not newLevel, so for levels 1, 7, 2 and 8 an
          // ignored dialog forces -1 whatever the network mapping produced.
          int level = info.level;
          if (IgnoredVersionUtils.isDialogIgnored(info)
              && (level == 1 || level == 7 || level == 2 || level == 8))
          {
            UpgradeLog.debug("ExtendUtils", "Ignore Version , change level to -1");
            newLevel = -1;
          }
          else if (-1 == info.level)
          {
            newLevel = -1;
          }
          // A silentUpgradeNetConfig of 0 allows any network. Otherwise a level 8 falls back to 1
          // on a network the config does not allow. Example: config 2 while on Wi-Fi turns 8 into
          // 1.
          if (ExtendUtils.supportSilentNetConfig)
          {
            if (info.silentUpgradeNetConfig == 0)
            {
              UpgradeLog.debug("ExtendUtils", "adjustSilentDownloadNetConfig netConfig is wifi and mobile");
            }
            else if (newLevel == 8)
            {
              int currentType = NetworkUtils2.getActiveNetworkType(manager.getContext());
              if (currentType == 1 && info.silentUpgradeNetConfig != 1)
              {
                UpgradeLog.debug("ExtendUtils", "adjustSilentDownloadNetConfig netConfig is not wifi");
                newLevel = 1;
              }
              else if (currentType == 0 && info.silentUpgradeNetConfig != 2)
              {
                UpgradeLog.debug("ExtendUtils", "adjustSilentDownloadNetConfig netConfig is not mobile");
                newLevel = 1;
              }
            }
          }
          // This runs after the net-config step, so a level 8 that survived it can still drop to 1
          // here when the user switch disallows silent download.
          if ((newLevel == 8 || newLevel == 2 || newLevel == 7) && !UpgradeModleBuilder.isAllowSilentDownload())
          {
            UpgradeLog.debug("ExtendUtils", "adjustSilentDownloadByUserSwitch userSwitch is off");
            newLevel = 1;
          }
          // Level 7 without silent-install permission becomes 2, unless an installer exists and
          // reports the app store usable.
          if (newLevel == 7 && !ExtendUtils.hasSilentInstallPermission(manager.getContext()))
          {
            InstallChecker installer = manager.installer;
            if (installer == null || !installer.isAppStoreUsable())
            {
              newLevel = 2;
            }
          }
          // Level 10 must pass a permission check, a size check and a network check, in that
          // order. Each failure yields -1 when isSilentOnly() is true and 1 otherwise.
          if (newLevel == 10)
          {
            permissionChecked:
            {
              // When the target package is not this app, the app needs INSTALL_PACKAGES (0 is
              // PackageManager.PERMISSION_GRANTED), and an exception counts as not granted. When
              // the target is this app, the silent-install permission is checked instead.
              if (!PackageInfoHolder.info.getPackageName().equals(info.getPkgName()))
              {
                Context context = manager.getContext();
                try
                {
                  if (context.getPackageManager()
                      .checkPermission("android.permission.INSTALL_PACKAGES",
                      context.getPackageName()) == 0)
                  {
                    break permissionChecked;
                  }
                }
                catch (Exception e)
                {
                  // treated as a missing permission
                }
                UpgradeLog.debug("ExtendUtils", "adjustLightDownloadLevel has no install package permission");
                if (ExtendUtils.isSilentOnly())
                {
                  newLevel = -1;
                  break adjust;
                }
                newLevel = 1;
                break adjust;
              }
              if (!ExtendUtils.hasSilentInstallPermission(manager.getContext()))
              {
                UpgradeLog.debug("ExtendUtils", "adjustLightDownloadLevel has no silent permission");
                if (ExtendUtils.isSilentOnly())
                {
                  newLevel = -1;
                  break adjust;
                }
                newLevel = 1;
                break adjust;
              }
            }
            // light upgrades only take patches below 10 MB
            if (info.patchSize >= 10485760)
            {
              UpgradeLog.debug("ExtendUtils", "adjustLightDownloadLevel patchSize over limit");
              // Besides being demoted, an oversized patch queues a ModuleBridgeTask, as the
              // push-flag case above does.
              ThreadPool.getExecutor().execute(new ModuleBridgeTask());
              if (!ExtendUtils.isSilentOnly())
              {
                newLevel = 1;
              }
              else
              {
                newLevel = -1;
              }
            }
            else if (info.silentUpgradeNetConfig == 0)
            {
              UpgradeLog.debug("ExtendUtils", "adjustLightDownloadLevel netConfig is wifi and mobile");
            }
            else
            {
              // This is the same network matching as the level-8 rule above. In silent-only mode
              // the mismatch is also sent through reportFlag before the level becomes -1.
              int currentType = NetworkUtils2.getActiveNetworkType(manager.getContext());
              if (currentType == 1 && info.silentUpgradeNetConfig != 1)
              {
                UpgradeLog.debug("ExtendUtils", "adjustLightDownloadLevel netConfig is not wifi");
                if (ExtendUtils.isSilentOnly())
                {
                  manager.getReportCallback().reportFlag("-1", "network wifi not match", "", "", true);
                }
                if (!ExtendUtils.isSilentOnly())
                {
                  newLevel = 1;
                }
                else
                {
                  newLevel = -1;
                }
              }
              else if (currentType == 0 && info.silentUpgradeNetConfig != 2)
              {
                UpgradeLog.debug("ExtendUtils", "adjustLightDownloadLevel netConfig is not mobile");
                if (ExtendUtils.isSilentOnly())
                {
                  manager.getReportCallback().reportFlag("-1", "network traffic not match", "", "", true);
                }
                if (!ExtendUtils.isSilentOnly())
                {
                  newLevel = 1;
                }
                else
                {
                  newLevel = -1;
                }
              }
            }
          }
        }
      }
      else
      {
        UpgradeLog.debug("ExtendUtils", "adjustUpdateLevel  check by user");
        newLevel = 1;
      }
    }
    // Bit 8 turns a final -1 into 1, but the oversea check below runs afterwards and can still set
    // -1.
    info.level = newLevel;
    if ((sFlagLocal.get().intValue() & 8) == 8 && info.level == -1)
    {
      info.level = 1;
    }
    if (ExtendUtils.isOverseaRestricted(info))
    {
      UpgradeLog.info("ExtendUtils", "OverSeaLevelCompliance : from" + ExtendUtils.getModeName(info.level) + " to -1");
      info.level = -1;
    }
    else
    {
      UpgradeLog.info("ExtendUtils", "adjustUpdateLevel adjust upgrade level is " + ExtendUtils.getModeName(info.level) + " level: " + info.level);
    }
    // The report carries the self-upgrade URL (empty when there is no app bridge), the original
    // level, and the patch version or "0" without a patch. The cast below requires the bridge to
    // be a NormalUrlPathImpl, or a ClassCastException is thrown.
    HashMap map = new HashMap<>();
    ModuleBridgeManager manager = ModuleManagerHolder.manager;
    UrlPathBridge appBridge = manager.appBridge;
    String appParam;
    if (appBridge == null)
    {
      appParam = "";
    }
    else
    {
      Application application = manager.application;
      appParam = ((NormalUrlPathImpl) appBridge).getSelfUpgradeUrl(application);
    }
    map.put("d_param1", appParam);
    map.put("d_param2", String.valueOf(info.originalLevel));
    map.put("d_param4", TextUtils.isEmpty(info.patch) ? "0" : info.getPatchVersion());
    ExtendUtils.reportEvent(info.getPkgName(), "00022|165", String.valueOf(info.vercode),
        String.valueOf(info.level), ExtendUtils.getReportInfo(info),
        String.valueOf(info.originalLevel), map);
    // The filename is the host package, "_" and the target package when they differ, otherwise
    // just the target package, followed by ".patch" or ".apk". Example: host "a.b" updating "c.d"
    // with a patch gives "a.b_c.d.patch".
    StringBuilder builder = new StringBuilder();
    PackageInfoWrapper packageInfo = PackageInfoHolder.info;
    if (!packageInfo.getPackageName().equals(info.getPkgName()))
    {
      builder.append(packageInfo.getPackageName());
      builder.append("_");
      builder.append(info.getPkgName());
    }
    else
    {
      builder.append(info.getPkgName());
    }
    UpgradeLog.info("ExtendUtils", "adjustUpdateLevel original doDownload filename is " + info.filename);
    if (!TextUtils.isEmpty(info.patch))
    {
      builder.append(".patch");
    }
    else
    {
      builder.append(".apk");
    }
    info.filename = builder.toString();
    UpgradeLog.info("ExtendUtils", "adjustUpdateLevel adjust doDownload filename is " + info.filename);
    UpgradeLog.info("ResponseChain", "adjustUpdateLevel original doDownload is isSlient " + info.isSlient);
    int level = info.level;
    // isSlient follows only the final level, so a level demoted above to 1 or -1 also clears it.
    info.isSlient = level == 7 || level == 2 || level == 8 || level == 10;
    UpgradeLog.info("ResponseChain", "adjustUpdateLevel adjust doDownload is isSlient " + info.isSlient);
    // This step never stops the chain itself; its outcome is carried in info.level.
    return true;
  }
}

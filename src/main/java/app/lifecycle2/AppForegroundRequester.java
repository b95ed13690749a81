/*
 * Tracks whether the app is in the foreground and decides when returning to it should fire a
 * remote-config request. onAppBackground pauses the timed request task and marks a refresh as
 * needed. onLastActivityDestroyed sets that mark from the backgroundStart setting. onAppForeground
 * posts one request, tagged FROM_PUSH if a push is pending and FROM_APP_FOREGROUND otherwise, and
 * then clears the mark. Each handler updates the foreground flag first and does nothing more until
 * RenreNiaConfiguration reports it is initialized.
 */
package app.lifecycle2;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import app.renrenia.RenreNiaConfiguration;

import app.util2.H5Log;
import app.util2.LazyValue;

public class AppForegroundRequester {

  /**
   * Lazily built singleton. The private constructor makes getInstance the only way to reach the
   * shared flags.
   */
  private static final LazyValue<AppForegroundRequester> instanceHolder = new LazyValue<AppForegroundRequester>() {
    @Override
    protected AppForegroundRequester create() {
      return new AppForegroundRequester();
    }
  };

  // app是否位于前台
  private boolean foreground = false;

  // 是否打开app时发起请求
  private boolean needRefresh = false;

  // 下次打开app前，有静默推送
  private boolean pushPending = false;

  public static AppForegroundRequester getInstance() {
    return instanceHolder.get();
  }

  public void onAppBackground() {
    foreground = false;
    // The refresh mark is set before the initialization check, so a background event that arrives
    // before init still leads to a request on a later foreground after init.
    needRefresh = true;

    if (!RenreNiaConfiguration.getInstance().isInitialized()) {
      return;
    }

    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
      H5Log.logInfo("AppLifecycle", "关闭轮询任务 for AppBackground");
    } else {
      H5Log.logInfo("AppLifecycle", "pause request for AppBackground");
    }

    RemoteConfigManager.getInstance().pauseRequestTimingTask();
  }

  public void onLastActivityDestroyed() {
    foreground = false;

    if (!RenreNiaConfiguration.getInstance().isInitialized()) {
      return;
    }

    // If backgroundStart is false, leaving through the last destroyed activity cancels the refresh
    // that onAppBackground may have requested, so the next foreground sends nothing.
    if (RenreNiaConfiguration.getInstance().backgroundStart) {
      needRefresh = true;
    } else {
      needRefresh = false;
    }
  }

  public void onAppForeground() {
    foreground = true;

    if (!RenreNiaConfiguration.getInstance().isInitialized()) {
      return;
    }

    if (needRefresh) {
      // The pending-push flag is used once. It is cleared before posting, so the next refresh is
      // tagged FROM_APP_FOREGROUND unless the flag is set again.
      if (pushPending) {
        // 处理发起请求的标志
        pushPending = false;
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
          if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("AppLifecycle", "发起轮询任务 for AppForeground FROM_PUSH");
          } else {
            H5Log.logInfo("AppLifecycle", "request for AppForeground FROM_PUSH");
          }
          RemoteConfigManager.getInstance().postRequestFrom(RemoteConfigManager.RequestFrom.FROM_PUSH);
        }
      } else {
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
          if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("AppLifecycle", "发起轮询任务 for AppForeground FROM_APP_FOREGROUND");
          } else {
            H5Log.logInfo("AppLifecycle", "request for AppForeground FROM_APP_FOREGROUND");
          }
          RemoteConfigManager.getInstance().postRequestFrom(RemoteConfigManager.RequestFrom.FROM_APP_FOREGROUND);
        }
      }
      // The mark is cleared even when isBaseEnabled is false, so one background/foreground cycle
      // yields at most one request attempt.
      needRefresh = false;
    }
  }

  public void setNeedRefresh(boolean needRefresh) {
    this.needRefresh = needRefresh;
  }

  public void setForeground(boolean foreground) {
    this.foreground = foreground;
  }

  private AppForegroundRequester() {
  }
}

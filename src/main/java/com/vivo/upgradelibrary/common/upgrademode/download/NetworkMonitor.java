/*
 * Holds the network listener for one DownloadUpgradeTask. register picks a broadcast receiver
 * below Lollipop and a NetworkCallback otherwise; the task's unregisterNetworkListener removes it.
 * A non-null listener field serves as the registered flag, and both listeners reach the task
 * through task.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.CompatUtils;

public final class NetworkMonitor {
  
  public final DownloadUpgradeTask task;
  public NetChangeReceiver receiver;
  public NetCallback networkCallback;
  /**
   * Set lazily by NetCallback.onAvailable, not by register.
   */
  public ConnectivityManager connectivityManager;
  
  public NetworkMonitor(DownloadUpgradeTask task) {
    this.task = task;
  }
  
  public final void register(Context context) {
    if (context == null) {
      return;
    }
    // A non-null listener means one is still registered, so repeated calls from the retry paths do
    // not register twice.
    if (receiver != null || networkCallback != null) {
      return;
    }
    if (task == null) {
      return;
    }
    if (CompatUtils.isBelowLollipop()) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      if (receiver == null) {
        receiver = new NetChangeReceiver(this);
      }
      context.registerReceiver(receiver, filter);
      UpgradeLog.debug("NetWorkChangeUtils", "register mNet21Below");
    } else {
      // A default request, so the callback is not limited to one transport.
      NetworkRequest request = new NetworkRequest.Builder().build();
      try {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
          if (networkCallback == null) {
            networkCallback = new NetCallback(this);
          }
          // Stays registered until NetCallback.unregister, which the task reaches through
          // unregisterNetworkListener.
          connectivityManager.registerNetworkCallback(request, networkCallback);
          UpgradeLog.debug("NetWorkChangeUtils", "register mNet21Up");
        }
      } catch (Exception e) {
        UpgradeLog.debugWithException("NetWorkChangeUtils", "Exception:" + e, e);
      }
    }
    
  }
}

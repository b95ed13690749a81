/*
 * Network callback that NetworkMonitor registers from Lollipop on. When any network becomes
 * available, it reads that network's transports and asks the owning task to retry over mobile,
 * over wifi, or over both. It keeps a ConnectivityManager on the shared monitor, and it clears the
 * monitor's callback field when it unregisters.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

public final class NetCallback extends ConnectivityManager.NetworkCallback {
  
  public final NetworkMonitor monitor;
  
  public NetCallback(NetworkMonitor monitor) {
    this.monitor = monitor;
  }
  
  /**
   * The monitor's field is cleared only after unregistering succeeds, so if the service is null
   * the monitor still counts as registered; exceptions are logged.
   */
  public final void unregister(Context context) {
    try {
      ConnectivityManager cm = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
        cm.unregisterNetworkCallback(this);
        monitor.networkCallback = null;
      }
    } catch (Exception e) {
      UpgradeLog.debugWithException("NetWorkChangeUtils", "Exception:" + e, e);
    }
  }
  
  @Override
  public final void onAvailable(Network network) {
    super.onAvailable(network);
    UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Up: onAvailable");
    Context context = ModuleManagerHolder.manager.getContext();
    if (context == null) {
      return;
    }
    // Cached on the shared monitor so that later callbacks reuse it.
    if (monitor.connectivityManager == null) {
      try {
        monitor.connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
      } catch (Exception e) {
        UpgradeLog.debugWithException("NetWorkChangeUtils", "Exception:" + e, e);
      }
    }
    if (monitor.connectivityManager == null) {
      UpgradeLog.debug("NetWorkChangeUtils", "get ConnectivityManager failed!!!");
      return;
    }
    NetworkCapabilities networkCapabilities = monitor.connectivityManager
        .getNetworkCapabilities(network);
    if (networkCapabilities == null) {
      UpgradeLog.debug("NetWorkChangeUtils", "get networkCapabilities failed!!!");
      return;
    }
    // The two checks are separate: a network with both cellular and wifi transports triggers
    // retryOnMobile and then retryOnWifi.
    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Up: mobile");
      if (monitor.task != null) {
        monitor.task.retryOnMobile();
      }
    } else {
      UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Up: change");
    }
    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
      UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Up: wifi");
      if (monitor.task != null) {
        monitor.task.retryOnWifi();
      }
    }
  }
  
  @Override
  public final void onLost(Network network) {
    super.onLost(network);
    UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Up: onLost");
  }
}

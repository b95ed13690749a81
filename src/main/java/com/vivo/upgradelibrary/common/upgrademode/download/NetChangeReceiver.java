/*
 * Broadcast receiver used below Lollipop. On each connectivity broadcast it reads the mobile and
 * wifi states and asks the monitor's task to retry on whichever one is connected, mobile first.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

public final class NetChangeReceiver extends BroadcastReceiver {

  public final NetworkMonitor monitor;
  
  public NetChangeReceiver(NetworkMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    UpgradeLog.debug("NetWorkChangeUtils", "net workchange");
    // Broadcasts with any other action are ignored.
    if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      return;
    }
    try {
      // getNetworkInfo returns null for a type the device lacks; the exception that follows is
      // caught below, so neither retry runs for that broadcast.
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      //mobile network
      NetworkInfo.State gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
          .getState();
      //Wifi
      NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
          .getState();
      
      // Checked separately, so when both are connected the mobile retry runs before the wifi
      // retry.
      if (NetworkInfo.State.CONNECTED == gprs) {
        UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Below: mobile");
        if (monitor.task != null) {
          monitor.task.retryOnMobile();
        }
      } else {
        UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Below: change");
      }
      if (NetworkInfo.State.CONNECTED == wifi) {
        UpgradeLog.debug("NetWorkChangeUtils", "NetWorkChange21Below: wifi");
        if (monitor.task != null) {
          monitor.task.retryOnWifi();
        }
      }
    } catch (Exception e) {
      UpgradeLog.debugWithException("NetWorkChangeUtils", "Exception:" + e, e);
    }
  }
}

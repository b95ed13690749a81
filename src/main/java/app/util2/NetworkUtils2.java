/*
 * Classifies the active network as 0 for none, 1 for mobile or 2 for Wi-Fi, and isNetworkAvailable
 * treats any nonzero code as connected.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接相关工具类
 */
public class NetworkUtils2 {

  public static int getNetworkType(Context context) {
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = cm.getActiveNetworkInfo();
      if (info == null) {
        return 0;
      }

      if (info.getState() != NetworkInfo.State.CONNECTED) {
        return 0;
      }

      int type = info.getType();
      if (type == ConnectivityManager.TYPE_WIFI) {
        return 2;
      }

      if (type == ConnectivityManager.TYPE_MOBILE) {
        return 1;
      }
    } catch (Exception e) {
      // Any exception, including one from a null context, yields 0.
      e.printStackTrace();
      return 0;
    }

    // Connected types other than Wi-Fi and mobile, such as Ethernet, are also reported as 2.
    return 2;
  }

  public static boolean isNetworkAvailable(Context context) {
    if (context == null) {
      return false;
    } else {
      return getNetworkType(context) != 0;
    }
  }
}

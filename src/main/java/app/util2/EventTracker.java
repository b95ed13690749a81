package app.util2;

import android.text.TextUtils;

import app.renrenia.RenreNiaConfiguration;

/**
 * 数据上报
 */
public class EventTracker {

  /**
   * 上报数据，数据参数设为空串
   *
   * @param trackId 数据事件ID
   */
  public static void track(String trackId) {
    // 在本处统一判断
    if (TextUtils.isEmpty(trackId)) {
      return;
    }

    // An empty trackId is dropped here, so listeners never see it; the param is sent as "" rather
    // than null.
    RenreNiaConfiguration.getInstance().eventListener.onEvent(trackId, "");
  }

  /**
   * 上报数据
   *
   * @param trackId 数据事件ID
   * @param param 数据内容参数
   */
  public static void track(String trackId, String param) {
    // 在本处统一判断
    if (TextUtils.isEmpty(trackId)) {
      return;
    }

    RenreNiaConfiguration.getInstance().eventListener.onEvent(trackId, param);
  }
}

/*
 * Registers two JS-bridge handlers that let a web or Weex page start a share and learn how it
 * ended. "shareH5" turns the page's JSON into an in-app ShareHelper dialog, while "share"
 * validates a payload and passes it to DirectShareHelper.shareToWeixin. Both paths store the
 * bridge callback in the shared callback field. shareListener, sendShareResult and
 * sendErrorCallback later answer through that field, so a newer call takes over the reply an
 * earlier share would have received. release and closeShareDialog unregister the helpers'
 * receivers when the host goes away.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;
import com.vivo.wallet.service.share.DirectShareHelper;
import com.vivo.wallet.service.share.ShareCallback;
import com.vivo.wallet.service.share.ShareHelper;

import app.calbeno.weex.CallbackWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareJsInterface extends BaseInterface {
  public static ChangeQuickRedirect changeQuickRedirect;


  // 钱包内的分享弹框
  private ShareHelper shareHelper;

  // 直接唤端吊起对应的分享
  private DirectShareHelper directShareHelper;

  /**
   * Callback of the latest accepted bridge call. Both handlers overwrite it before sharing, and
   * every reply path reads it, so only the most recent caller is answered.
   */
  private CallbackWrapper callback;

  /**
   * Used only by the "share" handler to drop repeated calls with the same callback name. An empty
   * or null name is never stored, so such calls are never treated as repeats.
   */
  private String lastCallbackId = "999"; // 记录最后一次分享的回调id

  public ShareJsInterface(@NonNull CommonWebView webView) {
    super(webView);

  }

  /**
   * Each method starts with a PatchProxy check. When an installed ChangeQuickRedirect reports
   * isSupported, the replacement has already run and the body below is skipped.
   */
  @Override public void initJSHander() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13296,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    JsBridgeUtil.registerHandler(webView, weexContext, "shareH5",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper cb) {
            if (PatchProxy.proxy(new Object[]{data, cb}, this, changeQuickRedirect,
                false, 13304, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            LogUtils2.debug("H5ShareJsInterface",
                "call shareH5 and callback id : " + cb.getName());
            // Calls inside DoubleClickHelper's fast-click window are dropped silently. They
            // neither answer cb nor replace the stored callback.
            if (!DoubleClickHelper.isFastDoubleClick()) {
              callback = cb;
              shareH5(data);
            }
          }
        });

    JsBridgeUtil.registerHandler(webView, weexContext, "share",
        new JsBridgeUtil.HandlerRegistry() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void register(String data, CallbackWrapper cb) {
            if (PatchProxy.proxy(new Object[]{data, cb}, this, changeQuickRedirect,
                false, 13305, new Class[]{String.class, CallbackWrapper.class},
                Void.TYPE).isSupported) {
              return;
            }
            LogUtils2.debug("H5ShareJsInterface", "call share and callback id " + cb.getName());

            // Example: a call named "cb_7" following another "cb_7" returns here without a reply,
            // while a later "cb_8" proceeds.
            if (lastCallbackId.equals(cb.getName())) {
              LogUtils2.debug("H5ShareJsInterface", "this call back id equal last call back id");
              return;
            }
            if (!TextUtils.isEmpty(cb.getName())) {
              lastCallbackId = cb.getName();
            }

            callback = cb;

            // This check runs after lastCallbackId and callback were updated. A call made with no
            // live activity therefore still uses up its callback id and gets no reply.
            if (baseActivityRef == null || baseActivityRef.get() == null) {
              LogUtils2.error("H5ShareJsInterface", "shareH5 BaseActivity is null");
              return;
            }

            directShare(data);
          }
        });
  }

  /**
   * Shared by both helpers. onShareFinished closes the in-app dialog only after a successful
   * share, and onShareResult forwards every result to the page.
   */
  private ShareCallback shareListener = new ShareCallback() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override public void onShareFinished(String shareWay, boolean result) {
      if (PatchProxy.proxy(new Object[]{shareWay, new Byte(result ? (byte) 1 : (byte) 0)}, this,
          changeQuickRedirect, false, 13306, new Class[]{String.class, boolean.class},
          Void.TYPE).isSupported) {
        return;
      }
      // Null when only the direct path has been used, or after closeShareDialog, because there is
      // then no dialog to dismiss.
      if (shareHelper != null) {
        if (result) {
          shareHelper.dismissShareDialog();
        }
      }
    }

    @Override public void onShareResult(int resultCode, String shareWay, boolean result) {
      if (PatchProxy.proxy(
          new Object[]{resultCode, shareWay, new Byte(result ? (byte) 1 : (byte) 0)}, this,
          changeQuickRedirect, false, 13307, new Class[]{int.class, String.class, boolean.class},
          Void.TYPE).isSupported) {
        return;
      }
      LogUtils2.info("H5ShareJsInterface", "onShareComplete " + resultCode + " and " + shareWay);
      sendShareResult(resultCode, shareWay, result);
    }
  };

  /**
   * Unregisters receivers but keeps both helper instances. closeShareDialog is the path that also
   * drops shareHelper.
   */
  public void release() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13303,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (shareHelper != null) shareHelper.unregisterReceivers();

    if(directShareHelper != null) directShareHelper.unregister();
  }

  public void closeShareDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13297,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // A failing dismiss or unregister is only logged. shareHelper is nulled only when both
    // succeed, and in that case doShare builds a fresh helper on the next share.
    try {
      if (shareHelper != null) {
        shareHelper.dismissShareDialog();
        shareHelper.unregisterReceivers();
        shareHelper = null;
      }
    } catch (Exception e) {
      LogUtils2.error("H5ShareJsInterface", "close share dialog error");
    }
  }

  /**
   * 上报重要分享流程事件相应结果
   */
  private void sendShareResult(int resultCode, String shareWay, boolean result) {
    if (PatchProxy.proxy(
        new Object[]{resultCode, shareWay, new Byte(result ? (byte) 1 : (byte) 0)},
        this, changeQuickRedirect, false, 13302,
        new Class[]{int.class, String.class, boolean.class},
        Void.TYPE).isSupported) {
      return;
    }
    // The result flag picks the reply form. True sends JSON such as
    // {"resultCode":0,"shareWay":"..."} through callbackWithResult. False sends status "00" with a
    // fixed message and leaves out resultCode and shareWay.
    try {
      JSONObject obj = new JSONObject();
      obj.put("resultCode", resultCode);
      obj.put("shareWay", shareWay);
      if (result) {
        callbackWithResult(callback, true, obj.toString());
      } else {
        callbackWithStatus(callback, "00", "成功");
      }
    } catch (JSONException e) {
      // JSONException is not among the error types throwIfFatal rethrows, so execution always
      // continues to the failure reply that matches result.
      io.reactivex.exceptions.Exceptions.throwIfFatal(e);
      if (result) {
        callbackWithResult(callback, false, null);
      } else {
        callbackWithStatus(callback, "99", "出错了，请稍后再试");
      }
    }
  }

  /**
   * 统一出错回调
   */
  private void sendErrorCallback(boolean isVivo) {
    if (PatchProxy.proxy(new Object[]{new Byte(isVivo ? (byte) 1 : (byte) 0)}, this,
        changeQuickRedirect, false, 13301, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }
    LogUtils2.debug("H5ShareJsInterface", "setErrorCallBackMsg and isVivo : " + isVivo);
    // Mirrors the two reply forms of sendShareResult: a bare failure result when isVivo is set,
    // otherwise status "99" with a fixed message.
    if (isVivo) {
      callbackWithResult(callback, false, null);
    } else {
      callbackWithStatus(callback, "99", "参数错误，请稍后重试");
    }
  }

  /**
   * H5通过js传递分享时弹出钱包的分享弹框
   */
  private void shareH5(String shareInfo) {
    if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect,
        false, 13298, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // No reply is sent here, because doShare needs the activity to build ShareHelper.
    if (baseActivityRef == null || baseActivityRef.get() == null) {
      LogUtils2.error("H5ShareJsInterface", "shareH5 BaseActivity is null");
      return;
    }

    // Empty input is reported as a failure that echoes the empty data back to the page.
    if (TextUtils.isEmpty(shareInfo)) {
      callbackWithResult(callback, false, shareInfo);
    } else {
      doShare(shareInfo);
    }
  }

  /**
   * 钱包内弹框分享
   */
  public void doShare(String shareInfo) {
    if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect,
        false, 13299, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Any parse error or helper failure ends in the catch below, which reports failure and echoes
    // the original payload.
    try {
      JSONObject jsonObject = new JSONObject(shareInfo);
      String title = jsonObject.optString("shareTitle");
      String content = jsonObject.optString("shareContent");
      String description = jsonObject.optString("shareDesc");
      // 分享URL
      String shareUrl = jsonObject.optString("shareUrl");
      // 分享图片
      String shareImg = jsonObject.optString("shareImg");

      String shareChannel = jsonObject.optString("shareType");
      String shareSource = jsonObject.optString("shareScene");

      // Created on first use with the activity current at that moment. It is then reused for later
      // shares until closeShareDialog clears it.
      if (shareHelper == null) {
        shareHelper = new ShareHelper(baseActivityRef.get());
      }
      // title is the only field checked. optString turns every missing field into "", so a payload
      // without shareTitle is answered as a failure.
      if (!TextUtils.isEmpty(title)) {
        // Listener, channel and source are set before share and showShareDialog, so the dialog
        // opens with this call's values.
        shareHelper.setShareListener(shareListener);
        shareHelper.setShareChannel(shareChannel);
        shareHelper.setShareSource(shareSource);
        shareHelper.share(title, content, description, shareUrl, shareImg, -1);
        shareHelper.showShareDialog();
      } else {
        callbackWithResult(callback, false, shareInfo);
      }
    } catch (Exception e) {
      LogUtils2.error("H5ShareJsInterface", "doShare error");
      callbackWithResult(callback, false, shareInfo);
    }
  }


  /**
   * 唤端直接分享url，图片等
   */
  public void directShare(String shareInfo) {
    if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect,
        false, 13300, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (TextUtils.isEmpty(shareInfo)) {
      sendErrorCallback(false);
      return;
    }
    // Declared outside the try so the catch can use the flag if it was already parsed. If the JSON
    // itself fails to parse, the flag stays false and the status-form reply is used.
    boolean isVivo = false;
    try {
      JSONObject jsonObject = new JSONObject(shareInfo);

      // optInt yields 0 for a missing or unparsable field, so an absent shareType or mediaType
      // becomes 0.
      int bizShareFrom = jsonObject.optInt("shareType");

      int mediaType = jsonObject.optInt("mediaType"); // 分享类型 1: 文本 2: 图片 5: 网页

      String title = jsonObject.optString("title");

      String text = jsonObject.optString("text"); // 为文字类型时候需要的对象

      String description = jsonObject.optString("description");

      String thumbData = jsonObject.optString("thumbData");
      String webpageUrl = jsonObject.optString("webpageUrl"); // url

      String imageData = jsonObject.optString("imageData");

      isVivo = jsonObject.optBoolean("isVivo", false);

      // Only media types 1, 2 and 5 have a required field checked. Any other value, including 0,
      // reaches the helper unchecked. Example: {"mediaType":2,"imageData":""} fails here with the
      // reply chosen by isVivo.
      if (mediaType == 1) {
        if (TextUtils.isEmpty(text)) {
          sendErrorCallback(isVivo);
          return;
        }
      } else if (mediaType == 2) {
        if (TextUtils.isEmpty(imageData)) {
          sendErrorCallback(isVivo);
          return;
        }
      } else if (mediaType == 5) {
        if (TextUtils.isEmpty(webpageUrl)) {
          sendErrorCallback(isVivo);
          return;
        }
      }

      // Built once and reused. release unregisters it but does not clear the reference.
      if(directShareHelper == null){
        directShareHelper = new DirectShareHelper(baseActivityRef.get(), shareListener);
      }

      // The outcome arrives later through shareListener, not as a return value from this call.
      directShareHelper.shareToWeixin(bizShareFrom, mediaType, title, text,
          description, thumbData, webpageUrl, imageData);
    } catch (Exception e) {
      LogUtils2.error("H5ShareJsInterface", "directShare error");
      sendErrorCallback(isVivo);
    }
  }

  public ShareJsInterface(@NonNull BaseActivity activity, @NonNull CommonWebView webView,
      WeexJsbRegistry weexRegistry) {
    super(activity, webView, weexRegistry);
  }

  public ShareJsInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView webView,
      WeexJsbRegistry weexRegistry) {
    super(fragment, webView, weexRegistry);
  }
}

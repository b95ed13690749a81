/*
 * Registers the user's fingerprint for payment by posting the pay apk's service tag to the
 * fingerprint registration URL and forwarding the outcome to the FingerprintView. As the request
 * is issued, a main-thread Handler schedules a hint message 500 ms later. The hintShown flag
 * records whether that hint appeared, so the view can be told when the request actually starts.
 * Every callback checks the inherited view before using it. detach clears the view and cancels the
 * pending hint, so late responses after detach reach nothing.
 */
package app.cashier.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.resources.bean.RegisterFpResponse;

import java.util.HashMap;
import java.util.Map;

import app.api.FinanceUrls;

import http.HttpManager;

import pay.apk.PayApkUtils;

import pay.core.FingerprintView;

import okhttp3.Call;
import okhttp3.Request;

import network.callback.JsonCallback;

public class FingerprintPresenter extends pay.core.FingerprintPresenter {

  //Robust修改开始
  public static ChangeQuickRedirect changeQuickRedirect;
  //Robust修改结束

  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Used only to resolve the hint string resource.
   */
  private final Context context;
  /**
   * Set once the delayed hint is on screen; read and reset in the request's onStart.
   */
  private boolean hintShown;
  // 请求耗时较长时提示用户
  private final Runnable hintRunnable = new Runnable() {

    //Robust修改开始
    public static ChangeQuickRedirect changeQuickRedirect;
    //Robust修改结束

    @Override
    public void run() {

      // If a Robust patch supports this method, the patch runs instead and the original body is
      // skipped; the same guard opens every method below.
      if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8642, new Class[]{},
          void.class).isSupported) {
        return;
      }

      // The hint can fire after detach or after the fragment is gone, so both cases skip it.
      if (view == null) {
        return;
      }
      if (!ActivityUtils.isFragmentAlive(view.getFragment())) {
        return;
      }
      view.onFpMessage(context.getResources().getString(ResourceIds.FP_HINT));
      // Lets onStart know the hint is showing.
      hintShown = true;
    }
  };

  public FingerprintPresenter(Context context, FingerprintView view) {
    super(view);
    this.context = context;
  }

  /**
   * Restarts the 500 ms delay; removing the runnable first leaves only one pending hint, e.g.
   * calls at 0 ms and 300 ms show it once, at 800 ms.
   */
  private void scheduleHint() {

    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8636, new Class[]{},
        void.class).isSupported) {
      return;
    }

    handler.removeCallbacks(hintRunnable);
    handler.postDelayed(hintRunnable, 500L);
  }

  /**
   * hasBalance is not sent; it is captured and handed back with a successful result.
   * fromPayShowNormalError adds the flag "1" only when true, so false omits the key.
   */
  public void registerFingerprint(String requestTag, boolean hasBalance, boolean fromPayShowNormalError) {

    if (PatchProxy.proxy(new Object[]{requestTag, new Byte(hasBalance ? (byte) 1 : (byte) 0),
        new Byte(fromPayShowNormalError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
        8634, new Class[]{String.class, boolean.class, boolean.class}, void.class).isSupported) {
      return;
    }

    LogUtils2.debug("CashierPayTypePresenter", "register fingerprint start");
    Map<String, String> requestParams = new HashMap<>();
    requestParams.put("serviceId", PayApkUtils.getPayApkTag());
    if (fromPayShowNormalError) {
      requestParams.put("fromPayShowNormalError", "1");
    }
    // Asynchronous: this method returns at once, and all view updates happen in the callback.
    HttpManager.post().setUrl(FinanceUrls.fingerprintRegisterUrl)
        .setParams(requestParams).setTag(requestTag).prepare().enqueue(new JsonCallback<RegisterFpResponse>() {

      //Robust修改开始
      public static ChangeQuickRedirect changeQuickRedirect;
      //Robust修改结束

      @Override
      public void onStart(int id) {

        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
            8638, new Class[]{int.class}, void.class).isSupported) {
          return;
        }

        super.onStart(id);
        // Cancels a hint that has not fired yet; if it already fired, onFpStart tells the view and
        // the flag is cleared for the next attempt.
        handler.removeCallbacks(hintRunnable);
        if (view == null) {
          return;
        }
        if (hintShown) {
          view.onFpStart();
          hintShown = false;
        }
      }

      @Override
      public void onRequest(Request request, int id) {

        if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect,
            false, 8637, new Class[]{Request.class, int.class}, void.class).isSupported) {
          return;
        }

        super.onRequest(request, id);
        // Starts the 500 ms hint timer as the request is issued.
        scheduleHint();
      }

      @Override
      public void onFailure(Call call, Exception e, int id) {

        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect,
            false, 8639, new Class[]{Call.class, Exception.class, int.class}, void.class)
            .isSupported) {
          return;
        }

        // Transport failures carry no response, so the view gets a null error.
        LogUtils2.info("CashierPayTypePresenter",
            "register fingerprint onError:" + e);
        if (view != null) {
          view.onFpRegisterError(null);
        }
      }

      @Override
      public void onSuccess(final RegisterFpResponse obj, int id) {

        if (PatchProxy.proxy(new Object[]{obj, new Integer(id)}, this, changeQuickRedirect, false,
            8641, new Class[]{Object.class, int.class}, void.class).isSupported) {
          return;
        }

        // Delegates to handleRegisterResponse, which does all the checks.
        handleRegisterResponse(obj, id);

      }

      public void handleRegisterResponse(RegisterFpResponse response, int id) {

        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect,
            false, 8640, new Class[]{RegisterFpResponse.class, int.class}, void.class)
            .isSupported) {
          return;
        }

        // A detached presenter drops the response.
        if (view == null) {
          return;
        }

        // A missing body or missing data counts as an error; whatever arrived, possibly null, is
        // passed along.
        if (response == null || response.getData() == null) {
          view.onFpRegisterError(response);
          return;
        }

        LogUtils2.info("CashierPayTypePresenter",
            "register fingerprint onResponse code:" + response.getCode());
        // Only code "0" counts as success; e.g. code "1" with data present still goes to
        // onFpRegisterError.
        if ("0".equals(response.getCode())) {
          view.onFpRegisterResult(response, hasBalance);
        } else {
          view.onFpRegisterError(response);
        }
      }

    });
  }

  public void detach() {

    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8635, new Class[]{},
        void.class).isSupported) {
      return;
    }

    // Nulling the view stops callbacks and the hint from touching the UI; removing the runnable
    // drops a hint still queued for up to 500 ms.
    view = null;
    handler.removeCallbacks(hintRunnable);
  }
}

/*
 * Drives SMS verification for payments through three independent POST requests: fetching a code,
 * checking the entered code, and running a risk check by authFlowNo. Each request carries the
 * requestTag given at construction and reports to the SmsVerifyView from its callback, passing
 * null on transport failure. Responses are dropped once the inherited view is null. The code fetch
 * builds on the caller's BaseRequestParams, taking its URL and parameters from there, while the
 * other two requests use fixed FinanceUrls endpoints.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.VerifyRiskResult;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.SmsCodeResponse;
import com.vivo.wallet.resources.bean.VerifySmsResult;

import java.util.HashMap;
import java.util.Map;

import app.api.FinanceUrls;

import http.HttpManager;

import network.callback.JsonCallback;

import pay.core.SmsVerifyView;
import pay.core.SmsVerifyPresenter;

import okhttp3.Call;

/**
 * @Description :短信验证码逻辑
 */
public class SmsCodePresenter extends SmsVerifyPresenter {

  //Robust修改开始
  public static ChangeQuickRedirect changeQuickRedirect;
  //Robust修改结束

  private String requestTag;

  /**
   * requestTag is attached to every request this presenter sends.
   */
  public SmsCodePresenter(SmsVerifyView view, String requestTag) {
    super(view);
    this.requestTag = requestTag;
  }

  /**
   * 获取短信验证码
   */
  public void getSmsCode(final BaseRequestParams params, final String busToken, String tradeOrderNo,
      final PayType type, final int scene, final boolean fromPayShowNormalError) {

    // If a Robust patch supports this method, it runs instead of the body; each method and
    // callback below opens with the same guard.
    if (PatchProxy.proxy(new Object[]{params, busToken, tradeOrderNo, type, new Integer(scene),
        new Byte(fromPayShowNormalError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
        false, 8606, new Class[]{BaseRequestParams.class, String.class, String.class,
            PayType.class, int.class, boolean.class}, void.class).isSupported) {
      return;
    }

    // Without params or a URL nothing is sent and the view gets no callback at all.
    if (params == null || TextUtils.isEmpty(params.getUrl())) {
      LogUtils2.debug("CashierSmsDialogPresenter",
          "getSmsCode requestUrl is null");
      return;
    }
    LogUtils2.debug("CashierSmsDialogPresenter", "get smscode start");
    // The keys below are put into the map returned by getParams, adding to or replacing what it
    // holds.
    final Map<String, String> requestParams = params.getParams();
    // Scene 6 forces a fixed sceneType; any other scene takes the value from params.
    if(scene == 6){
      requestParams.put("sceneType", "digital_currency_pay_code");
    } else {
      requestParams.put("sceneType", params.getSmsCodeScene());
    }
    requestParams.put("tradeOrderNo", tradeOrderNo);
    // requestNo wins when non-empty; e.g. a requestNo of "" or null falls back to the busToken
    // argument.
    requestParams
        .put("busToken", TextUtils.isEmpty(params.getRequestNo()) ? busToken : params.getRequestNo());
    // bankCardId is sent only when a pay type is given.
    if (type != null) {
      requestParams.put("bankCardId", type.getCardId());
    }
    // Sent as "1" only when true; false leaves the key out.
    if (fromPayShowNormalError) {
      requestParams.put("fromPayShowNormalError", "1");
    }
    LogUtils2.info("CashierSmsDialogPresenter",
        "start get smscode request params");
    // scene is captured, so every outcome below hands it back to the view.
    HttpManager.post().setUrl(params.getUrl())
        .setTag(requestTag).setParams(requestParams).prepare().enqueue(new JsonCallback<SmsCodeResponse>() {

      //Robust修改开始
      public static ChangeQuickRedirect changeQuickRedirect;
      //Robust修改结束

      @Override
      public void onFailure(Call call, Exception e, int id) {

        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect,
            false, 8613, new Class[]{Call.class, Exception.class, int.class}, void.class)
            .isSupported) {
          return;
        }

        // A failed request goes to onSmsCodeCountdown with a null response and the original scene.
        LogUtils2.error("CashierSmsDialogPresenter", "get smscode onError:", e);
        if (view != null) {
          view.onSmsCodeCountdown(null, scene);
        }
      }

      @Override
      public void onSuccess(final SmsCodeResponse obj, int id) {

        if (PatchProxy.proxy(new Object[]{obj, new Integer(id)}, this, changeQuickRedirect, false,
            8615, new Class[]{Object.class, int.class}, void.class).isSupported) {
          return;
        }

        // Delegates to handleSmsCodeResponse for the checks.
        handleSmsCodeResponse(obj, id);

      }

      public void handleSmsCodeResponse(SmsCodeResponse response, int id) {

        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect,
            false, 8614, new Class[]{SmsCodeResponse.class, int.class}, void.class)
            .isSupported) {
          return;
        }

        if (view == null) {
          return;
        }

        // Only code "0" calls onSmsCodeSuccess; a non-zero code passes the response to
        // onSmsCodeCountdown, and a null response passes null, both with the scene.
        if (response != null) {
          if ("0".equals(response.getCode())) {
            LogUtils2.info("CashierSmsDialogPresenter",
                "get smscode onResponse success");
            view.onSmsCodeSuccess(response);
          } else {
            LogUtils2.info("CashierSmsDialogPresenter",
                "get smscode onResponse fail");
            view.onSmsCodeCountdown(response, scene);
          }
        } else {
          view.onSmsCodeCountdown(null, scene);
        }
      }

    });
  }

  /**
   * 短信验证码校验
   */
  public void verifySmsCode(String checkCode, String authFlowNo, String mobile) {

    if (PatchProxy.proxy(new Object[]{checkCode, authFlowNo, mobile}, this, changeQuickRedirect,
        false, 8604, new Class[]{String.class, String.class, String.class}, void.class)
        .isSupported) {
      return;
    }

    // The arguments are not checked; null values go into the map as given.
    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("checkCode", checkCode);
    requestParams.put("authFlowNo", authFlowNo);
    requestParams.put("mobile", mobile);
    HttpManager.post().setUrl(FinanceUrls.smsVerifyUrl)
        .setTag(requestTag).setParams(requestParams).prepare()
        .enqueue(new JsonCallback<VerifySmsResult>() {

          //Robust修改开始
          public static ChangeQuickRedirect changeQuickRedirect;
          //Robust修改结束

          @Override
          public void onFailure(Call call, Exception e, int id) {

            if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this,
                changeQuickRedirect, false, 8607,
                new Class[]{Call.class, Exception.class, int.class}, void.class).isSupported) {
              return;
            }

            // Failure and success share onVerifySmsResult, with null marking a transport failure.
            if (view != null) {
              view.onVerifySmsResult(null);
            }
          }

          @Override
          public void onSuccess(final VerifySmsResult obj, int id) {

            if (PatchProxy.proxy(new Object[]{obj, new Integer(id)}, this, changeQuickRedirect,
                false, 8609, new Class[]{Object.class, int.class}, void.class).isSupported) {
              return;
            }

            // Delegates to handleVerifySmsResult.
            handleVerifySmsResult(obj, id);

          }

          public void handleVerifySmsResult(VerifySmsResult result, int id) {

            if (PatchProxy.proxy(new Object[]{result, new Integer(id)}, this, changeQuickRedirect,
                false, 8608, new Class[]{VerifySmsResult.class, int.class}, void.class)
                .isSupported) {
              return;
            }

            // The result is passed through unchanged, without checking its code, so the view must
            // interpret it.
            if (view != null) {
              view.onVerifySmsResult(result);
            }
          }
        });
  }

  /**
   * 风险校验
   */
  public void verifyRisk(String authFlowNo) {

    if (PatchProxy.proxy(new Object[]{authFlowNo}, this, changeQuickRedirect, false, 8605,
        new Class[]{String.class}, void.class).isSupported) {
      return;
    }

    HashMap<String, String> requestParams = new HashMap<>();
    requestParams.put("authFlowNo", authFlowNo);
    // Only authFlowNo is sent, to the fixed risk endpoint.
    HttpManager.post().setUrl(FinanceUrls.riskAuthParamUrl)
        .setTag(requestTag).setParams(requestParams).prepare().enqueue(new JsonCallback<VerifyRiskResult>() {

      //Robust修改开始
      public static ChangeQuickRedirect changeQuickRedirect;
      //Robust修改结束

      @Override
      public void onFailure(Call call, Exception e, int id) {

        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect,
            false, 8610, new Class[]{Call.class, Exception.class, int.class}, void.class)
            .isSupported) {
          return;
        }

        // As in verifySmsCode, null tells onVerifyRiskResult that the request failed.
        if (view != null) {
          view.onVerifyRiskResult(null);
        }
      }

      @Override
      public void onSuccess(final VerifyRiskResult obj, int id) {

        if (PatchProxy.proxy(new Object[]{obj, new Integer(id)}, this, changeQuickRedirect, false,
            8612, new Class[]{Object.class, int.class}, void.class).isSupported) {
          return;
        }

        // Delegates to handleVerifyRiskResult.
        handleVerifyRiskResult(obj, id);

      }

      public void handleVerifyRiskResult(VerifyRiskResult result, int id) {

        if (PatchProxy.proxy(new Object[]{result, new Integer(id)}, this, changeQuickRedirect,
            false, 8611, new Class[]{VerifyRiskResult.class, int.class}, void.class)
            .isSupported) {
          return;
        }

        if (view == null) {
          return;
        }
        // The result reaches the view unchecked, so a null body looks the same as a failure.
        view.onVerifyRiskResult(result);
      }
    });
  }
}

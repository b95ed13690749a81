/*
 * Sets and verifies the payment password for a PwdInputView. It SHA-256 hashes the entry, posts it
 * through HttpManager, and turns the JSON reply into view calls. setPassword picks a scene type
 * and an endpoint from the page type. It also stores businessType in a field that the analytics
 * helper reads when the callback runs. It then posts a PwdRequestDoneEvent on success or failure.
 * verifyPassword sends only the hashed password, then maps the server code to a token, a
 * remaining-attempts notice or a message dialog. Every view call is guarded against a null view.
 */
package app.pwd.presenter;

import android.text.TextUtils;

import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.resources.bean.PayPasswordSetResult;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.service.verifypwd.model.PasswordVerifyResult;

import java.util.HashMap;
import java.util.Map;

import app.api.AccountUrls;
import app.api.BusinessTypeMapper;

import app.event2.TokenHolder;

import app.pwd.event.PwdRequestDoneEvent;

import app.pwd.view.PwdBasePresenter;
import app.pwd.view.PwdInputView;

import app.account.WalletAccountUtils;

import network.callback.JsonCallback;

import http.HttpManager;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PwdInputPresenter extends PwdBasePresenter {
    /**
     * Read by reportSetPwdResult when the request callback runs, not when setPassword is called.
     */
    private int businessType;
    public PwdInputPresenter(PwdInputView view) {
        super(view);
    }

    /**
     * set payment password
     */
    public void setPassword(int pageType, String password, String confirmPassword, String oldPassword,
                            String factorToken, String fromPkg, String busScene, String scene,String extData, int businessType,String busId,int busiType,String operationReqNo) {
        LogUtils2.info("PwdInputPresenter", "verifyPassword setPassword:" + pageType);
        // Kept in the field so the analytics report made inside the asynchronous callback can map
        // it to a business type.
        this.businessType = businessType;
        String requestUrl = AccountUrls.setPayPasswordUrl;
        // If either entry is empty, the method returns with no request and no view callback.
        // Mismatched entries stop at showPasswordMismatch before any hashing.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)){
            if (!password.equals(confirmPassword)){
                if (view != null){
                    view.showPasswordMismatch();
                }
                return;
            }
            String payPassword;
            try {
                // Only the confirm entry is hashed and sent, and it equals password at this point.
                payPassword = HashUtils.sha256(confirmPassword);
            } catch (Exception e) {
                LogUtils2.error("PwdInputPresenter", "SHA256 encrypt Exception1:" + e);
                payPassword = confirmPassword;
            }
            // map the page type to the scene type sent to the server
            int sceneType = -1;
            // Pages 1, 6 and any unlisted type keep -1, so neither report helper fires for them.
            // Pages 2 and 30 give 5, page 7 gives 10 and page 18 gives 15.
            switch (pageType){
                case 2:
                    // For page 2 with the FAST_PAY_BINDING business, the hashed password goes out
                    // in an EventBus TokenHolder and the page closes. No server call is made and
                    // no PwdRequestDoneEvent is posted.
                    if ("FAST_PAY_BINDING".equals(busId)) {
                        EventBus.getDefault().post(new TokenHolder(payPassword));
                        if (view != null) {
                            view.finish();
                        }
                        return;
                    }
                    sceneType = 5;
                    break;

                case 7:
                    sceneType = 10;
                    break;
                case 30:
                    sceneType = 5;
                    break;
                case 18:
                    sceneType = 15;
                    break;
                case 6:
                    break;
                case 1:
                default:
                    break;
            }
            Map<String, String> params = new HashMap<>();
            params.put("payPassword", payPassword);
            params.put("sceneType", String.valueOf(sceneType));
            // The old password is sent only when supplied, and it is hashed the same way as the
            // new one.
            if(!TextUtils.isEmpty(oldPassword)){
               try {
                   oldPassword = HashUtils.sha256(oldPassword);
               }catch (Exception e){
                   LogUtils2.error("PwdInputPresenter", "SHA256 encrypt Exception2:" + e);
               }
               params.put("oldPassword", oldPassword);
            }
            // The factor token is optional and is left out of the map when empty.
            if (!TextUtils.isEmpty(factorToken)){
                params.put("factorToken", factorToken);
            }
            // Page 18 with busiType 1 or 2 switches to the alternate endpoint and adds account and
            // serial fields. For example, busiType 1 sends operation "1" with operationPurpose
            // "2", and busiType 2 sends "2" with "1". When operationReqNo is empty, the session id
            // fills both reqSerialNum and operationReqNo.
            if (pageType == 18 && (busiType == 1 || busiType == 2)){
              requestUrl = AccountUrls.payPasswordSetUrl;
                params.put("userToken", WalletAccountUtils.getVivoTokenDefault());
                params.put("operation",String.valueOf(busiType));
                params.put("reqSerialNum", RequestParamsUtil.getSessionId());
                params.put("operationReqNo",TextUtils.isEmpty(operationReqNo) ? RequestParamsUtil.getSessionId() : operationReqNo);
                params.put("operationToken",factorToken);
                if (busiType == 1){
                    params.put("operationPurpose","2");
                }else {
                    params.put("operationPurpose","1");
                }
            }
            // System parameters are merged last, so any key they share with a field above replaces
            // it.
            params.putAll(RequestParamsUtil.getSystemParams());
            // Effectively final copies so the anonymous callback can capture the scene type and
            // the plain password.
            int finalSceneType = sceneType;
            String finalConfirmPassword = confirmPassword;
            HttpManager.post().setUrl(requestUrl).setTag(getClass()
                    .getName()).setParams(params).prepare().execute(new JsonCallback<PayPasswordSetResult>() {
                @Override
                public void onStart(int requestCode) {
                    super.onStart(requestCode);
                    // onStart hides the loading indicator and onRequest shows it, and onSuccess
                    // hides it again once a reply arrives.
                    if (view != null){
                        view.hideLoading();
                    }
                }

                @Override
                public void onRequest(Request request, int requestCode) {
                    super.onRequest(request, requestCode);
                    if (view != null) {
                        view.showLoading();
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, int requestCode) {
                    // A network failure reports error code -99 to the tracker that matches the
                    // scene: status for scene 10, result for scene 5, and none for other scenes.
                    LogUtils2.info("PwdInputPresenter", "onError:" + e);
                    if (view != null) {
                        view.onError();
                    }
                    // Posted on failure as on success, so subscribers learn the request is over
                    // whatever its outcome.
                    EventBus.getDefault().post(new PwdRequestDoneEvent());
                    if (finalSceneType == 10){
                        reportSetPwdStatus("0", "-99");
                    } else if (finalSceneType == 5) {
                        reportSetPwdResult("0", "-99");
                    }
                }

                @Override
                public void onSuccess(PayPasswordSetResult data, int requestCode) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    EventBus.getDefault().post(new PwdRequestDoneEvent());
                    // A missing body or data object counts as an error, after PwdRequestDoneEvent
                    // has already been posted.
                    if (data == null || data.getData() == null) {
                        LogUtils2.error("PwdInputPresenter", "onResponse response is null");
                        if (view != null) {
                            view.onError();
                        }
                        return;
                    }
                    LogUtils2.info("PwdInputPresenter", "onResponse code:" + data.getCode());
                    // Code "0" is success: the report carries "1", and the view gets the password
                    // token together with the plain confirm entry, not its hash.
                    if ("0".equals(data.getCode())) {
                        if (finalSceneType == 10){
                            reportSetPwdStatus("1",  data.getCode());
                        } else if (finalSceneType == 5) {
                            reportSetPwdResult("1", data.getCode());
                        }
                        if (view != null) {
                            view.onTokenReceived(0, data.getData().getPasswordToken(), finalConfirmPassword);
                        }
                    } else {
                        // Any other code is reported with "0" and passed with the server message
                        // to showSetPwdFailure.
                        if (finalSceneType == 10){
                            reportSetPwdStatus("0", data.getCode());
                        } else if (finalSceneType == 5) {
                            reportSetPwdResult("0", data.getCode());
                        }
                        if (view != null) {
                            view.showSetPwdFailure(data.getCode(), data.getMessage());
                        }
                    }
                }
            });
        }

    }

    /**
     * Reports the outcome for scene 5 with trace id, timestamp and mapped business type. The same
     * result, code and type are also packed as a JSON string under frc_params. If building that
     * JSON throws, the event is still sent, just without frc_params.
     */
    private void reportSetPwdResult(String result, String errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put("flowid", TraceUtils.getTraceId());
        params.put("result", result);
        params.put("error_code", errorCode);
        params.put("return_time", TimeUtils.getCurrentTimeMillisText());
        params.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(businessType)));
        try {
            JSONObject object = new JSONObject();
            object.put("result", result);
            object.put("error_code", errorCode);
            object.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(businessType)));
            params.put("frc_params", object.toString());
        }catch (Exception e){
            LogUtils2.logException("PwdInputPresenter", "reportSetPwdResult e:", e);
        }
        TraceUtils.reportEvent("012|001|01|033", params, 2);
    }

    /**
     * Lighter report used for scene 10 that sends only status and error code.
     */
    private void reportSetPwdStatus(String status, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("errorcode", code);
        TraceUtils.reportEvent("005|001|01|033", params, 2);
    }

    /**
     * 验证支付密码
     */
    public void verifyPassword(int pageType, String password) {
        LogUtils2.info("PwdInputPresenter", "verifyPassword pageType:" + pageType);
        // An empty password returns with no request and no view callback.
        if (TextUtils.isEmpty(password)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Keeps the plain entry, because on success the view receives it alongside the verify
        // token.
        String temp = password;
        try {
            password = HashUtils.sha256(password);
        } catch (Exception e) {
            LogUtils2.error("PwdInputPresenter", "SHA256 encrypt Exception2:" + e);
        }
        // Unlike setPassword, only the hashed password is sent, with no system parameters or scene
        // type.
        params.put("payPassword", password);
        HttpManager.post().setUrl(AccountUrls.verifyPasswordUrl).setTag(getClass()
                .getName()).setParams(params).prepare().execute(new JsonCallback<PasswordVerifyResult>() {
            @Override
            public void onRequest(Request request, int requestCode) {
                super.onRequest(request, requestCode);
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                if (view != null){
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int requestCode) {
                // A verify failure posts no PwdRequestDoneEvent and sends no analytics report.
                LogUtils2.info("PwdInputPresenter", "onError:" + e);
                if (view != null) {
                    view.onError();
                }
            }

            @Override
            public void onSuccess(PasswordVerifyResult data, int requestCode) {
                if (view != null) {
                    view.hideLoading();
                }
                if (data == null || data.getData() == null) {
                    if (view != null) {
                        view.onError();
                    }
                    LogUtils2.error("PwdInputPresenter", "onResponse response is null");
                    return;
                }
                LogUtils2.info("PwdInputPresenter", "onResponse code:" + data.getCode());
                // Code "0" yields the verify token. Codes 20006 and 20008 pass the server's
                // remaining-attempt count to the view. Any other code shows the server message in
                // a dialog with no title.
                if ("0".equals(data.getCode())) {
                    if (view != null) {
                        view.onTokenReceived(0, data.getData().getVerifyToken(), temp);
                    }
                } else if ("20006".equals(data.getCode()) ||
                        "20008".equals(data.getCode())) {
                    if (view != null) {
                        view.showRemainingAttempts(data.getCode(), data.getData()
                                .getSurplusTimes());
                    }
                } else {
                    if (view != null) {
                        view.showMessageDialog(null, data.getMessage());
                    }
                }
            }
        });
    }

}

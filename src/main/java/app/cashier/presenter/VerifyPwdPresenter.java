/*
 * Sends a payment password for server-side verification and routes the reply to the
 * BusinessVerifyView. The request body combines an encrypted device id, the password and its type,
 * system and base parameters, fixed business-type fields, the request id and a service tag. A
 * reply with code "0" and data yields onBusinessVerify with the verify token. Any other reply,
 * including a network failure, yields onBusinessVerifyResult.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyData;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyResult;

import java.util.HashMap;

import app.api.FinanceUrls;

import request.PostRequest;

import http.HttpManager;

import network.callback.JsonCallback;

import pay.apk.PayApkUtils;

import pay.core.BusinessVerifyPresenter;
import pay.core.BusinessVerifyView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @Description: 收银台密码验证服务的P层
 */
public class VerifyPwdPresenter extends BusinessVerifyPresenter {
    public VerifyPwdPresenter(BusinessVerifyView businessVerifyView) {
        super(businessVerifyView);
    }

    /**
     * 密码验证服务请求密码验证
     */
    public void verifyPassword(String requestTag, int passwordType, String sDKPayPassword, String requestId,
                               boolean fromPayShowNormalError) {
        // An empty password returns without sending anything or calling the view.
        if (TextUtils.isEmpty(sDKPayPassword)) {
            return;
        }
        HashMap<String, String> nameValuePairs = new HashMap();
        // If any step here throws, the entries already put are kept and the request still goes out
        // with the remaining fields.
        try {
            //加密手机串号
            nameValuePairs.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
            nameValuePairs.put("password", sDKPayPassword);
            nameValuePairs.put("passwordType", String.valueOf(passwordType));
            //添加系统参数
            nameValuePairs.putAll(RequestParamsUtil.getSystemParams());
            //添加基础请求公参
            nameValuePairs.putAll(RequestParamsUtil.getBaseParams());
        } catch (Exception e) {
            LogUtils2.logException("VerifyPwdPresenter", "verifyPasswordInfo:", e);
        }
        // Set after the common parameters, so this fixed value wins over any same-named one from
        // them.
        nameValuePairs.put("pvBusiType", "1");
        try {
            JSONObject bizData = new JSONObject();
            bizData.put("busiType", "1");
            // bizData is sent as a JSON string, for example {"busiType":"1"}.
            nameValuePairs.put("bizData", bizData.toString());
        } catch (Exception e) {
            LogUtils2.error("VerifyPwdPresenter", "addPayRouteRequestParams e:", e);
        }
        nameValuePairs.put("appId", "YOUR_APP_ID");
        // requestId is sent as reqSerialNum and also handed back to onBusinessVerify, which ties
        // the reply to this request.
        nameValuePairs.put("reqSerialNum", requestId);
        nameValuePairs.put("serviceId", PayApkUtils.getPayApkTag());
        // The flag is sent only when true; false leaves the key out rather than sending "0".
        if (fromPayShowNormalError) {
            nameValuePairs.put("fromPayShowNormalError", "1");
        }
        PostRequest postRequest = HttpManager.post().setUrl(FinanceUrls.verifyPasswordUrl)
                .setTag(requestTag);
        postRequest.setParams(nameValuePairs).prepare().enqueue(new JsonCallback<BusinessVerifyResult>() {
            @Override
            public void onSuccess(BusinessVerifyResult response, int id) {
                LogUtils2.debug("VerifyPwdPresenter", "onResponse response:" + response);
                if (view == null) {
                    return;
                }
                // A reply without data gets onBusinessVerifyResult(null), just as a network
                // failure does.
                if (response == null || response.getData() == null) {
                    view.onBusinessVerifyResult(null);
                    return;
                }
                BusinessVerifyData data = response.getData();
                // Only code "0" counts as verified; any other code passes the whole response on to
                // the view.
                if ("0".equals(response.getCode())) {
                    view.onBusinessVerify(requestId, data.getVerifyToken(), response);
                } else {
                    view.onBusinessVerifyResult(response);
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.debug("VerifyPwdPresenter", "onError:" + e);
                if (view != null) {
                    view.onBusinessVerifyResult(null);
                }
            }
        });
    }
}

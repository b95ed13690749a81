/*
 * Exchanges a WeChat auth code for wallet login data over HTTP and reports the outcome to a
 * WXLoginView. wechatLogin posts the app id, the code and a returnUserInfo flag to the login URL
 * under the caller's tag. The JsonCallback parses the body as WXLoginResponse and drives the
 * view's loading, success and failure methods, each callback acting only while view is non-null.
 */
package com.vivo.wallet.wxapi;

import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import request.PostRequest;

import http.HttpManager;

import network.callback.JsonCallback;

import presenter3.WechatLoginBase;
import presenter3.LoginUrls;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 登录业务类
 */
public class WXLoginPresenter extends WechatLoginBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instantiates a new Wx login presenter.
     *
     * @param wxLoginView the wx login view
     */
    public WXLoginPresenter(WXLoginView wxLoginView) {
        super(wxLoginView);
    }

    /**
     * wechatLogin
     * @param tag 请求标签
     * @param wxCode 微信分配的授权码
     */
    @Override
    public void wechatLogin(String tag,String wxCode) {
         if (PatchProxy.proxy(new Object[] {tag,wxCode}, this, changeQuickRedirect, false, 15172, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
                  return;
         }
        // An empty tag or code returns before any request is sent, and no view callback runs.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(wxCode)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("platformAppId", LoginUrls.wechatAppId);
        params.put("wechatCode", wxCode);
        params.put("returnUserInfo", "true");
        PostRequest postRequest = HttpManager.post().setUrl(LoginUrls.wechatLoginUrl)
            .setTag(tag);
        // prepare builds the request and enqueue sends it; outcomes arrive through the callbacks
        // below.
        postRequest.setParams(params).prepare().enqueue(new JsonCallback<WXLoginResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(int id) {
                 if (PatchProxy.proxy(new Object[] {new Integer(id)}, this, changeQuickRedirect, false, 15174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                          return;
                 }
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onRequest(Request request, int id) {
                 if (PatchProxy.proxy(new Object[] {request, new Integer(id)}, this, changeQuickRedirect, false, 15173, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                          return;
                 }
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                 if (PatchProxy.proxy(new Object[] {call, e, new Integer(id)}, this, changeQuickRedirect, false, 15175, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                          return;
                 }
                // A transport failure hides the loading dialog and reports login failure; the
                // exception message is only logged.
                if (view != null) {
                    VLog.e("WXPresenter", "onError" + e.getMessage());
                    view.hideLoading();
                    view.onLoginFailure();
                }
            }


           @Override
            public void onSuccess(WXLoginResponse result, int id) {
                 if (PatchProxy.proxy(new Object[] {result, new Integer(id)}, this, changeQuickRedirect, false, 15177, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                          return;
                 }
               WXLoginResponse response = result;
                // The parsed body, which may be null, goes to handleLoginResponse together with
                // the request id.
                handleLoginResponse(response,id);
            }
           public void handleLoginResponse(WXLoginResponse response, int id) {
                if (PatchProxy.proxy(new Object[] { response, id }, this, changeQuickRedirect, false, 15176, new Class[]{WXLoginResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
                         return;
                }
               if (view != null) {
                    if (response != null) {
                        VLog.e("WXPresenter", "onResponse:" + response.toString());
                    }
                    // Success needs a non-null response whose code is exactly the string "0" and
                    // whose data is non-null; code "0" with null data, or code "1", both report
                    // failure. onLoginSuccess in the view then checks the user info itself.
                    if (response == null || !"0".equals(response.getCode())
                        || response.getData() == null) {
                        view.onLoginFailure();
                    } else {
                        view.onLoginSuccess(response.getData());
                    }
                }
            }
        });
    }
}

/*
 * Looks up one parameter value of a server-side test plan and returns it through a TextCallback.
 * startTestPlan builds query parameters (business code, module code, a JSON device-id filter and
 * the test code) and posts them to PayApiUrls.grayTestPlanUrl. The anonymous response callback
 * parses the TestPlanResult and finds the entry whose test code matches. It then finds the
 * parameter whose name equals params and passes its value to onSuccess. Once the request is sent,
 * every other outcome, including a network error, ends in onFailure.
 */
package com.vivo.wallet.pay.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.resources.bean.TestPlanResult;
import com.vivo.wallet.resources.route.TestPlanService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net3.PostRequest;

import app.callback3.TextCallback;

import callback.NoOpResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/test/plan")
public class TestPlanServiceImpl implements TestPlanService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void startTestPlan(Activity activity, String moduleCode, String testCode, String params, TextCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, moduleCode, testCode, params, callback}, this, changeQuickRedirect, false, 8805, new Class[]{Activity.class, String.class, String.class, String.class, TextCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a callback there is nowhere to deliver a value, and a dead activity gets no
        // request. In both cases no callback method runs.
        if (callback == null || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        Map<String, Object> targetRequestParams = new HashMap<>();
        // The business code is a fixed string for the variant AppVariant reports, and the running
        // app's package name otherwise.
        targetRequestParams.put("businessCode", AppVariant.isVivoPayApp() ? "com.vivo.wallet" : BaseLib.getContext().getPackageName());
        targetRequestParams.put("moduleCode", moduleCode);

        JSONObject filterObject = new JSONObject();
        // If building the JSON fails, the error is logged and the filter is still sent with
        // whatever the object holds.
        try {
            filterObject.put("imei", DeviceInfo.getDeviceId());
        } catch (JSONException e) {
            LogUtils2.e("TestPlanServiceImpl", "getImei error " + e.getMessage());
        }
        // The filter travels as JSON text inside the query map, not as a nested object.
        targetRequestParams.put("filter", filterObject.toString());
        targetRequestParams.put("testCodes", testCode);
        PostRequest.newRequest(TestPlanResult.class).bindActivity(activity).setFullUrl(
                PayApiUrls.grayTestPlanUrl).setQueryParams(targetRequestParams).setResponseCallback(new NoOpResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8808, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The cast relies on the response being a TestPlanResult, the class the request
                // was created with.
                handleResult((TestPlanResult) response);
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8807, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                LogUtils2.d("TestPlanServiceImpl", throwable.getMessage());
                // The throwable's message is passed on as is, so it may be null.
                callback.onFailure(throwable.getMessage());
            }

            public void handleResult(TestPlanResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8806, new Class[]{TestPlanResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The server signals success with code "0". Any other code, or a null body, fails
                // with an empty message.
                if (result == null || !"0".equals(result.getCode())) {
                    callback.onFailure("");
                    return;
                }

                LogUtils2.d("TestPlanServiceImpl", "queryTestPlan " + result.toString());
                TestPlanResult.DataBean data = result.getData();
                if (data == null || data.getTestList() == null) {
                    callback.onFailure("");
                    return;
                }

                List<TestPlanResult.DataBean.TestListBean> testListBeans = data.getTestList();
                TestPlanResult.DataBean.TestListBean targetTestListBean = null;
                // There is no break, so when several entries share the test code, the last one
                // wins.
                for (TestPlanResult.DataBean.TestListBean testListBean : testListBeans) {
                    if (testCode.equals(testListBean.getTestCode())) {
                        targetTestListBean = testListBean;
                    }
                }

                if (targetTestListBean == null || targetTestListBean.getParamList() == null) {
                    callback.onFailure("");
                    return;
                }

                String targetValue = null;
                List<TestPlanResult.DataBean.TestListBean.ParamListBean> paramListBeans = targetTestListBean.getParamList();
                // The same last-match rule applies to parameter names. A null params never
                // matches, which leaves targetValue null.
                for (TestPlanResult.DataBean.TestListBean.ParamListBean paramListBean : paramListBeans) {
                    if (params != null && params.equals(paramListBean.getParamName())) {
                        targetValue = paramListBean.getParamValue();
                    }
                }

                // A null or empty value counts as failure, so a parameter set to "" is never
                // delivered. Example: testCode "t1" and params "color" against a list holding t1
                // with color=red gives onSuccess("red").
                if (!TextUtils.isEmpty(targetValue)) {
                    callback.onSuccess(targetValue);
                } else {
                    callback.onFailure("");
                }
            }
        }).executePost();
    }
}

/*
 * Sends two kinds of POST requests through HttpManager, fingerprint registration and password
 * verification, and routes their JSON responses either to the attached fingerprint view or to an
 * optional verify callback. registerFingerprint shows loading and then posts the pay service tag,
 * and its response becomes onRegisterSuccess or onRegisterResponse. verifyPassword builds one
 * parameter map from device, system, base and business values, posts it, and dispatches on the
 * result code. Each method and callback first offers the call to PatchProxy and stops there when
 * the proxy reports support. The inherited view is shared state and is null-checked before each
 * use inside the callbacks.
 */
package app.pwd.presenter;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.RegisterFpResponse;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.service.verifypwd.fragment.BaseVerifyFragment;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyData;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyResult;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.HashMap;

import app.api.FinanceUrls;

import request.PostRequest;

import mvp.BaseView;

import http.HttpManager;

import network.callback.JsonCallback;

import ids.StringIds;

import pay.apk.PayApkUtils;

import app.ocr.res.ResStringIds;

import app.pwd.view.FingerprintBasePresenter;
import app.pwd.view.FingerprintRegisterView;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Presenter for fingerprint registration and password verification that drives a
 * FingerprintRegisterView through its inherited view field.
 */
public class VerifyPresenter extends FingerprintBasePresenter {
    /**
     * Redirect consulted by every PatchProxy.proxy guard in this class; the anonymous callbacks
     * declare their own field of the same name for their guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public VerifyPresenter(FingerprintRegisterView view) {
        super(view);
    }

    /**
     * Posts the registration request tagged with tag; flag is not sent but is captured and handed
     * back to onRegisterSuccess so the view can tell which caller started it.
     */
    private void requestRegisterFingerprint(String tag, final boolean flag) {
        if (PatchProxy.proxy(new Object[]{tag, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14489, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only serviceId is sent, so the request carries no password or fingerprint data of its
        // own; the result arrives in the JsonCallback below.
        HttpManager.post().setUrl(FinanceUrls.fingerprintRegisterUrl).addParam("serviceId", PayApkUtils.getPayApkTag()).setTag(tag).prepare().enqueue(new JsonCallback<RegisterFpResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception exc, int id) {
                if (PatchProxy.proxy(new Object[]{call, exc, new Integer(id)}, this, changeQuickRedirect, false, 14495, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("VerifyPresenter", "register fingerprint onError:" + exc);
                // A network failure reaches the view as onRegisterResponse(null), the same call
                // used for an empty body, so the view cannot tell them apart by the argument
                // alone.
                if (VerifyPresenter.this.view != null) {
                    VerifyPresenter.this.view.onRegisterResponse(null);
                }
            }

            @Override
            public void onSuccess(RegisterFpResponse obj, int id) {
                if (PatchProxy.proxy(new Object[]{obj, new Integer(id)}, this, changeQuickRedirect, false, 14497, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleRegisterResponse(obj, id);
            }

            public void handleRegisterResponse(RegisterFpResponse registerFpResponse, int id) {
                if (PatchProxy.proxy(new Object[]{registerFpResponse, new Integer(id)}, this, changeQuickRedirect, false, 14496, new Class[]{RegisterFpResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (VerifyPresenter.this.view != null) {
                    // Code "0" with non-null data is the only path to onRegisterSuccess; any other
                    // code with data goes to onRegisterResponse with the full response and is
                    // logged.
                    if (registerFpResponse != null && registerFpResponse.getData() != null) {
                        if ("0".equals(registerFpResponse.getCode())) {
                            if (VerifyPresenter.this.view != null) {
                                VerifyPresenter.this.view.onRegisterSuccess(registerFpResponse, flag);
                            }
                        } else if (VerifyPresenter.this.view != null) {
                            VerifyPresenter.this.view.onRegisterResponse(registerFpResponse);
                        }
                        LogUtils2.d("VerifyPresenter", "register fingerprint onResponse:" + registerFpResponse.toString());
                        return;
                    }
                    // Reached when the body or its data is null; the possibly null response is
                    // passed through unchanged.
                    if (VerifyPresenter.this.view != null) {
                        VerifyPresenter.this.view.onRegisterResponse(registerFpResponse);
                    }
                }
            }
        });
    }

    /**
     * Public entry for registration: loading is shown before the request is enqueued, so the view
     * must be attached first for the spinner to appear.
     */
    public void registerFingerprint(String tag, boolean flag) {
        if (PatchProxy.proxy(new Object[]{tag, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14488, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // view is typed as BaseView in the base class, hence the cast to reach showLoading.
        BaseView baseView = this.view;
        if (baseView != null) {
            ((FingerprintRegisterView) baseView).showLoading();
        }
        requestRegisterFingerprint(tag, flag);
    }

    /**
     * Verifies a password and reports the result either to verifyCallback, when one is given, or
     * to the view; an empty password or null verifyParams returns silently without any callback.
     */
    public void verifyPassword(String tag, final int passwordType, final String password, String reqSerialNum, VerifyParams verifyParams, final BaseVerifyFragment.VerifyCallback verifyCallback) {
        if (PatchProxy.proxy(new Object[]{tag, new Integer(passwordType), password, reqSerialNum, verifyParams, verifyCallback}, this, changeQuickRedirect, false, 14487, new Class[]{String.class, Integer.TYPE, String.class, String.class, VerifyParams.class, BaseVerifyFragment.VerifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(password) || verifyParams == null) {
            return;
        }
        // Later putAll and put calls overwrite earlier keys, so business params override system
        // and base params, and serviceId is always set last.
        HashMap hashMap = new HashMap();
        // If reading or hashing the device id throws, the catch logs it and the request still goes
        // out with only the entries added before the failure.
        try {
            hashMap.put("encryptedEc", HashUtils.hash(AppUtils.getInstance().getEmmcId()));
            hashMap.put("password", password);
            hashMap.put("passwordType", String.valueOf(passwordType));
            hashMap.putAll(RequestParamsUtil.getSystemParams());
            hashMap.putAll(RequestParamsUtil.getBaseParams());
        } catch (Exception e) {
            LogUtils2.e("VerifyPresenter", "verifyPasswordInfo:", e);
        }
        // A non-empty business map replaces the whole block below, so pvBusiType, bizData, appId
        // and reqSerialNum are then sent only if that map holds them.
        HashMap<String, String> businessParams = verifyParams.getBusinessParams();
        if (businessParams != null && businessParams.size() > 0) {
            hashMap.putAll(businessParams);
        } else {
            hashMap.put("pvBusiType", verifyParams.getPvBusiType());
            if (!TextUtils.isEmpty(verifyParams.getBizData())) {
                hashMap.put("bizData", verifyParams.getBizData());
            } else {
                // With no bizData, one is built from the business type; for pvBusiType "A" this
                // yields {"busiType":"A"}, while a null type leaves org.json with no entry and
                // sends "{}".
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("busiType", verifyParams.getPvBusiType());
                    hashMap.put("bizData", jsonObject.toString());
                } catch (Exception e2) {
                    LogUtils2.w("VerifyPresenter", "addPayRouteRequestParams e:", e2);
                }
            }
            if (!TextUtils.isEmpty(verifyParams.getAppId())) {
                hashMap.put("appId", verifyParams.getAppId());
            }
            // Put even when reqSerialNum is null, since HashMap accepts null values.
            hashMap.put("reqSerialNum", reqSerialNum);
        }
        // Set after every merge so a serviceId in the business params never survives.
        hashMap.put("serviceId", PayApkUtils.getPayApkTag());
        HttpManager.post().setUrl(FinanceUrls.passwordVerifyUrl).setTag(tag).setParams(hashMap).prepare().enqueue(new JsonCallback<BusinessVerifyResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(int id) {
                if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 14491, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onStart(id);
                // With a callback the request lifecycle goes to it and the view's loading state is
                // left alone; without one the presenter hides and shows loading itself.
                if (VerifyPresenter.this.view != null) {
                    BaseVerifyFragment.VerifyCallback verifyCallback2 = verifyCallback;
                    if (verifyCallback2 != null) {
                        verifyCallback2.onCancel();
                    } else {
                        VerifyPresenter.this.view.hideLoading();
                    }
                }
            }

            @Override
            public void onRequest(Request request, int id) {
                if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 14490, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onRequest(request, id);
                if (VerifyPresenter.this.view != null) {
                    BaseVerifyFragment.VerifyCallback verifyCallback2 = verifyCallback;
                    if (verifyCallback2 != null) {
                        verifyCallback2.onConfirm();
                    } else {
                        VerifyPresenter.this.view.showLoading();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception exc, int id) {
                if (PatchProxy.proxy(new Object[]{call, exc, new Integer(id)}, this, changeQuickRedirect, false, 14492, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("VerifyPresenter", "onError:" + exc);
                // Failure is reported to the callback as a null result with an empty password and
                // true as the third argument, while a received response always passes false.
                if (VerifyPresenter.this.view != null) {
                    BaseVerifyFragment.VerifyCallback verifyCallback2 = verifyCallback;
                    if (verifyCallback2 != null) {
                        verifyCallback2.onResult(null, "", true);
                    } else {
                        VerifyPresenter.this.view.onError();
                    }
                }
            }

            @Override
            public void onSuccess(BusinessVerifyResult obj, int id) {
                if (PatchProxy.proxy(new Object[]{obj, new Integer(id)}, this, changeQuickRedirect, false, 14494, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleVerifyResponse(obj, id);
            }

            public void handleVerifyResponse(BusinessVerifyResult businessVerifyResult, int id) {
                if (PatchProxy.proxy(new Object[]{businessVerifyResult, new Integer(id)}, this, changeQuickRedirect, false, 14493, new Class[]{BusinessVerifyResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("VerifyPresenter", "onResponse response:" + businessVerifyResult);
                if (VerifyPresenter.this.view == null) {
                    return;
                }
                // A callback receives every response, including null ones, with the entered
                // password, and none of the code handling below runs.
                BaseVerifyFragment.VerifyCallback verifyCallback3 = verifyCallback;
                if (verifyCallback3 != null) {
                    verifyCallback3.onResult(businessVerifyResult, password, false);
                } else if (businessVerifyResult != null && businessVerifyResult.getData() != null) {
                    BusinessVerifyData data = businessVerifyResult.getData();
                    String code = businessVerifyResult.getCode();
                    // Result codes of the password verification
                    switch (code) {
                        case "0":
                            VerifyPresenter.this.view.showVerifyError(data.getVerifyToken(), password);
                            break;
                        // For passwordType 2 code 583 shows a toast and switches fingerprint off,
                        // returning without a register error; other types fall through to
                        // showRegisterError.
                        case "583":
                            if (passwordType == 2) {
                                ToastUtils.showToast(ResStringIds.fingerprintInvalidTip);
                                VerifyPresenter.this.view.setFingerprintSwitch(false);
                                return;
                            }
                            VerifyPresenter.this.view.showRegisterError(businessVerifyResult.getCode(), businessVerifyResult.getMessage());
                            break;
                        case "20006":
                            if (passwordType == 1) {
                                // For passwordType 1, a remaining count of 3 shows remainingTip
                                // formatted with 3, a count of 0 or less calls
                                // onFingerprintDisabled, and onFingerprintEnabled runs after
                                // either branch.
                                if (businessVerifyResult.getData().getRemainingAvailable() > 0) {
                                    ToastUtils.showToast(String.format(AppUtils.getInstance().getApplicationContext().getString(StringIds.remainingTip), Integer.valueOf(businessVerifyResult.getData().getRemainingAvailable())));
                                } else {
                                    VerifyPresenter.this.view.onFingerprintDisabled();
                                }
                                VerifyPresenter.this.view.onFingerprintEnabled();
                                break;
                            }
                            VerifyPresenter.this.view.showRegisterError(businessVerifyResult.getCode(), businessVerifyResult.getMessage());
                            break;
                        case "20008":
                            // For passwordType 1 both fingerprint calls run in this order and the
                            // method returns; other types get showRegisterError.
                            if (passwordType == 1) {
                                VerifyPresenter.this.view.onFingerprintEnabled();
                                VerifyPresenter.this.view.onFingerprintDisabled();
                                return;
                            }
                            VerifyPresenter.this.view.showRegisterError(businessVerifyResult.getCode(), businessVerifyResult.getMessage());
                            break;
                        // Only this code uses the dialog; each unlisted code goes to
                        // showRegisterError with the server code and message.
                        case "102512":
                            VerifyPresenter.this.view.showErrorDialog(businessVerifyResult.getCode(), businessVerifyResult.getMessage());
                            break;
                        default:
                            VerifyPresenter.this.view.showRegisterError(businessVerifyResult.getCode(), businessVerifyResult.getMessage());
                            break;
                    }
                } else {
                    // A null result or null data counts as an error, with passwordType 1 first
                    // calling onFingerprintEnabled.
                    if (passwordType == 1) {
                        VerifyPresenter.this.view.onFingerprintEnabled();
                    }
                    VerifyPresenter.this.view.onError();
                }
            }
        });
    }
}

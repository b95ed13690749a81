/*
 * Account service registered with ARouter. It fetches the user's info from the server, keeps it in
 * UserInfoManager, and sends a PIN with Cplc data to a server endpoint. fetchUserInfo posts
 * asynchronously, and its callback first broadcasts a NamedFlag on the default EventBus. On
 * success it stores the data and posts UserInfoRefreshEvent before calling onSuccess; otherwise it
 * reports an error. getUserInfo only reads what UserInfoManager currently holds and starts no
 * request.
 */
package com.vivo.wallet.resources.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.LogoutStatusException;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.PersonCenterYawResult;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.UserInfoManager;

import app.api.AccountUrls;

import app.event2.NamedFlag;
import app.event2.UserInfoRefreshEvent;

import network.callback.JsonCallback;
import network.callback.StringCallback;

import http.HttpManager;

import pay.apk.PayApkUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/resources/userinformation_service")
public class PersonCenterUserDataService implements UserInfoService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    /**
     * traceId is the request's tag (callers pass their class or request tag); callback may be
     * null, and every branch checks it before use.
     */
    @Override
    public void fetchUserInfo(String traceId, UserInfoService.UserInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{traceId, callback}, this, changeQuickRedirect, false, 11662, new Class[]{String.class, UserInfoService.UserInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the wallet app variant, fingerprintDeviceId is the device id stored in WalletStore,
        // with an empty-string default. Otherwise it is the value from
        // RequestParamsUtil.getVaidOrEmpty().
        HttpManager.post().setUrl(AccountUrls.userMsgUrl).setTag(traceId).addParam("fingerprintDeviceId", AppVariant.isWalletApp() ? WalletStore.getString("com.vivo.wallet.ikey.device_id", "", true) : RequestParamsUtil.getVaidOrEmpty()).addParam("serviceId", PayApkUtils.getPayApkTag()).prepare().enqueue(new JsonCallback<PersonCenterYawResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11664, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A transport failure posts NamedFlag(false, null) before the callback, so
                // EventBus subscribers hear of it even when callback is null.
                EventBus.getDefault().post(new NamedFlag(false, null));
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onSuccess(PersonCenterYawResult response, int id) {
                if (PatchProxy.proxy(new Object[]{response, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11666, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(response, id);
            }

            public void handleResult(PersonCenterYawResult response, int id) {
                if (PatchProxy.proxy(new Object[]{response, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11665, new Class[]{PersonCenterYawResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any non-null response, successful or not, is first broadcast as NamedFlag(true,
                // code); a null body sends no flag.
                if (response != null) {
                    EventBus.getDefault().post(new NamedFlag(true, response.getCode()));
                }
                // Success needs code "0" and non-null data. For example, code "0" with null data
                // still broadcasts NamedFlag(true, "0") and then fails with the generic exception.
                if (response == null || !"0".equals(response.getCode()) || response.getData() == null) {
                    if (callback != null) {
                        // Only codes 21002 and 21003 become LogoutStatusException carrying that
                        // code, so callers can tell them apart from other failures by exception
                        // type.
                        if (response != null && ("21002".equals(response.getCode()) || "21003".equals(response.getCode()))) {
                            callback.onError(new LogoutStatusException(response.getCode(), "User is Logout processing"));
                            return;
                        } else {
                            callback.onError(new Exception("userinfo result code not success"));
                            return;
                        }
                    }
                    // With no callback, a failed result ends here and leaves UserInfoManager
                    // unchanged.
                    return;
                }
                // The data is stored before the event is posted, so subscribers that read
                // UserInfoManager on UserInfoRefreshEvent see the new data.
                UserInfoManager.getInstance().setUserInfo(response.getData());
                EventBus.getDefault().post(new UserInfoRefreshEvent());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void saveUserInfo(String pin, String cplc) {
        if (PatchProxy.proxy(new Object[]{pin, cplc}, this, changeQuickRedirect, false, 11663, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("FingerPrintpay", "comming openFingerPrintPay");
        HttpManager.post().setUrl(AccountUrls.fingerprintAdditionUrl).addParam("base64Data", cplc).addParam("password", pin).addParam("serviceId", PayApkUtils.getPayApkTag()).prepare().enqueue(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (PatchProxy.proxy(new Object[]{call, e, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11667, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure is logged with its exception and otherwise dropped; nothing retries
                // the request.
                LogUtils2.logError("FingerPrintpay", "openFingerPrintPay error", e);
            }

            @Override
            public void onSuccess(Object response, int id) {
                if (PatchProxy.proxy(new Object[]{response, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11669, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // StringCallback hands over the body as Object, so it is cast to String before
                // being logged.
                handleSuccess((String) response, id);
            }

            public void handleSuccess(String response, int id) {
                if (PatchProxy.proxy(new Object[]{response, Integer.valueOf(id)}, this, changeQuickRedirect, false, 11668, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.logInfo("FingerPrintpay", "openFingerPrintPay success:" + response);
            }
        });
    }

    @Override
    public AccountInfo getUserInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11661, new Class[0], AccountInfo.class);
        if (proxy.isSupported) {
            return (AccountInfo) proxy.result;
        }
        return UserInfoManager.getInstance().getUserInfo();
    }
}

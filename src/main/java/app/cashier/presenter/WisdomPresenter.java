/*
 * Sends three requests about wisdom pay settings and passes results on to the view, toasts and
 * analytics. loadWisdomConfig and switchWisdomPay bind their requests to a Fragment, while
 * queryWisdomSetting uses a tag instead. Each success handler calls the base onSuccess first and
 * forwards data to the view only when the server code is "0"; load and query errors are only
 * logged. switchWisdomPay acts on its result only when opening, picking a toast and a
 * trackWisdomResult event from the recommend and showPayWayToast flags.
 */
package app.cashier.presenter;

import androidx.fragment.app.Fragment;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.WisdomConfigResult;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitData;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitResult;
import com.vivo.wallet.pay.bean.response.WisdomSwitchResult;
import com.vivo.wallet.pay.util.PayApiUrls;

import java.util.HashMap;
import java.util.Map;

import app.net3.PostRequest;
import callback.NoOpResultCallback;

import analytics.DataReporter;

import pay.core.WisdomConfigPresenter;
import pay.core.WisdomConfigView;

public class WisdomPresenter extends WisdomConfigPresenter {
    /**
     * Read by PatchProxy.proxy at the top of each method; when that call reports isSupported, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public WisdomPresenter(WisdomConfigView wisdomConfigView) {
        super(wisdomConfigView);
    }

    /**
     * Posts appId and merchantNo to the collect query URL, with the request bound to the fragment
     * passed in.
     */
    public void loadWisdomConfig(Fragment fragment, String merchantNo, String appId) {
        if (!PatchProxy.proxy(new Object[]{fragment, merchantNo, appId}, this, changeQuickRedirect, false, 8746, new Class[]{Fragment.class, String.class, String.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", appId);
            params.put("merchantNo", merchantNo);
            PostRequest.newRequest(WisdomConfigResult.class).setFullUrl(PayApiUrls.wisdomResultCollectQueryUrl).bindFragment(fragment).setQueryParams(params).setResponseCallback(new NoOpResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(Throwable th) {
                    // Failures are logged only; the view hears nothing and keeps whatever it was
                    // showing.
                    if (!PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 8751, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        super.onError(th);
                        LogUtils2.debug("WisdomConfigPresenter", "loadWisdomConfig fail Throwable");
                    }
                }

                public void handleConfigResult(WisdomConfigResult wisdomConfigResult) {
                    if (!PatchProxy.proxy(new Object[]{wisdomConfigResult}, this, changeQuickRedirect, false, 8750, new Class[]{WisdomConfigResult.class}, Void.TYPE).isSupported) {
                        // The base callback is told first; a missing view, a null result or a code
                        // other than "0" then only logs.
                        super.onSuccess(wisdomConfigResult);
                        if (WisdomPresenter.this.view == null || wisdomConfigResult == null || !"0".equals(wisdomConfigResult.getCode())) {
                            LogUtils2.debug("WisdomConfigPresenter", "loadWisdomConfig fail");
                            return;
                        }
                        WisdomPresenter.this.view.onWisdomConfigResult(wisdomConfigResult);
                        LogUtils2.debug("WisdomConfigPresenter", "loadWisdomConfig success");
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8752, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The cast matches the WisdomConfigResult response type of the request.
                        handleConfigResult((WisdomConfigResult) result);
                    }
                }
            }).executePost();
        }
    }

    /**
     * Posts with no query params and is tracked by tag rather than by a fragment.
     */
    public void queryWisdomSetting(String tag) {
        if (!PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 8748, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The callbacks follow the same shape as loadWisdomConfig: onSuccess casts and
            // delegates to the handler, and errors are only logged, here with the throwable.
            PostRequest.newRequest(WisdomSettingInitResult.class).setTag(tag).setFullUrl(PayApiUrls.wisdomSettingInitUrl).setResponseCallback(new NoOpResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(Throwable th) {
                    if (!PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 8757, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        super.onError(th);
                        LogUtils2.error("WisdomConfigPresenter", "wisdomSettingQuery error:", th);
                    }
                }

                public void handleSettingResult(WisdomSettingInitResult wisdomSettingInitResult) {
                    if (!PatchProxy.proxy(new Object[]{wisdomSettingInitResult}, this, changeQuickRedirect, false, 8756, new Class[]{WisdomSettingInitResult.class}, Void.TYPE).isSupported) {
                        super.onSuccess(wisdomSettingInitResult);
                        // Every check here, plus data.hasWisdomPay() being true, must pass before
                        // the view gets the data; any other success is silently ignored.
                        if (WisdomPresenter.this.view != null && wisdomSettingInitResult != null && "0".equals(wisdomSettingInitResult.getCode()) && wisdomSettingInitResult.getData() != null) {
                            WisdomSettingInitData data = wisdomSettingInitResult.getData();
                            if (data.hasWisdomPay()) {
                                WisdomPresenter.this.view.onWisdomConfigResponse(data);
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8758, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleSettingResult((WisdomSettingInitResult) result);
                    }
                }
            }).executePost();
        }
    }

    /**
     * Sends a merchant-scoped status change; source and scope are fixed, and status is "1" to open
     * and "0" to close. The final flags and traceParams are read only by the callback and only
     * when open is true, so closing shows no toast and records no event.
     */
    public void switchWisdomPay(Fragment fragment, final boolean open, final String payWayCode, String merchantNo, final boolean recommend, final boolean showPayWayToast, final Map<String, String> traceParams) {
        if (PatchProxy.proxy(new Object[]{fragment, new Byte(open ? (byte) 1 : 0), payWayCode, merchantNo, new Byte(recommend ? (byte) 1 : 0), new Byte(showPayWayToast ? (byte) 1 : 0), traceParams}, this, changeQuickRedirect, false, 8747, new Class[]{Fragment.class, Boolean.TYPE, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("source", "RECOMMEND");
        params.put("scope", "MERCHANT");
        params.put("merchantNo", merchantNo);
        params.put("status", open ? "1" : "0");
        params.put("wisdomPayWayCode", payWayCode);
        PostRequest.newRequest(WisdomSwitchResult.class).setFullUrl(PayApiUrls.wisdomPaySwitchUrl).bindFragment(fragment).setQueryParams(params).setResponseCallback(new NoOpResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable th) {
                if (!PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 8754, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    super.onError(th);
                    // On a failed open request, the recommend flag picks both the failure toast
                    // and the type label recorded with result "0".
                    if (open) {
                        ToastUtils.showToast(recommend ? ResourceIds.wisdom_pay_recommend_fail_toast : ResourceIds.wisdom_pay_collection_toast5);
                        WisdomPresenter.this.trackWisdomResult("0", BaseLib.getContext().getString(recommend ? ResourceIds.wisdom_pay_open_recommend_toast : ResourceIds.wisdom_pay_open_third), payWayCode, traceParams);
                    }
                }
            }

            public void handleSwitchResult(WisdomSwitchResult wisdomSwitchResult) {
                if (!PatchProxy.proxy(new Object[]{wisdomSwitchResult}, this, changeQuickRedirect, false, 8753, new Class[]{WisdomSwitchResult.class}, Void.TYPE).isSupported) {
                    super.onSuccess(wisdomSwitchResult);
                    if (open) {
                        // the switch succeeded only when the server reports status 1
                        boolean switched = false;
                        // Any null along this chain, or a code other than "0", leaves switched
                        // false instead of throwing.
                        if (wisdomSwitchResult != null && "0".equals(wisdomSwitchResult.getCode()) && wisdomSwitchResult.getData() != null && wisdomSwitchResult.getData().status == 1) {
                            switched = true;
                        }
                        // Recommend mode reports both outcomes with the same type label; e.g.
                        // recommend true with switched false gives the recommend failure toast and
                        // result "0".
                        if (recommend) {
                            ToastUtils.showToast(switched ? ResourceIds.wisdom_pay_recommend_success_toast : ResourceIds.wisdom_pay_recommend_fail_toast);
                            WisdomPresenter.this.trackWisdomResult(switched ? "1" : "0", BaseLib.getContext().getString(ResourceIds.wisdom_pay_open_recommend_toast), payWayCode, traceParams);
                        } else if (switched) {
                            // With showPayWayToast, "WECHAT_APP" gets its own toast and every
                            // other code the generic one; without it a single collection toast is
                            // shown.
                            if (showPayWayToast) {
                                boolean isWechat = "WECHAT_APP".equals(payWayCode);
                                int toastId = ResourceIds.wisdom_pay_open_other_toast;
                                if (isWechat) {
                                    toastId = ResourceIds.wisdom_pay_open_wechat_toast;
                                }
                                ToastUtils.showToast(toastId);
                            } else {
                                ToastUtils.showToast(ResourceIds.wisdom_pay_collection_toast4);
                            }
                            WisdomPresenter.this.trackWisdomResult("1", BaseLib.getContext().getString(ResourceIds.wisdom_pay_open_third), payWayCode, traceParams);
                        } else {
                            // A non-recommend failure is the only branch that also calls
                            // view.onWisdomConfigStart, and only when a view is attached.
                            ToastUtils.showToast(ResourceIds.wisdom_pay_collection_toast5);
                            if (WisdomPresenter.this.view != null) {
                                WisdomPresenter.this.view.onWisdomConfigStart();
                            }
                            WisdomPresenter.this.trackWisdomResult("0", BaseLib.getContext().getString(ResourceIds.wisdom_pay_open_third), payWayCode, traceParams);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8755, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleSwitchResult((WisdomSwitchResult) result);
                }
            }
        }).executePost();
    }

    /**
     * Builds the event map from a copy of extraParams, then sets pay_method, result and type,
     * which overwrite any same-named keys; null extras leave just those three entries. The event
     * id and the trailing 1 go to DataReporter as given.
     */
    private void trackWisdomResult(String result, String type, String payMethod, Map<String, String> extraParams) {
        if (!PatchProxy.proxy(new Object[]{result, type, payMethod, extraParams}, this, changeQuickRedirect, false, 8749, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            HashMap eventParams = new HashMap();
            if (extraParams != null) {
                eventParams.putAll(extraParams);
            }
            eventParams.put("pay_method", payMethod);
            eventParams.put("result", result);
            eventParams.put("type", type);
            DataReporter.trackTraceEventWithParams("019|007|02|033", eventParams, 1);
        }
    }
}

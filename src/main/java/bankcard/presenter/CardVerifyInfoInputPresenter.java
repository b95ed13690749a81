/*
 * Sends two card checks to the server and relays each request's lifecycle to a CardInfoCallback
 * view. verifyCardInfo adds the shared system and base parameters to the caller's map before
 * posting it, while verifyCard posts its map unchanged to a different URL. Each request gets an
 * anonymous JsonCallback whose start, request, failure and success hooks become view calls.
 * Success goes through onResult, which treats a null response or null data like a transport
 * failure. Every view call is guarded against null, so after detachView any callbacks still
 * arriving reach no view.
 */
package bankcard.presenter;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.CardVerifyResult;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.Map;

import bankcard.callback.CardInfoCallback;

import http.HttpManager;

import network.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

public class CardVerifyInfoInputPresenter {
    // Hot-patch redirect; a patched method returns early when the proxy reports it as supported.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the view that the callbacks report to. It becomes null once detachView runs, and each
     * callback checks it before use because results arrive asynchronously.
     */
    private CardInfoCallback view;

    public CardVerifyInfoInputPresenter(CardInfoCallback view) {
        this.view = view;
    }

    /**
     * Only drops the view reference and cancels nothing already enqueued. Pending callbacks still
     * fire and simply skip the view.
     */
    public void detachView() {
        this.view = null;
    }

    // showProgress decides whether the view is told about the request start and end.
    public void verifyCardInfo(final boolean showProgress, Map<String, String> map) {
        // The boolean reaches the patch proxy boxed as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE. When a patch handles the call, nothing below runs and
        // no request is sent.
        if (PatchProxy.proxy(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 651, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both putAll calls write into the caller's map, so it must be non-null and mutable, and
        // it keeps the added entries afterwards. Base params are copied last, so on a duplicate
        // key a base value overrides a system value, and either one overrides the caller's own
        // entry.
        map.putAll(RequestParamsUtil.getSystemParams());
        map.putAll(RequestParamsUtil.getBaseParams());
        // The request is tagged with this presenter's class name, and the type parameter makes the
        // body arrive as a CardInfoVerifyResult. The anonymous callback captures showProgress, so
        // every hook below sees the value passed to this call.
        HttpManager.post().setUrl(BankCardUrls.fourFactorsCheckUrl).setTag(getClass().getName()).setParams(map).prepare().enqueue(new JsonCallback<CardInfoVerifyResult>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(int requestId) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, 654, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onStart(requestId);
                LogUtils2.debug("CardVerifyInfoInputPresenter", "onAfter id:" + requestId);
                // At start the view's onEnd is invoked, but only when showProgress is true. With
                // the flag false, the view hears nothing from the two lifecycle hooks.
                if (CardVerifyInfoInputPresenter.this.view != null && showProgress) {
                    CardVerifyInfoInputPresenter.this.view.onEnd();
                }
            }

            @Override
            public void onRequest(Request request, int requestId) {
                if (PatchProxy.proxy(new Object[]{request, new Integer(requestId)}, this, changeQuickRedirect, false, 653, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onRequest(request, requestId);
                // The request hook invokes the view's onStart3, again only when showProgress is
                // true.
                if (CardVerifyInfoInputPresenter.this.view != null && showProgress) {
                    CardVerifyInfoInputPresenter.this.view.onStart3();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int formId) {
                if (PatchProxy.proxy(new Object[]{call, e, new Integer(formId)}, this, changeQuickRedirect, false, 655, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.debug("CardVerifyInfoInputPresenter", "onError:" + e);
                // Transport failures report through onProtocolAccepted regardless of showProgress.
                // This is the same view call used when the response body is empty.
                if (CardVerifyInfoInputPresenter.this.view != null) {
                    CardVerifyInfoInputPresenter.this.view.onProtocolAccepted();
                }
            }

            @Override
            public void onSuccess(CardInfoVerifyResult response, int formId) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(formId)}, this, changeQuickRedirect, false, 657, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Delegates to onResult, so the null checks and the view dispatch live in one
                // place.
                onResult(response, formId);
            }

            public void onResult(CardInfoVerifyResult response, int formId) {
                if (!PatchProxy.proxy(new Object[]{response, new Integer(formId)}, this, changeQuickRedirect, false, 656, new Class[]{CardInfoVerifyResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    // A missing response, or one without data, counts as a failure. The view gets
                    // onProtocolAccepted exactly as in onFailure, and is notified before the error
                    // is logged.
                    if (response == null || response.getData() == null) {
                        if (CardVerifyInfoInputPresenter.this.view != null) {
                            CardVerifyInfoInputPresenter.this.view.onProtocolAccepted();
                        }
                        LogUtils2.error("CardVerifyInfoInputPresenter", "onResponse response is null");
                        return;
                    }
                    LogUtils2.debug("CardVerifyInfoInputPresenter", "onResponse code:" + response.getCode());
                    // Any response that has data reaches the view here whatever its code, so
                    // checking the code is left to onCardInfoVerified. That method also receives
                    // showProgress back.
                    if (CardVerifyInfoInputPresenter.this.view != null) {
                        CardVerifyInfoInputPresenter.this.view.onCardInfoVerified(showProgress, response);
                    }
                }
            }
        });
    }

    /**
     * Unlike verifyCardInfo, this posts params exactly as given, with no system or base parameters
     * added, to the SMS verify URL. It has no progress flag, so state changes are reported on
     * every request.
     */
    public void verifyCard(Map<String, String> params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 652, new Class[]{Map.class}, Void.TYPE).isSupported) {
            HttpManager.post().setUrl(BankCardUrls.fourFactorsSmsVerifyUrl).setTag(getClass().getName()).setParams(params).prepare().enqueue(new JsonCallback<CardVerifyResult>(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart(int requestId) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestId)}, this, changeQuickRedirect, false, 659, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStart(requestId);
                    LogUtils2.debug("CardVerifyInfoInputPresenter", "onAfter id:" + requestId);
                    if (CardVerifyInfoInputPresenter.this.view != null) {
                        // The start hook reports false and the request hook below reports true.
                        // The view receives both unconditionally.
                        CardVerifyInfoInputPresenter.this.view.onCardVerifyStateChanged(false);
                    }
                }

                @Override
                public void onRequest(Request request, int requestId) {
                    if (PatchProxy.proxy(new Object[]{request, new Integer(requestId)}, this, changeQuickRedirect, false, 658, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRequest(request, requestId);
                    if (CardVerifyInfoInputPresenter.this.view != null) {
                        CardVerifyInfoInputPresenter.this.view.onCardVerifyStateChanged(true);
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, int formId) {
                    if (PatchProxy.proxy(new Object[]{call, e, new Integer(formId)}, this, changeQuickRedirect, false, 660, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils2.debug("CardVerifyInfoInputPresenter", "onError:" + e);
                    if (CardVerifyInfoInputPresenter.this.view != null) {
                        // Failure and an empty result both end in onError, so the view cannot tell
                        // a transport error from a response without data.
                        CardVerifyInfoInputPresenter.this.view.onError();
                    }
                }

                @Override
                public void onSuccess(CardVerifyResult response, int formId) {
                    if (PatchProxy.proxy(new Object[]{response, new Integer(formId)}, this, changeQuickRedirect, false, 662, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResult(response, formId);
                }

                public void onResult(CardVerifyResult response, int formId) {
                    if (!PatchProxy.proxy(new Object[]{response, new Integer(formId)}, this, changeQuickRedirect, false, 661, new Class[]{CardVerifyResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (response == null || response.getData() == null) {
                            if (CardVerifyInfoInputPresenter.this.view != null) {
                                CardVerifyInfoInputPresenter.this.view.onError();
                            }
                            LogUtils2.error("CardVerifyInfoInputPresenter", "onResponse response is null");
                            return;
                        }
                        // As in verifyCardInfo, the code is not checked here, and any response
                        // with data is handed to onCardVerified.
                        if (CardVerifyInfoInputPresenter.this.view != null) {
                            CardVerifyInfoInputPresenter.this.view.onCardVerified(response);
                        }
                    }
                }
            });
        }
    }
}

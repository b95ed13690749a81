/*
 * Asks the server for the user protocol that goes with a card number and passes the outcome to a
 * UserProtocolCallback. queryUserProtocol fills a string map with the card number, the route
 * parameters and a fixed bind type, then posts it asynchronously. The anonymous JsonCallback
 * reports request start, failure and success to the view. The silent flag is captured by the
 * callback and blocks every view call except onUserProtocolResult, which still receives the flag.
 * The view is read when each callback runs, and nothing here rejects a null one, so every callback
 * checks it first.
 */
package bankcard.presenter;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.HashMap;

import bankcard.callback.UserProtocolCallback;

import http.HttpManager;

import network.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

public class CardBindInfoInputPresenter2 {
    /**
     * Passed into every PatchProxy.proxy guard in this class, including the anonymous callback's
     * own copy; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private UserProtocolCallback view;

    public CardBindInfoInputPresenter2(UserProtocolCallback view) {
        this.view = view;
    }

    public void queryUserProtocol(final String cardNo, int sceneType,
                                  String bindCardType, String deviceId, final boolean silent) {
        // When the proxy reports the call as supported, the method returns before any parameter is
        // built or any request is sent.
        if (PatchProxy.proxy(new Object[]{cardNo, new Integer(sceneType), bindCardType, deviceId,
                        new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 645,
                new Class[]{String.class, int.class, String.class, String.class, boolean.class}, void.class)
                .isSupported) {
            return;
        }
        HashMap<String, String> browserParams = new HashMap<>();
        browserParams.put("cardNo", cardNo);

        // Route parameters are merged before the fixed bindType "2" and bindCardType are put, so
        // if addRouteParams writes either key the later put overwrites it.
        BindCardHelper.addRouteParams(browserParams, sceneType, false);
        browserParams.put("bindType", "2");
        browserParams.put("bindCardType", bindCardType);

        // The tag is the class name, so requests from every instance share one tag. enqueue is
        // asynchronous: queryUserProtocol returns before any callback below runs.
        HttpManager.post()
                .setUrl(BankCardUrls.agreementQueryWithVivoPayUrl)
                .setTag(getClass().getName())
                .setParams(browserParams)
                .prepare()
                .enqueue(new JsonCallback<UserProtocolResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart(int id) {
                        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 647,
                                new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        super.onStart(id);
                        LogUtils2.debug("CardBindInfoInputPresenter", "onAfter id:" + id);
                        // A silent query leaves the view's loading state alone; the same gate
                        // applies in onRequest and onFailure.
                        if (view != null && !silent) {
                            view.onLoadEnd();
                        }
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect,
                                false, 646, new Class[]{Request.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        super.onRequest(request, id);
                        if (view != null && !silent) {
                            view.onStepChanged(-1);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect,
                                false, 648, new Class[]{Call.class, Exception.class, int.class}, void.class)
                                .isSupported) {
                            return;
                        }
                        LogUtils2.debug("CardBindInfoInputPresenter", "onError:" + e);
                        if (view != null && !silent) {
                            view.onError();
                        }
                    }

                    @Override
                    public void onSuccess(UserProtocolResult result, int id) {
                        if (PatchProxy.proxy(new Object[]{result, new Integer(id)}, this, changeQuickRedirect,
                                false, 650, new Class[]{Object.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        handleUserProtocolResult(result, id);
                    }

                    // Success path: a null view gets nothing. A null result or a code other than
                    // "0" calls onError only when not silent. Any other result goes to
                    // onUserProtocolResult with the silent flag. Example: code "1001" with silent
                    // true makes no view call at all.
                    public void handleUserProtocolResult(UserProtocolResult result, int id) {
                        if (PatchProxy.proxy(new Object[]{result, new Integer(id)}, this, changeQuickRedirect,
                                false, 649, new Class[]{UserProtocolResult.class, int.class}, void.class)
                                .isSupported) {
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        if (result == null
                                || !"0".equals(result.getCode())) {
                            LogUtils2.debug("CardBindInfoInputPresenter", "queryUserProtocol onResponse onError");
                            if (!silent) {
                                view.onError();
                            }
                            return;
                        }
                        view.onUserProtocolResult(result, silent);
                    }
                });
    }

}

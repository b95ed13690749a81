/*
 * Drives three fingerprint-payment requests and maps their outcomes onto FingerPayCallback
 * methods. openFingerPay posts a password, challenge and base64 payload, and checkFingerPayStatus
 * posts a device id. fetchFingerChallenge sends only the service id and echoes the caller's bizId
 * back to the view. Every request carries serviceId from PayApkUtils.getPayApkTag() and a
 * caller-supplied tag, and success requires a non-null response whose code is the string "0". Each
 * onResult does nothing at all while no view is attached.
 */
package bankcard.presenter;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.resources.bean.FingerChallengeResult;
import com.vivo.wallet.resources.bean.OpenFingerPayResult;

import bankcard.callback.FingerPayCallback;

import http.HttpManager;

import network.callback.JsonCallback;

import pay.apk.PayApkUtils;

import okhttp3.Call;
import okhttp3.Request;

public class FingerPayPresenter {
    // Hot-patch redirect; a patched method returns early when the proxy reports it as supported.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after detachView. Every callback checks it before calling, and each onResult tests it
     * together with the patch check, so a detached presenter drops results silently.
     */
    private FingerPayCallback view;

    public FingerPayPresenter(FingerPayCallback view2) {
        this.view = view2;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * The caller chooses tag, which labels the request, whereas the other presenters tag requests
     * with their class name.
     */
    public void openFingerPay(String tag, String password, String base64Data, String challenge) {
        if (!PatchProxy.proxy(new Object[]{tag, password, base64Data, challenge}, this, changeQuickRedirect, false, 672, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Adds four parameters: base64Data, password, challenge and serviceId. The first three
            // come straight from the arguments without any checks.
            HttpManager.post().setUrl(BankCardUrls.fingerprintOpenUrl).setTag(tag).addParam("base64Data", base64Data).addParam("password", password).addParam("challenge", challenge).addParam("serviceId", PayApkUtils.getPayApkTag()).prepare().enqueue(new JsonCallback<OpenFingerPayResult>(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart(int id) {
                    if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 683, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onStart(id);
                    if (FingerPayPresenter.this.view != null) {
                        // The start hook reports onFingerSuccess and the request hook below
                        // reports onFingerError with the label "finger_open". Both calls come from
                        // lifecycle hooks, not from the response.
                        FingerPayPresenter.this.view.onFingerSuccess();
                    }
                }

                @Override
                public void onRequest(Request request, int id) {
                    if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 682, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRequest(request, id);
                    if (FingerPayPresenter.this.view != null) {
                        FingerPayPresenter.this.view.onFingerError("finger_open");
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, int id) {
                    if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 684, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (FingerPayPresenter.this.view != null) {
                        // A transport failure and a response rejected in onResult both end in
                        // onFingerCancel.
                        FingerPayPresenter.this.view.onFingerCancel();
                    }
                }

                @Override
                public void onSuccess(OpenFingerPayResult response, int id) {
                    if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 686, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResult(response, id);
                }

                public void onResult(OpenFingerPayResult response, int id) {
                    if (!PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 685, new Class[]{OpenFingerPayResult.class, Integer.TYPE}, Void.TYPE).isSupported && FingerPayPresenter.this.view != null) {
                        // A null response or any code other than "0" cancels. Data is not
                        // inspected, so a "0" response goes to onOpenFingerPayResult even without
                        // data.
                        if (response == null || !"0".equals(response.getCode())) {
                            FingerPayPresenter.this.view.onFingerCancel();
                        } else {
                            FingerPayPresenter.this.view.onOpenFingerPayResult(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts deviceId to the close URL. Only the failure and success hooks are overridden, so the
     * view is not told when this request starts.
     */
    public void checkFingerPayStatus(String tag, String deviceId) {
        if (!PatchProxy.proxy(new Object[]{tag, deviceId}, this, changeQuickRedirect, false, 673, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            HttpManager.post().setUrl(BankCardUrls.fingerprintCloseUrl).setTag(tag).addParam("deviceId", deviceId).addParam("serviceId", PayApkUtils.getPayApkTag()).prepare().enqueue(new JsonCallback<NetworkResult>(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, Exception e, int id) {
                    if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 687, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (FingerPayPresenter.this.view != null) {
                        // Failure here and a rejected result both report onFingerStart, so the
                        // view gets the same call for either case.
                        FingerPayPresenter.this.view.onFingerStart();
                    }
                }

                @Override
                public void onSuccess(NetworkResult response, int id) {
                    if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 689, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResult(response, id);
                }

                public void onResult(NetworkResult response, int id) {
                    if (!PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 688, new Class[]{NetworkResult.class, Integer.TYPE}, Void.TYPE).isSupported && FingerPayPresenter.this.view != null) {
                        // Success needs only a non-null response with code "0", and the whole
                        // NetworkResult then goes to onNetworkResult.
                        if (response == null || !"0".equals(response.getCode())) {
                            FingerPayPresenter.this.view.onFingerStart();
                        } else {
                            FingerPayPresenter.this.view.onNetworkResult(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * bizId is never sent in the request. The callback captures it and passes it back to the view
     * on every outcome, which lets the view match the result to its caller.
     */
    public void fetchFingerChallenge(String tag, String bizId) {
        if (!PatchProxy.proxy(new Object[]{tag, bizId}, this, changeQuickRedirect, false, 670, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            HttpManager.post().setUrl(BankCardUrls.fingerprintRegisterUrl).setTag(tag).addParam("serviceId", PayApkUtils.getPayApkTag()).prepare().enqueue(new JsonCallback<FingerChallengeResult>(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, Exception e, int id) {
                    if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 674, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (FingerPayPresenter.this.view != null) {
                        FingerPayPresenter.this.view.onFingerMessage(bizId);
                    }
                }

                @Override
                public void onSuccess(FingerChallengeResult response, int id) {
                    if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 676, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResult(response, id);
                }

                public void onResult(FingerChallengeResult response, int id) {
                    if (!PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 675, new Class[]{FingerChallengeResult.class, Integer.TYPE}, Void.TYPE).isSupported && FingerPayPresenter.this.view != null) {
                        // This check is stricter than the other two: besides code "0" it requires
                        // non-null data, so a "0" response without data still ends in
                        // onFingerMessage.
                        if (response == null || !"0".equals(response.getCode()) || response.getData() == null) {
                            FingerPayPresenter.this.view.onFingerMessage(bizId);
                            return;
                        }
                        // bizId and the full response reach the view together only when all three
                        // checks pass.
                        FingerPayPresenter.this.view.onFingerChallenge(bizId, response);
                    }
                }
            });
        }
    }
}

/*
 * Sends face-recognition requests for one view. These are an init request, an optional
 * protocol-agreement request after it, and two verify requests that differ in endpoint and in
 * whether location parameters are added. Every request carries the caller's tag. Init and verify
 * results and failures go to the inherited view, and each hand-off first checks that view for
 * null, so results that arrive with no view are dropped. Protocol outcomes are only logged.
 */
package face.presenter;

import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.face.model.FaceInitResult;
import com.vivo.wallet.face.model.FaceVerifyResult;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import app.api.HostUrls;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import http.HttpManager;

import network.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

public class FacePresenter extends BaseFacePresenter {

    public FacePresenter(FaceView view) {
        super(view);
    }

    /**
     * 初始化人脸，需要时同时发送人脸协议
     */
    public void initFace(String tag, String faceId, Map<String, String> params, boolean isNeedSendProtocol) {
        // The protocol request is built only after the init request is handed off, and its outcome
        // never reaches the view.
        sendFaceInitRequest(tag, params);
        if (isNeedSendProtocol) {
            sendFaceProtocol(tag);
        }
    }

    /**
     * 人脸认证
     */
    public void verifyFace(String tag, Map<String, String> params) {
        // A null map is replaced so the location entries have a target. A non-null map is the
        // caller's own and is changed in place, and location entries overwrite any caller entries
        // under the same keys.
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(RequestParamsUtil.getLocationParams());
        String url = HostUrls.ApiEndpoints.faceVerifyUrl;
        HttpManager
            .post().setUrl(url)
            .setTag(tag)
            .setParams(params)
            .prepare()
            .enqueue(new JsonCallback<FaceVerifyResult>() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    LogUtils2.logError("WalletFacePresenter", "faceVerify error", e);
                    // The view gets a fixed type plus the exception message, which is null when
                    // the exception was created without one.
                    if (view != null) {
                        view.onError("network error", e.getMessage());
                    }
                }

                @Override
                public void onSuccess(FaceVerifyResult response, int id) {
                    handleVerifyResult(response, id);
                }

                // Reached only from onSuccess; the response goes to the view without any check of
                // its content.
                public void handleVerifyResult(FaceVerifyResult response, int id) {
                    if (view != null) {
                        view.showVerifyResult(response);
                    }
                }
            });
    }

    /**
     * 人脸认证，使用另一个接口地址，不补充公共参数
     */
    public void verifyFaceByUrl(String tag, Map<String, String> params) {
        // Unlike verifyFace, params go out exactly as given: no location entries are added and a
        // null map is not replaced.
        String url = HostUrls.ApiEndpoints.faceQueryUrl;
        HttpManager
                .post().setUrl(url)
                .setTag(tag)
                .setParams(params)
                .prepare()
                .enqueue(new JsonCallback<FaceVerifyResult>() {
                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        LogUtils2.logError("WalletFacePresenter", "faceVerify error", e);
                        if (view != null) {
                            view.onError("network error", e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(FaceVerifyResult response, int id) {
                        handleVerifyResult(response, id);
                    }

                    public void handleVerifyResult(FaceVerifyResult response, int id) {
                        if (view != null) {
                            view.showVerifyResult(response);
                        }
                    }
                });
    }

    private void sendFaceInitRequest(String tag, Map<String, String> params) {
        String url = HostUrls.ApiEndpoints.faceInitUrl;
        // Besides success and failure, this callback overrides onStart and onRequest, and both
        // call the superclass version before touching the view.
        HttpManager
                .post().setUrl(url)
                .setTag(tag)
                .setParams(params)
                .prepare()
                .enqueue(new JsonCallback<FaceInitResult>() {

                    @Override
                    public void onStart(int id) {
                        super.onStart(id);
                        if (view != null) {
                            view.onRequestEnd();
                        }
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                        if (view != null) {
                            view.onRequestBegin();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        LogUtils2.logError("WalletFacePresenter", "initRequest error", e);
                        if (view != null) {
                            view.onError("network error", e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(FaceInitResult response, int id) {
                        handleInitResult(response, id);
                    }

                    public void handleInitResult(FaceInitResult response, int id) {
                        if (view != null) {
                            view.showInitResult(response);
                        }
                    }
                });
    }

    /**
     * Only runs when AppVariant.isVivoPayApp() is true and does nothing in other variants. The view is
     * never told the outcome; results are only logged.
     */
    private void sendFaceProtocol(String tag) {
        if (!AppVariant.isVivoPayApp()) {
            return;
        }

        // These three entries are the same on every call; only the tag differs.
        Map<String, Object> params = new HashMap<>();
        params.put("srcProduct", "wallet");
        params.put("protocolCode", "FC_000005");
        params.put("faceAgreement", "1");

        PostRequest.newRequest(NetworkResult.class)
                .setFullUrl(HostUrls.ApiEndpoints.faceProtocolSendUrl)
                .setTag(tag)
                .setQueryParams(params)
                .setResponseCallback(new NoOpResultCallback(){

                    @Override
                    public void onError(Throwable e) {
                        // Only a fixed warning is logged; the throwable itself is not passed to
                        // the logger.
                        LogUtils2.logWarn("WalletFacePresenter", "sendFaceProtocol set fail:");
                    }

                    public void handleResult(NetworkResult response) {
                        // super.onSuccess runs the base callback's method directly, not the
                        // override below, so it cannot loop back into handleResult.
                        super.onSuccess(response);
                        // Success means a non-null response whose code is the string "0". Putting
                        // the constant first makes a null code count as failure. Example: code "0"
                        // logs success, while code "1" or a null response logs a warning.
                        if (response != null && "0".equals(response.getCode())) {
                            LogUtils2.logInfo("WalletFacePresenter", "sendFaceProtocol set success ");
                        } else {
                            // A null response logs an empty reason instead of throwing; a null
                            // message from a real response is appended as the text "null".
                            String msg = response == null ? "": response.getMessage();
                            LogUtils2.logWarn("WalletFacePresenter", "sendFaceProtocol set fail:"+msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The cast relies on the callback delivering the NetworkResult type given
                        // to newRequest; any other object throws ClassCastException here.
                        handleResult((NetworkResult) response);
                    }
                })
                .execute();
    }
}

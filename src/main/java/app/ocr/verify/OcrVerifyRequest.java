/*
 * Asks the server for the verification result of one OCR record and reports the outcome to the
 * view kept by OcrPresenterBase. requestVerify posts to OcrApi.verifyResultUrl with query
 * parameters and an anonymous callback. The callback calls view.onSuccess when the request starts
 * and view.onFailure when it ends, in error or with a response. It then sends a code "0" response
 * with data to onVerifySingle and every other outcome to onVerifyResult, returning early whenever
 * the view is null.
 */
package app.ocr.verify;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.service.ocr.tencent.response.VerifySingleResponse;

import java.util.HashMap;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import app.ocr.config.OcrApi;

import app.ocr.presenter.OcrPresenterBase;

import app.ocr.presenter.OcrVerifyView;

public class OcrVerifyRequest extends OcrPresenterBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OcrVerifyRequest(OcrVerifyView view) {
        super(view);
    }

    /**
     * tag is passed to setTag and ocrOrderNo becomes ocrRecordNo; an empty or null bankNumber is
     * sent as an empty busiParams.
     */
    public void requestVerify(String tag, String ocrOrderNo, String fileSide, String bankNumber) {
        if (PatchProxy.proxy(new Object[]{tag, ocrOrderNo, fileSide, bankNumber}, this, changeQuickRedirect, false, 14183, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PostRequest postRequest = PostRequest.newRequest(VerifySingleResponse.class);
        NoOpResultCallback responseCallback = new NoOpResultCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 14185, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(throwable);
                // With no view the error is swallowed; otherwise onFailure is followed by
                // onVerifyResult with all three arguments null.
                if (view == null) {
                    return;
                }
                view.onFailure();
                view.onVerifyResult(null, null, null);
            }

            public void handleResponse(VerifySingleResponse verifySingleResponse) {
                if (PatchProxy.proxy(new Object[]{verifySingleResponse}, this, changeQuickRedirect, false, 14184, new Class[]{VerifySingleResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(verifySingleResponse);
                if (view == null) {
                    return;
                }
                // onFailure runs before any branch, so it fires on every response that reaches a
                // view.
                view.onFailure();
                // Example: code "0" with null data skips this branch and goes to
                // onVerifyResult("0", message, response), while a null response reaches the fixed
                // "100000" code.
                if (verifySingleResponse != null && "0".equals(verifySingleResponse.getCode()) && verifySingleResponse.getData() != null) {
                    view.onVerifySingle(verifySingleResponse);
                    return;
                }
                if (verifySingleResponse != null) {
                    view.onVerifyResult(verifySingleResponse.getCode(), verifySingleResponse.getMessage(), verifySingleResponse);
                    return;
                }
                view.onVerifyResult("100000", null, null);
            }

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14186, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onStart();
                if (view == null) {
                    return;
                }
                // The start of the request is reported to the view as onSuccess.
                view.onSuccess();
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14187, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // result must be a VerifySingleResponse or null; null passes through to the
                // "100000" case.
                handleResponse((VerifySingleResponse) result);
            }
        };
        // The query carries the location parameters plus a fixed version "1.0.0" and merchantSdk
        // "4", and the callback is attached before executePost sends the request.
        postRequest.setFullUrl(OcrApi.verifyResultUrl).setTag(tag).addQueryParams(new HashMap<>(RequestParamsUtil.getLocationParams())).addQueryParam("version", "1.0.0").addQueryParam("ocrRecordNo", ocrOrderNo).addQueryParam("busiParams", TextUtils.isEmpty(bankNumber) ? "" : bankNumber).addQueryParam("fileSide", fileSide).addQueryParam("merchantSdk", "4").setResponseCallback(responseCallback).executePost();
    }
}

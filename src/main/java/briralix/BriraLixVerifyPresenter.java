/*
 * Sends a verify POST with the OCR record number and time to BriraLixUrls.verifyUrl and routes the
 * outcome to the inherited view. An AtomicBoolean drops a new call while an earlier one is in
 * flight; the flag is set in the callback's onStart and cleared in the success and error paths. On
 * start the view gets onVerifyStart through notifyFinish. On any response it first gets onCancel
 * through notifyStart. It then gets onVerifyResult if the code is "0" and data is present.
 * Otherwise it gets onVerifyError with the server's code and message, or with code 100001 for a
 * null response or a network error.
 */
package briralix;

import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.NoOpResultCallback;

import app.net3.PostRequest;

import app.briralix.config.BriraLixUrls;
import app.briralix.presenter.BriraLixVerifyView;

public class BriraLixVerifyPresenter extends app.briralix.presenter.BriraLixVerifyPresenter {
    /**
     * verify reads this flag to skip overlapping calls, and the request callback writes it.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    public BriraLixVerifyPresenter(BriraLixVerifyView briraLixVerifyView) {
        super(briraLixVerifyView);
    }

    public void verify(String tag, String ocrRecordNo, String ocrTime) {
        // While an earlier request sits between its onStart and its success or error, this returns
        // silently and the view gets no callback.
        if (requesting.get()) {
            return;
        }
        PostRequest.newRequest(BriraLixVerifyResult.class).setFullUrl(BriraLixUrls.verifyUrl).setTag(tag)
                .addQueryParam("ocrRecordNo", ocrRecordNo)
                .addQueryParam("ocrTime", ocrTime)
                .setResponseCallback(new NoOpResultCallback<BriraLixVerifyResult>() {
                    @Override
                    public void onStart() {
                        requesting.set(true);
                        super.onStart();
                        // Despite its name, this helper tells the view onVerifyStart at request start.
                        notifyFinish();
                    }

                    @Override
                    public void onSuccess(BriraLixVerifyResult briraLixVerifyResult) {
                        handleResult(briraLixVerifyResult);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        requesting.set(false);
                        view.onVerifyError("100001", "网络异常，请稍后再试");
                    }

                    private void handleResult(BriraLixVerifyResult briraLixVerifyResult) {
                        // The order is super.onSuccess first, then clearing the flag, then
                        // notifying the view.
                        super.onSuccess(briraLixVerifyResult);
                        requesting.set(false);
                        // view.onCancel runs on every response, including a null one, before
                        // either the result call or the error call.
                        notifyStart();
                        if (view == null) {
                            return;
                        }
                        // Example: a response with code "0" but null data goes to onVerifyError
                        // with code "0" and the server's message.
                        if (briraLixVerifyResult != null && "0".equals(briraLixVerifyResult.getCode())
                                && briraLixVerifyResult.getData() != null) {
                            view.onVerifyResult(briraLixVerifyResult);
                        } else {
                            if (briraLixVerifyResult != null) {
                                view.onVerifyError(briraLixVerifyResult.getCode(), briraLixVerifyResult.getMessage());
                            } else {
                                view.onVerifyError("100001", "网络异常，请稍后再试");
                            }
                        }
                    }
                })
                .executePost();

    }


    private void notifyStart() {
        if (view != null) {
            view.onCancel();
        }
    }

    private void notifyFinish() {
        if (view != null) {
            view.onVerifyStart();
        }
    }

}

/*
 * Callback for a verification flow that keeps onError and onFailure apart; both carry an error
 * code and a description.
 */
package app.briralix.view;

import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;

public interface BriraLixVerifyCallback {
    void onStart();

    void onCancel();

    void onResult(BriraLixVerifyResult result);

    void onError(String errorCode, String description);

    void onFailure(String errorCode, String description);
}

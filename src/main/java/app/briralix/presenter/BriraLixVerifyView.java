/*
 * Callbacks a view implements to follow a verification: start, cancel, a BriraLixVerifyResult, or
 * an error code with description.
 */
package app.briralix.presenter;

import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;

import app.mvp.BaseView;

public interface BriraLixVerifyView extends BaseView {

    void onVerifyStart();

    void onCancel();

    void onVerifyResult(BriraLixVerifyResult result);

    void onVerifyError(String errorCode, String errorDescription);

}

/*
 * Callbacks a view implements to hear that init started, got a BriraLixInitResult, or failed.
 */
package app.briralix.presenter;

import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixInitResult;

import app.mvp.BaseView;

public interface BriraLixInitView extends BaseView {

    void onStart();

    void onInitResult(BriraLixInitResult result);

    void onInitError(String errorMessage, String errorDescription);

}

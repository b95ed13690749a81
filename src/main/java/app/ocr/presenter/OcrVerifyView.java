/*
 * Callback contract through which an OCR verification presenter tells its view about success,
 * failure, single-check responses and final results.
 */
package app.ocr.presenter;

import com.vivo.wallet.service.ocr.tencent.response.VerifySingleResponse;

import mvp.BaseView;

public interface OcrVerifyView extends BaseView {

    void onSuccess();

    void onFailure();

    void onVerifySingle(VerifySingleResponse verifySingleResponse);

    void onVerifyResult(String token, String entropy, VerifySingleResponse verifySingleResponse);
}

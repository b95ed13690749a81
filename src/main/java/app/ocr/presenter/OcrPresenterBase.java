/*
 * Abstract presenter bound to an OcrVerifyView, which the constructor passes to BasePresenter.
 */
package app.ocr.presenter;

import mvp.BasePresenter;

public abstract class OcrPresenterBase extends BasePresenter<OcrVerifyView> {
    public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;

    public OcrPresenterBase(OcrVerifyView view) {
        super(view);
    }



}

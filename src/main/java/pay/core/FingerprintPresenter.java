/*
 * Abstract presenter typed to FingerprintView; its constructor only forwards the view to
 * BasePresenter.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class FingerprintPresenter extends BasePresenter<FingerprintView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FingerprintPresenter(FingerprintView fingerprintView) {
        super(fingerprintView);
    }
}

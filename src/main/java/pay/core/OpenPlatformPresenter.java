/*
 * Abstract presenter typed to OpenPlatformView; its constructor only forwards the view to
 * BasePresenter for subclasses.
 */
package pay.core;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class OpenPlatformPresenter extends BasePresenter<OpenPlatformView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OpenPlatformPresenter(OpenPlatformView openPlatformView) {
        super(openPlatformView);
    }
}

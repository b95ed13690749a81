/*
 * Abstract presenter typed to BasePayView. Beyond forwarding the view to BasePresenter, it
 * requires subclasses to implement showFragment, which takes a Fragment and a string tag.
 */
package pay.core;

import androidx.fragment.app.Fragment;

import com.vivo.robust.ChangeQuickRedirect;

import mvp.BasePresenter;

public abstract class BasePayPresenter extends BasePresenter<BasePayView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void showFragment(Fragment fragment, String tag);

    public BasePayPresenter(BasePayView basePayView) {
        super(basePayView);
    }
}

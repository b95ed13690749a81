/*
 * Loading fragment for the face flow that supplies its own layout and keeps the base class's show
 * and hide calls in step with a LoadingView, sending state 1 on show and 0 on hide.
 */
package app.ui2;

import android.view.View;

import com.dtf.face.ui.toyger.FaceLoadingFragment;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;

import app.res4.IdRes2;
import app.res4.LayoutRes2;

public class LoadingFragment extends FaceLoadingFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingView loadingView;

    @Override
    public int getLayoutID() {
        return LayoutRes2.fragmentLoading;
    }

    @Override
    public View getLoadingView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12562, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The view is looked up once and cached; a null lookup is retried on the next call.
        if (this.loadingView == null) {
            this.loadingView = (LoadingView) findViewById(IdRes2.loadingView);
        }
        return this.loadingView;
    }

    @Override
    public void hideLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12564, new Class[0], Void.TYPE).isSupported) {
            super.hideLoadingView();
            // Reads the field directly, so the view is updated only if getLoadingView() has
            // already found it.
            LoadingView loadingView2 = this.loadingView;
            if (loadingView2 != null) {
                loadingView2.updateLoadingState2(0);
            }
        }
    }

    @Override
    public void showLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12563, new Class[0], Void.TYPE).isSupported) {
            super.showLoadingView();
            LoadingView loadingView2 = this.loadingView;
            if (loadingView2 != null) {
                loadingView2.updateLoadingState2(1);
            }
        }
    }
}

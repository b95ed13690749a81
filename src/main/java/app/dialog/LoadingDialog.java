/*
 * Modal loading indicator whose layout comes from getLayoutId() or a default layout; show() starts
 * the CommonLoadingView animation, and either dismiss() or detachment from the window stops it.
 * show() and dismiss() act only when ActivityUtils reports the context alive and the current
 * showing state allows the change. Neither the back key nor a touch outside closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.CommonLoadingView;
import com.vivo.wallet.base.utils.ActivityUtils;

import res.Ids;
import res.Layouts;
import res.Strings;
import res.Styles;

@Deprecated
public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CommonLoadingView loadingView;
    private LinearLayout container;
    private Context context;
    private CountDownTimer timeoutTimer;
    private long timeoutMillis = 6l;
    private String defaultDescription;

    public LoadingDialog(@NonNull Context context) {
        this(context, Styles.loading_dlg);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Called from the constructor, so an override runs before subclass fields are initialized
        // and must not rely on them; zero or a negative id selects the default layout.
        int layoutId = getLayoutId();
        if (layoutId <= 0) {
            layoutId = Layouts.layout_common_loading;
        }
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        container = (LinearLayout) findViewById(Ids.loading_container);
        loadingView = findViewById(Ids.loading_view);
        if (this.context != null) {
            defaultDescription = this.context.getResources().getString(Strings.loading_default_description);
        }
    }

    public int getLayoutId() {
        return 0;
    }


    /**
     * Null or empty text is ignored, so the current description stays.
     */
    public void setDescription(String description) {

        if (PatchProxy.proxy(new Object[]{description}, this, changeQuickRedirect, false, 2641, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(description)) {
            loadingView.setLoadingDescription(description);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the animation and cancels a running timeout timer, if any, before the window is
        // removed.
        if (ActivityUtils.isContextAlive(context) && isShowing()) {
            loadingView.stopLoading();
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            super.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    /**
     * Left empty, so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation starts before super.show(), so it is already running when the window
        // appears.
        if (ActivityUtils.isContextAlive(context) && !isShowing()) {
            loadingView.startLoading();
            super.show();
        }
    }
}

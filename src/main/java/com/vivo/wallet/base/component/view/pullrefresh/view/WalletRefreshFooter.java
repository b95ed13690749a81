/*
 * Footer for a list that loads more items: it inflates a row holding a progress bar and a status
 * text into itself, and setState shows, hides or relabels them. The constructor reads three
 * default messages from resources before initView builds the views and calls startLoad, which
 * selects the Normal state and so hides the row. finishLoad selects NoMore, and callers can pass
 * Loading or NetWorkError to setState directly. Methods that open with a PatchProxy.proxy guard
 * skip their own body when the proxy reports isSupported.
 */
package com.vivo.wallet.base.component.view.pullrefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.utils.FontSizeUtils;

import app.res3.IdRes2;
import app.res3.LayoutRes2;
import app.res3.ResIdsAux;
import app.res3.ResIdsMain;

import app.refresh2.FooterLoader;

public class WalletRefreshFooter extends RelativeLayout implements FooterLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalletProgressBar progressBar;
    private LinearLayout container;
    private TextView statusText;
    private Context context;

    /**
     * These are the texts for NoMore, Loading and NetWorkError. The constructor fills them from
     * resources, and the setters below replace them.
     */
    private String loadNoMoreText;
    private String loadingText;
    private String networkErrorText;

    public WalletRefreshFooter(Context context) {
        this(context, null);
    }

    @Override
    public void startLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starting a load selects Normal, which hides the whole container rather than showing the
        // Loading spinner.
        showNormal();
    }

    @Override
    public void finishLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setState(State.NoMore);
    }

    public WalletRefreshFooter(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WalletRefreshFooter(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        // The texts are read before initView runs, because initView ends in setState and the later
        // states read these fields.
        this.loadingText = getResources().getString(ResIdsMain.footer_loading);
        this.loadNoMoreText = getResources().getString(ResIdsMain.footer_no_more);
        this.networkErrorText = getResources().getString(ResIdsMain.footer_network_error);
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View inflate = View.inflate(getContext(), LayoutRes2.wallet_refresh_footer, null);
        // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2), so the footer is as tall as
        // the inflated row.
        addView(inflate, new ViewGroup.LayoutParams(-1, -2));
        // In Android, setting even a null click listener marks the view clickable, so taps on the
        // footer are consumed here.
        setOnClickListener(null);
        // Every state toggles this container's visibility. The cast requires the root of the
        // layout to be a LinearLayout.
        this.container = (LinearLayout) inflate;
        this.progressBar = (WalletProgressBar) inflate.findViewById(IdRes2.footer_progress);
        this.statusText = (TextView) inflate.findViewById(IdRes2.footer_text);
        FontSizeUtils.resetFontSizeForView(this.context, this.statusText, 5);
        // This must come after the assignments above, because it reaches setState, which
        // dereferences container and progressBar.
        startLoad();
    }

    public void showNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setState(State.Normal);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attributeSet}, this, changeQuickRedirect, false, 4027, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (RelativeLayout.LayoutParams) proxy.result : super.generateLayoutParams(attributeSet);
    }

    @Override
    public View getFootView() {
        return this;
    }

    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4028, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (android.view.ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    /**
     * The setter only stores the text. The TextView shows it once setState(NoMore) runs again; the
     * other two setters work the same way.
     */
    public void setLoadNoMoreText(String str) {
        this.loadNoMoreText = str;
    }

    public void setLoadingText(String str) {
        this.loadingText = str;
    }

    public void setNetworkErrorText(String str) {
        this.networkErrorText = str;
    }

    /**
     * A null state throws, because switching on an enum dereferences it.
     */
    public void setState(State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 4026, new Class[]{State.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case Normal:
                this.container.setVisibility(View.GONE);
                this.progressBar.stopLoadingAnimation();
                return;
            // Loading is the only state that shows the progress bar. It applies the loading style
            // using the application context from BaseLib.
            case Loading:
                this.container.setVisibility(View.VISIBLE);
                this.progressBar.applyProgressStyle(BaseLib.getContext(), ResIdsAux.loading_progress);
                this.progressBar.setVisibility(View.VISIBLE);
                this.statusText.setText(this.loadingText);
                return;
            // NoMore and NetWorkError leave the same layout, a visible container with a hidden,
            // stopped progress bar, and differ only in their text.
            case NoMore:
                this.container.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.progressBar.stopLoadingAnimation();
                this.statusText.setText(this.loadNoMoreText);
                return;
            case NetWorkError:
                this.container.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.progressBar.stopLoadingAnimation();
                this.statusText.setText(this.networkErrorText);
                return;
            default:
                this.container.setVisibility(View.GONE);
                this.progressBar.stopLoadingAnimation();
                return;
        }
    }

    @Override
    public void setVisibility(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4025, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is forwarded to the inner container only. The footer view's own visibility is
        // left unchanged.
        this.container.setVisibility(i);
    }

    /**
     * Normal hides the row. Each of the other three shows the container with its own message.
     */
    public enum State {
        Normal,
        NoMore,
        Loading,
        NetWorkError;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

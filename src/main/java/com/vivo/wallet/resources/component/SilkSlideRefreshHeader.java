/*
 * Header view shown above content during pull-to-refresh. It drives a WalletProgressBar and a
 * status TextView through pull, release, refreshing and finished states as the nested-refresh
 * layout calls its callbacks. onFinishInflate binds both views, so the state callbacks need it to
 * have run. The loading flag is set by onRefresh, cleared by onPrepare, complete and reset, and
 * read by move to keep the refreshing text during a drag at full distance. setStyle and
 * setIsHomePage take effect at the next onRefresh, which reads them for the spinner style and the
 * text color.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.nestedrefresh.RefreshHeaderLayoutAdapter;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;

import app.ids2.ColorIds;
import app.ids2.StringIdsA;
import app.ids2.StringIdsB;
import app.ids2.ViewIds;

public class SilkSlideRefreshHeader extends RefreshHeaderLayoutAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Style resource for the spinner; 0, the value when setStyle is never called, makes onRefresh
     * fall back to StringIdsB.defaultProgressStyle.
     */
    private int style;
    /**
     * Context from the constructor, used by applyProgressStyle and by the text color in
     * onConfigurationChanged.
     */
    private Context context;
    private TextView statusText;
    private WalletProgressBar progressBar;
    private boolean loading = false;
    /**
     * Selects ColorIds.refreshTextHome over ColorIds.refreshText only inside onRefresh.
     */
    private boolean homePage;

    public SilkSlideRefreshHeader(Context context) {
        this(context, null);
    }

    public SilkSlideRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SilkSlideRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setIsHomePage(boolean isHomePage) {
        this.homePage = isHomePage;
    }

    public void setStyle(@StyleRes int style) {
        this.style = style;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        progressBar = (WalletProgressBar) findViewById(ViewIds.refreshProgress);
        statusText = (TextView) findViewById(ViewIds.refreshText);
        DeviceInfo.setNightMode(statusText, DeviceInfo.featureFlagB);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Both fields are null until onFinishInflate runs, hence the check; otherwise the header
        // is left with the finished text and a hidden, stopped spinner.
        if (progressBar != null && statusText != null) {
            showCompleteState();
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "---onRefresh");
        VProgressBar walletProgressBar = progressBar;
        Context context2 = context;
        // A style of 0 means none was set, so with setStyle never called, i becomes
        // StringIdsB.defaultProgressStyle.
        int i = style;
        if (i == 0) {
            i = StringIdsB.defaultProgressStyle;
        }
        walletProgressBar.applyProgressStyle(context2, i);
        // The color is chosen on every refresh, so a later setIsHomePage change shows at the next
        // onRefresh.
        statusText.setTextColor(getResources().getColor(this.homePage ? ColorIds.refreshTextHome : ColorIds.refreshText));
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(BaseLib.getContext().getResources().getString(StringIdsA.refreshLoading));
        loading = true;
    }

    @Override
    public void onPrepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "---onPrepare");
        // The text is not cleared here; only the spinner is hidden and stopped.
        progressBar.setVisibility(View.GONE);
        progressBar.stopLoadingAnimation();
        loading = false;
    }

    // Updates the hint text while the header is moved.
    @Override
    public void move(int topMargin, boolean reachMax, boolean isReboundAnimating, boolean isDraggingOrFolding) {
        if (PatchProxy.proxy(new Object[]{topMargin, reachMax ? (byte) 1 : (byte) 0, isReboundAnimating ? (byte) 1 : (byte) 0, isDraggingOrFolding ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 10637, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "onMove: " + topMargin + ", " + reachMax + ", " + isReboundAnimating + ", " + isDraggingOrFolding);
        // A non-drag move changes nothing. A drag below full distance shows the pull hint, and a
        // drag at full distance shows the release hint unless a refresh is running.
        if (!isDraggingOrFolding) {
            return;
        }
        if (!reachMax) {
            progressBar.setVisibility(View.GONE);
            progressBar.stopLoadingAnimation();
            statusText.setText(BaseLib.getContext().getResources().getString(StringIdsA.refreshPull));
            return;
        }
        // After onRefresh sets loading, dragging back to full distance keeps the refreshing text
        // and spinner.
        if (!this.loading) {
            progressBar.setVisibility(View.GONE);
            progressBar.stopLoadingAnimation();
            statusText.setText(BaseLib.getContext().getResources().getString(StringIdsA.refreshRelease));
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "---onMove: isReachMaxDistance = true,mIsLoading = true");
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "---onRelease");
    }

    /**
     * Leaves loading untouched, so move still treats the header as refreshing until complete,
     * reset or onPrepare runs.
     */
    public void showCompleteState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "---onComplete");
        progressBar.setVisibility(View.GONE);
        progressBar.stopLoadingAnimation();
        statusText.setText(BaseLib.getContext().getResources().getString(StringIdsA.refreshComplete));
    }

    // End of the rebound animation: hides the progress bar and shows the pull hint.
    @Override
    public void complete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "---onReboundAnimationEnd");
        // Clearing the flag first means the next drag at full distance shows the release hint
        // again.
        this.loading = false;
        progressBar.setVisibility(View.GONE);
        progressBar.stopLoadingAnimation();
        statusText.setText(BaseLib.getContext().getResources().getString(StringIdsA.refreshPull));
    }

    // Reset: hides the progress bar and shows the pull hint.
    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideRefreshHeader", "---onReset");
        // Same steps as complete, logged under a different tag.
        this.loading = false;
        progressBar.setVisibility(View.GONE);
        progressBar.stopLoadingAnimation();
        statusText.setText(BaseLib.getContext().getResources().getString(StringIdsA.refreshPull));
    }

    @Override
    public android.widget.FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // When PatchProxy reports support, its result is cast to FrameLayout.LayoutParams and
        // returned instead of the default.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10643, new Class[0], ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (android.widget.FrameLayout.LayoutParams) proxy.result : super.generateDefaultLayoutParams();
    }

    @Override
    public android.widget.FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Same pattern for params read from XML attributes.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10644, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (android.widget.FrameLayout.LayoutParams) proxy.result : super.generateLayoutParams(attrs);
    }

    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10645, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (android.view.ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 10642, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The color is reset to refreshText even when homePage is true, so the home color from
        // onRefresh lasts only until the next configuration change.
        statusText.setTextColor(ContextCompat.getColor(context, ColorIds.refreshText));
    }
}

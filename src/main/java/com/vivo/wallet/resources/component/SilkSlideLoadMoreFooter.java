/*
 * Footer view shown below a list while the user pulls to load more. It switches a hint text and a
 * WalletProgressBar between pull, release and loading states as the nested-refresh layout calls
 * its callbacks. onFinishInflate binds both child views, so the state callbacks need it to have
 * run first. The loading field is shared across callbacks: onLoadMore sets it, onPrepare, complete
 * and reset clear it, and move reads it to decide whether to overwrite the text. Each overridden
 * method first calls PatchProxy.proxy with its own id and returns early, or returns the proxied
 * result, when that call reports isSupported.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.nestedrefresh.LoadMoreFooterLayoutAdapter;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.utils.LogUtils2;

import app.ids2.StringIdsA;
import app.ids2.StringIdsB;
import app.ids2.ViewIds;

/**
 * Footer for a load-more pull. The loading flag is set only by onLoadMore and decides whether a drag
 * at full distance shows the release hint or leaves the loading text in place.
 */
public class SilkSlideLoadMoreFooter extends LoadMoreFooterLayoutAdapter {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalletProgressBar progressBar;
    private TextView loadingText;
    /**
     * Starts false and is true only between onLoadMore and the next onPrepare, complete or reset.
     */
    private boolean loading = false;

    /**
     * Chains through the three-argument constructor with null attributes and default style 0.
     */
    public SilkSlideLoadMoreFooter(@NonNull Context context) {
        this(context, null);
    }

    public SilkSlideLoadMoreFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SilkSlideLoadMoreFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // progressBar and loadingText stay null until this runs, so onPrepare, move, onLoadMore,
        // complete and reset must not be reached earlier.
        progressBar = (WalletProgressBar) findViewById(ViewIds.loadMoreProgress);
        loadingText = (TextView) findViewById(ViewIds.loadMoreText);
    }

    @Override
    public void onPrepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideLoadMoreFooter", "---onPrepare");
        // A new pull starts from a blank footer with the spinner hidden and stopped, and any
        // leftover loading flag is dropped.
        loadingText.setText("");
        progressBar.setVisibility(View.GONE);
        progressBar.stopLoadingAnimation();
        loading = false;
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideLoadMoreFooter", "---onRelease");
    }

    // Updates the hint text while the footer is moved.
    @Override
    public void move(int topMargin, boolean reachMax, boolean isReboundAnimating, boolean isDraggingOrFolding) {
        if (PatchProxy.proxy(new Object[]{topMargin, reachMax ? (byte) 1 : (byte) 0, isReboundAnimating ? (byte) 1 : (byte) 0, isDraggingOrFolding ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 10615, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideLoadMoreFooter", "onMove: " + topMargin + ", " + reachMax + ", " + isReboundAnimating + ", " + isDraggingOrFolding);
        // Motion not driven by a drag, such as the rebound, leaves the current text alone, so the
        // loading text set by onLoadMore survives the footer sliding back.
        if (!isDraggingOrFolding) {
            return;
        }
        // Below full distance the spinner is hidden and the pull hint shown; for example, move(40,
        // false, false, true) ends here.
        if (!reachMax) {
            progressBar.setVisibility(View.GONE);
            progressBar.stopLoadingAnimation();
            loadingText.setText(BaseLib.getContext().getResources().getString(StringIdsA.loadMorePull));
            return;
        }
        // At full distance with no load running, the text asks the user to release. Once
        // onLoadMore has set loading, only a log line is written, so the loading text and spinner
        // stay.
        if (!this.loading) {
            progressBar.setVisibility(View.GONE);
            progressBar.stopLoadingAnimation();
            loadingText.setText(BaseLib.getContext().getResources().getString(StringIdsA.loadMoreRelease));
            return;
        }
        LogUtils2.log("SilkSlideLoadMoreFooter", "---onMove: isReachMaxDistance = true,mIsLoading = true");
    }

    // Shows the loading indicator and text when loading more starts.
    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("SilkSlideLoadMoreFooter", "---onLoadMore");
        loadingText.setText(BaseLib.getContext().getResources().getString(StringIdsA.loadMoreLoading));
        // The style is applied again on each load before the bar becomes visible.
        progressBar.applyProgressStyle(BaseLib.getContext(), StringIdsB.defaultProgressStyle);
        progressBar.setVisibility(View.VISIBLE);
        this.loading = true;
    }

    // Clears the loading flag and shows the loading indicator and text.
    @Override
    public void complete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The visible result matches onLoadMore, but the flag goes false, so a later drag at full
        // distance shows the release hint again.
        this.loading = false;
        progressBar.applyProgressStyle(BaseLib.getContext(), StringIdsB.defaultProgressStyle);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(BaseLib.getContext().getResources().getString(StringIdsA.loadMoreLoading));
    }

    // Clears the hint text and the loading flag.
    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress bar is left as it is; only the text and the flag change.
        this.loadingText.setText("");
        this.loading = false;
    }

    @Override
    public android.widget.FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // When PatchProxy reports support, its result is cast to FrameLayout.LayoutParams and
        // returned in place of the default.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10622, new Class[0], ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (android.widget.FrameLayout.LayoutParams) proxy.result : super.generateDefaultLayoutParams();
    }

    @Override
    public android.widget.FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Same pattern for params built from XML attributes.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10623, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (android.widget.FrameLayout.LayoutParams) proxy.result : super.generateLayoutParams(attrs);
    }

    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10624, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (android.view.ViewGroupOverlay) proxy.result : super.getOverlay();
    }
}

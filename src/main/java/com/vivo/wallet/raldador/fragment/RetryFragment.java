/*
 * Shows a retry page: a toolbar plus a LoadingView whose retry click is passed on to a listener
 * the host sets through setRetryClickListener. onCreateView inflates the layout and passes the
 * root view to setupViews. setupViews sends the back arrow to the activity's onBackPressed, wires
 * the retry forwarding and calls updateLoadingState2(3). The forwarding listener reads the field
 * on each click, so a listener set after the view is created still takes effect, and a null
 * listener makes the click do nothing. Configuration changes re-apply the toolbar's black theme
 * when night mode is supported.
 */
package com.vivo.wallet.raldador.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.fragment.BaseFragment;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;

/**
 * 重试页面
 */
public class RetryFragment extends BaseFragment {
    /**
     * Passed into each PatchProxy.proxy call in this class; nothing in the class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingView loadingView;
    private WalletToolBar toolBar;
    /**
     * Set only through setRetryClickListener. It may be null, and is read at click time instead of
     * being captured when views are bound.
     */
    private View.OnClickListener retryClickListener;

    private void setupViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 14998, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null root leaves toolBar and loadingView unassigned.
        if (rootView == null) {
            return;
        }
        toolBar = rootView.findViewById(PayResourceIds.toolBarId);
        toolBar.applyBlackTheme();
        toolBar.setTitle(getString(ResourceIds.resId2131822383));
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(ResourceIds.resId2131821372));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15001, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // getActivity() returns null once the fragment is detached, so a back tap at that
                // point does nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        loadingView = rootView.findViewById(PayResourceIds.loadingViewId);
        loadingView.setRetryClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15002, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The field is read on each click, so the listener can be replaced at any time.
                if (retryClickListener != null) {
                    retryClickListener.onClick(v);
                }
            }
        });
        // The state is set after the retry listener is attached.
        loadingView.updateLoadingState2(3);
    }

    private void refreshToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The black theme is applied whenever night mode is supported, whatever the current mode
        // is.
        if (DeviceInfo.isNightModeSupported()) {
            toolBar.applyBlackTheme();
        }
    }

    /**
     * Can be called before or after onCreateView, because the click handler reads this field
     * lazily.
     */
    public void setRetryClickListener(View.OnClickListener listener){
        this.retryClickListener=listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14997, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because a fragment's returned view is added to the container by
        // the fragment manager, not by the inflater.
        View rootView = inflater.inflate(com.vivo.wallet.pay.PayResourceIds2.resId45, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14999, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Runs after the super call so the refresh follows the base class's handling of the new
        // configuration.
        refreshToolBar();
    }

    @Override
    public String getPageName() {
        return "RetryFragment";
    }


}

/*
 * Builds a typed holder for the retry screen layout, whose root must be a LinearLayout containing
 * a WalletToolBar and a LoadingView. inflate delegates to inflateWithParent, which inflates the
 * layout and hands the root to bind. bind looks up both children and throws if either is absent.
 * Every public method except getRootView first calls PatchProxy.proxy and returns that result
 * instead when isSupported is set.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayFragmentRetryBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final LoadingView loadingView;

    private PayFragmentRetryBinding(@NonNull LinearLayout rootView,
                                    @NonNull WalletToolBar toolBar,
                                    @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.loadingView = loadingView;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static PayFragmentRetryBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7352, new Class[]{LayoutInflater.class}, PayFragmentRetryBinding.class);
        if(proxyResult.isSupported) return (PayFragmentRetryBinding) proxyResult.result;
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflateWithParent(inflater,null,false);
    }

    @NonNull
    public static PayFragmentRetryBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater,parent,Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null, changeQuickRedirect, true, 7353, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayFragmentRetryBinding.class);
        if(proxyResult.isSupported) return (PayFragmentRetryBinding) proxyResult.result;
        // The parent is passed only so the inflater can build matching layout params, and
        // attaching is done by hand on the next line. When attachToParent is true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(PayResourceIds2.payFragmentRetry, parent, false);
        if(attachToParent)parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PayFragmentRetryBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7354, new Class[]{View.class}, PayFragmentRetryBinding.class);
        if(proxyResult.isSupported) return (PayFragmentRetryBinding) proxyResult.result;
        int id;
        // The labeled block lets either failed lookup jump past the constructor. id keeps the last
        // ID tried, so if toolBar is found but loadingView is not, the message names loadingView.
        missingId: {
            id = PayResourceIds.toolBar;
            WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = PayResourceIds.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type raises
            // ClassCastException here rather than the missing-view error.
            return new PayFragmentRetryBinding((LinearLayout) rootView, toolBar, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Unlike the static methods, this passes the binding instance to PatchProxy.proxy; without
        // a patch result it returns the same object as getRootView.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], PayFragmentRetryBinding.this, PayFragmentRetryBinding.changeQuickRedirect, false, 7355, new Class[0], View.class);
        return result.isSupported ? (View) result.result : getRootView();
    }
}

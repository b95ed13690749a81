/*
 * Binds a layout whose RelativeLayout root also serves as its content view and which must contain
 * one LoadingView. inflate delegates to inflateInto, which inflates the layout, attaches it on
 * request and hands it to bind. bind requires only the loading view, taking the content view from
 * the root itself, and throws naming the loading view's id when it is absent. Each public method
 * first offers its call to PatchProxy.proxy and returns the proxied result when isSupported is
 * true.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayActivityDcepDelagateBinding implements ViewBinding {
    /**
     * Redirect object passed to every PatchProxy.proxy call here; no code in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull private final RelativeLayout rootView;

    @NonNull public final LoadingView loadingView;

    /**
     * The same object as rootView, since bind passes the root for both, so changes made through
     * either field affect one view.
     */
    @NonNull public final RelativeLayout contentView;

    private PayActivityDcepDelagateBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LoadingView loadingView,
            @NonNull RelativeLayout contentView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    /**
     * Exposes the root with its RelativeLayout type; getRoot returns it as a View and goes through
     * the proxy first.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance proxy call with this as receiver, false as the static flag and no arguments.
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        7199,
                        new Class[0],
                        View.class);
        if (proxiedResult.isSupported) {
            return (View) proxiedResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayActivityDcepDelagateBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater},
                        null,
                        changeQuickRedirect,
                        true,
                        7196,
                        new Class[] {LayoutInflater.class},
                        PayActivityDcepDelagateBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityDcepDelagateBinding) proxiedResult.result;
        }
        // Delegates with a null parent and no attaching, leaving the returned root detached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static PayActivityDcepDelagateBinding inflateInto(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                        null,
                        changeQuickRedirect,
                        true,
                        7197,
                        new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class},
                        PayActivityDcepDelagateBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityDcepDelagateBinding) proxiedResult.result;
        }
        // Attach is false so the inflater never adds the view itself; parent, when given, only
        // supplies layout params.
        View root =
                inflater.inflate(
                        PayLayoutIds.payActivityDcepDelagate,
                        parent,
                        false);
        // Needs a non-null parent whenever attachToParent is true, because addView is called on
        // parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return PayActivityDcepDelagateBinding.bind(root);
    }

    @NonNull
    public static PayActivityDcepDelagateBinding bind(@NonNull View rootView) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {rootView},
                        null,
                        changeQuickRedirect,
                        true,
                        7198,
                        new Class[] {View.class},
                        PayActivityDcepDelagateBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityDcepDelagateBinding) proxiedResult.result;
        }

        // The id of the first view not found is reported below.
        int id;
        // Only one lookup can fail inside this block, so whenever the exception below is thrown id
        // holds dcepLoadingViewId.
        missingId:
        {
            id = PayResourceIds.dcepLoadingViewId;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The content view is not searched for by id but reused from the root by a cast, so a
            // root that is not a RelativeLayout throws ClassCastException here, after the loading
            // view was found.
            RelativeLayout contentView = (RelativeLayout) rootView;

            return new PayActivityDcepDelagateBinding(
                    (RelativeLayout) rootView, loadingView, contentView);
        }
        // Resolves the loading view's id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

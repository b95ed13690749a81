/*
 * Binds the cashier layout to typed fields: a RelativeLayout root and one FrameLayout named
 * container. Creation runs inflate, then inflateInto, then bind, and only bind calls the private
 * constructor, so every instance it builds holds views found in the inflated tree. Each public
 * method first passes its arguments to PatchProxy.proxy and returns the proxied result whenever
 * isSupported is true, skipping its own body.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayActivityCashierBinding implements ViewBinding {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull private final RelativeLayout rootView;

    /**
     * Set once in the constructor to the child view that bind located under the container id, so
     * it is never null on a built binding.
     */
    @NonNull public final FrameLayout container;

    private PayActivityCashierBinding(
            @NonNull RelativeLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    /**
     * Returns the root with its concrete RelativeLayout type, while getRoot returns it as a plain
     * View and may be redirected through the proxy.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance call: this is the receiver and false the static flag, with an empty argument
        // array and View as the expected return type.
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        7191,
                        new Class[0],
                        View.class);
        if (proxiedResult.isSupported) {
            return (View) proxiedResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayActivityCashierBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater},
                        null,
                        changeQuickRedirect,
                        true,
                        7188,
                        new Class[] {LayoutInflater.class},
                        PayActivityCashierBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityCashierBinding) proxiedResult.result;
        }
        // A null parent with attachToParent false yields a detached root, so layout params on the
        // root element are not resolved against any parent.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static PayActivityCashierBinding inflateInto(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                        null,
                        changeQuickRedirect,
                        true,
                        7189,
                        new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class},
                        PayActivityCashierBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityCashierBinding) proxiedResult.result;
        }
        // Inflating with attach set to false lets parent supply layout params without adding the
        // view; the explicit addView below does the attaching.
        View root =
                inflater.inflate(
                        PayLayoutIds.payActivityCashier,
                        parent,
                        false);
        // attachToParent true requires a non-null parent, because parent.addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return PayActivityCashierBinding.bind(root);
    }

    @NonNull
    public static PayActivityCashierBinding bind(@NonNull View rootView) {
        PatchProxyResult proxiedResult =
                PatchProxy.proxy(
                        new Object[] {rootView},
                        null,
                        changeQuickRedirect,
                        true,
                        7190,
                        new Class[] {View.class},
                        PayActivityCashierBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityCashierBinding) proxiedResult.result;
        }

        // The id of the first view not found is reported below.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the missing
        // view's id; reaching the return means the lookup succeeded.
        missingId:
        {
            id = PayResourceIds.containerId;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException instead of
            // building the binding.
            return new PayActivityCashierBinding((RelativeLayout) rootView, container);
        }
        // getResourceName turns the int id into its package:type/entry name, so the exception
        // message names the view rather than giving a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

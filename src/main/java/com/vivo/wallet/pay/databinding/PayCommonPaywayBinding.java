/*
 * Binds the pay-way layout, a LinearLayout root holding one WalletFastListView, to a typed holder.
 * inflate creates the tree without attaching it, adds it to the parent only when asked, and then
 * calls bind. bind requires the list view and throws NullPointerException with its resource name
 * when it is absent. getRoot, both inflate overloads and bind first ask PatchProxy.proxy and
 * return its result when that result is marked supported.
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
import com.vivo.wallet.base.component.view.vivo.responsive.WalletFastListView;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * 支付方式布局
 */
public final class PayCommonPaywayBinding implements ViewBinding {
    /**
     * Shared static passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootView;

    /**
     * The single required child; bind never builds a holder without it.
     */
    @NonNull
    public final WalletFastListView fastListView;

    private PayCommonPaywayBinding(@NonNull LinearLayout rootView,
            @NonNull WalletFastListView fastListView) {
        this.rootView = rootView;
        this.fastListView = fastListView;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7315,
                new Class[0], View.class);
        return obj.isSupported ? (View) obj.result : getRootView();
    }

    @NonNull
    public static PayCommonPaywayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, so the caller must add getRoot() to a container
        // itself.
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7312,
                new Class[]{LayoutInflater.class}, PayCommonPaywayBinding.class);
        return obj.isSupported ? (PayCommonPaywayBinding) obj.result :
                inflate(inflater, null, false);
    }

    @NonNull
    public static PayCommonPaywayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult obj = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7313,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayCommonPaywayBinding.class);
        if (obj.isSupported) {
            return (PayCommonPaywayBinding) obj.result;
        } else {
            // Inflating with attach false keeps the returned view as the layout root that bind
            // needs, while a non-null parent still provides layout parameters.
            View root = inflater.inflate(PayResourceIds2.payCommonPayway, parent,
                    false);
            // Precondition: attachToParent true requires a non-null parent, or addView throws.
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static PayCommonPaywayBinding bind(@NonNull View rootView) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7314,
                new Class[]{View.class}, PayCommonPaywayBinding.class);
        if (obj.isSupported) {
            return (PayCommonPaywayBinding) obj.result;
        } else {
            int id = PayResourceIds.fastListViewId;
            WalletFastListView fastListView = (WalletFastListView) ViewBindings.findChildViewById(rootView, id);
            // getResourceName converts the missing ID into its resource name for the exception
            // message.
            if (fastListView == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                // The root is cast only after the lookup succeeds, so a root that is not a
                // LinearLayout throws ClassCastException only when the list view is present.
                return new PayCommonPaywayBinding(
                        (LinearLayout) rootView, fastListView
                );
            }
        }
    }
}

/*
 * Holds typed references to a footer layout whose LinearLayout root contains a WalletDivider, an
 * ImageView and a CustomWalletButton. Both inflate overloads build the tree from
 * PayLayoutIds.paySelvaNoSheetFooter and end in bind, which looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. getRoot and the three static factories
 * first offer their call to PatchProxy.proxy, and whenever the returned result reports
 * isSupported, its result is returned in place of the normal body.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.custom.CustomWalletButton;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PaySelvaNoSheetFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The same view object as rootLayout, because bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CustomWalletButton actionButton;

    /**
     * Handed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PaySelvaNoSheetFooterBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout container,
            @NonNull WalletDivider divider,
            @NonNull ImageView icon,
            @NonNull CustomWalletButton actionButton) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.divider = divider;
        this.icon = icon;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // If the proxy reports isSupported, its result stands in for the root; otherwise the
        // stored root layout is returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7451, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PaySelvaNoSheetFooterBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7448, new Class[]{LayoutInflater.class}, PaySelvaNoSheetFooterBinding.class);
        if (proxy.isSupported) {
            return (PaySelvaNoSheetFooterBinding) proxy.result;
        }
        // Inflates with no parent, so the root is not attached and gets no layout params derived
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaySelvaNoSheetFooterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7449, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PaySelvaNoSheetFooterBinding.class);
        if (proxy.isSupported) {
            return (PaySelvaNoSheetFooterBinding) proxy.result;
        }
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view, so attaching stays under the flag checked below.
        View root = inflater.inflate(PayLayoutIds.paySelvaNoSheetFooter, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null, or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaySelvaNoSheetFooterBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7450, new Class[]{View.class}, PaySelvaNoSheetFooterBinding.class);
        if (proxy.isSupported) {
            return (PaySelvaNoSheetFooterBinding) proxy.result;
        }
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        // Any failed lookup breaks out of this block to the exception below, so only a complete
        // set of views reaches the return.
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when every child exists.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = PayResourceIds.signFooterDivider;
            // findChildViewById returns null when no view with this id is found, and the null
            // checks rely on that.
            WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = PayResourceIds.signFooterIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = PayResourceIds.signFooterButton;
            CustomWalletButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root is passed twice, once as the private root and once as container.
            return new PaySelvaNoSheetFooterBinding((LinearLayout) rootView, linearLayout, divider, icon, actionButton);
        }
        // For example, if the icon lookup fails, id is PayResourceIds.signFooterIcon, and the
        // message ends with that id's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the security scan tip layout, whose root is a SecurityScanTipLayout holding one required
 * TextView. inflate delegates to inflateWithParent, which inflates the layout and hands it to
 * bind. bind is also called directly by BankCardSetPwdViewBinding on its included view. Each
 * method first consults PatchProxy with changeQuickRedirect and returns the proxy result when it
 * is supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.view.SecurityScanTipLayout;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

public final class BankCardSecurityScanLayoutBinding implements ViewBinding {

    /**
     * Redirect handed to PatchProxy.proxy by every method here; a supported result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final SecurityScanTipLayout rootLayout;

    @NonNull
    public final TextView tipText;

    private BankCardSecurityScanLayoutBinding(@NonNull SecurityScanTipLayout rootLayout,
            @NonNull TextView tipText) {
        this.rootLayout = rootLayout;
        this.tipText = tipText;
    }

    @NonNull
    public SecurityScanTipLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static BankCardSecurityScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 281, new Class[]{LayoutInflater.class}, BankCardSecurityScanLayoutBinding.class);
        // Passes a null parent, so the returned view is not attached to anything.
        return proxy.isSupported ? (BankCardSecurityScanLayoutBinding) proxy.result : inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BankCardSecurityScanLayoutBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 282, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardSecurityScanLayoutBinding.class);
        if (proxy.isSupported) {
            return (BankCardSecurityScanLayoutBinding) proxy.result;
        }
        // Attaching is done through addView rather than the inflater, so parent must be non-null
        // when attachToParent is true.
        View view = inflater.inflate(ResourceIds.bankCardSecurityScanLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BankCardSecurityScanLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 283, new Class[]{View.class}, BankCardSecurityScanLayoutBinding.class);
        if (proxy.isSupported) {
            return (BankCardSecurityScanLayoutBinding) proxy.result;
        }
        int id2 = ViewResourceIds.securityScanTipText;
        TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id2);
        // A missing tip text fails fast with a NullPointerException naming securityScanTipText
        // instead of returning a binding with a null field.
        if (tipText == null) {
            String missingId = rootView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the view passed in to be a SecurityScanTipLayout; any other view type
        // throws ClassCastException here.
        return new BankCardSecurityScanLayoutBinding((SecurityScanTipLayout) rootView, tipText);
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 284, new Class[0], View.class);
        // Returns the SecurityScanTipLayout root widened to View.
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}

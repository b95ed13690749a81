/*
 * Inflates or wraps the security_scan_tip_layout layout. Its only bound view is the RelativeLayout
 * root, so bind just wraps that root and looks up no children. inflate passes the freshly inflated
 * root to bind, and every public method except getRootLayout first lets the PatchProxy hook return
 * a substitute result.
 */
package com.vivo.wallet.service.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res5.LayoutRes2;

public final class SecurityScanTipLayoutBinding implements ViewBinding {
    // Hotfix hook consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only view held; bind casts to RelativeLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    private SecurityScanTipLayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the root typed as RelativeLayout without consulting the hook.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13988, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static SecurityScanTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13985,
                new Class[]{LayoutInflater.class}, SecurityScanTipLayoutBinding.class);
        if (result.isSupported) {
            return (SecurityScanTipLayoutBinding) result.result;
        }
        // Delegates with no parent and no attachment, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityScanTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 13986,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, SecurityScanTipLayoutBinding.class);
        if (result.isSupported) {
            return (SecurityScanTipLayoutBinding) result.result;
        }
        // attachToRoot false makes inflate return the layout root rather than parent, so bind
        // wraps the right view; attaching afterwards needs a non-null parent.
        View root = inflater.inflate(LayoutRes2.security_scan_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityScanTipLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13987,
                new Class[]{View.class}, SecurityScanTipLayoutBinding.class);
        if (result.isSupported) {
            return (SecurityScanTipLayoutBinding) result.result;
        }
        // With no child lookups, this explicit check is the only guard; a null root throws
        // NullPointerException with message rootView, because casting null would succeed and yield
        // a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SecurityScanTipLayoutBinding((RelativeLayout) rootView);
    }
}

/*
 * Binds the bankcard_verify_list_footer_view layout, whose RelativeLayout root holds a
 * WalletListContent, a FrameLayout and a WalletListHeading. inflate inflates the layout,
 * optionally attaches it to a parent, and hands it to bind. bind looks up the three children and
 * throws, naming the first absent one. Each public method except getRootLayout first consults
 * PatchProxy.proxy and returns its result when isSupported is set.
 */
package com.vivo.wallet.bankcard.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

public final class BankCardVerifyListFooterViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * Never looked up: bind passes the same cast root as both rootLayout and footerLayout, so the
     * two fields always refer to one view.
     */
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final WalletListContent listContent;
    @NonNull
    public final WalletListHeading listHeading;

    /**
     * Parameter order differs from the field order, with list content before the frame. bind's
     * call supplies the root twice, first as rootLayout2 and then as relativeLayout.
     */
    private BankCardVerifyListFooterViewBinding(@NonNull RelativeLayout rootLayout2, @NonNull WalletListContent walletListContent, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout, @NonNull WalletListHeading walletListHeading) {
        this.rootLayout = rootLayout2;
        this.listContent = walletListContent;
        this.contentFrame = frameLayout;
        this.footerLayout = relativeLayout;
        this.listHeading = walletListHeading;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public static BankCardVerifyListFooterViewBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, (Object) null, changeQuickRedirect, true, 315, new Class[]{View.class}, BankCardVerifyListFooterViewBinding.class);
        if (proxy.isSupported) {
            return (BankCardVerifyListFooterViewBinding) proxy.result;
        }
        int i = ViewResourceIds.listContent;
        WalletListContent walletListContent = (WalletListContent) ViewBindings.findChildViewById(view, i);
        if (walletListContent != null) {
            i = ViewResourceIds.contentFrame;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                // The root is cast here, between the second and third lookups. A root that is not
                // a RelativeLayout fails with ClassCastException only after listContent and
                // contentFrame are found, and before listHeading is checked.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = ViewResourceIds.listHeading;
                WalletListHeading walletListHeading = (WalletListHeading) ViewBindings.findChildViewById(view, i);
                if (walletListHeading != null) {
                    return new BankCardVerifyListFooterViewBinding(relativeLayout, walletListContent, frameLayout, relativeLayout, walletListHeading);
                }
            }
        }
        // i holds the id of the lookup that failed. For example, a missing contentFrame leaves i
        // at ViewResourceIds.contentFrame, and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BankCardVerifyListFooterViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, (Object) null, changeQuickRedirect, true, 313, new Class[]{LayoutInflater.class}, BankCardVerifyListFooterViewBinding.class);
        if (proxy.isSupported) {
            return (BankCardVerifyListFooterViewBinding) proxy.result;
        }
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * With z true, viewGroup must be non-null because addView is called on it. Attaching happens
     * before bind, so a binding failure leaves the view already added to the parent.
     */
    @NonNull
    public static BankCardVerifyListFooterViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 314, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardVerifyListFooterViewBinding.class);
        if (proxy.isSupported) {
            return (BankCardVerifyListFooterViewBinding) proxy.result;
        }
        View inflate = layoutInflater.inflate(ResourceIds.bankcard_verify_list_footer_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 316, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}

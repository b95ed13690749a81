/*
 * Binds the HTML data screen layout: a root RelativeLayout that also serves as the content layout,
 * with one required LoadingView child. inflate calls inflateWithParent with no parent, which
 * inflates the layout and hands its root to bind. bind throws a NullPointerException naming the
 * loading view's id when it is absent. Each public method first asks PatchProxy and returns its
 * result instead when the proxy reports the call as supported.
 */
package com.vivo.wallet.bankcard.databinding;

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

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardActivityHtmldataActivityBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    private final RelativeLayout rootLayout;

    private BankCardActivityHtmldataActivityBinding(@NonNull RelativeLayout relativeLayout, @NonNull LoadingView loadingView, @NonNull RelativeLayout relativeLayout2) {
        this.rootLayout = relativeLayout;
        this.loadingView = loadingView;
        // contentLayout is the same object as rootLayout, because bind passes the root view for
        // both.
        this.contentLayout = relativeLayout2;
    }

    @NonNull
    public static BankCardActivityHtmldataActivityBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 167, new Class[]{View.class}, BankCardActivityHtmldataActivityBinding.class);
        if (proxy.isSupported) {
            return (BankCardActivityHtmldataActivityBinding) proxy.result;
        }
        // The loading view is the only child looked up, so this id is the only one the exception
        // can name.
        int i = ViewResourceIds.loadingViewId;
        LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, i);
        if (loadingView != null) {
            // The root view must be a RelativeLayout, or the cast throws ClassCastException; it is
            // cast twice and fills both the root and content fields.
            return new BankCardActivityHtmldataActivityBinding((RelativeLayout) view, loadingView, (RelativeLayout) view);
        }
        // getResourceName turns the id into its package:type/entry name for the message and throws
        // Resources.NotFoundException if the id is unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BankCardActivityHtmldataActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 165, new Class[]{LayoutInflater.class}, BankCardActivityHtmldataActivityBinding.class);
        // Inflates with no parent and no attach, so the root carries no container layout params.
        return proxy.isSupported ? (BankCardActivityHtmldataActivityBinding) proxy.result : inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static BankCardActivityHtmldataActivityBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 166, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardActivityHtmldataActivityBinding.class);
        if (proxy.isSupported) {
            return (BankCardActivityHtmldataActivityBinding) proxy.result;
        }
        // The parent, when given, is used only to build layout params, since attachToRoot is false
        // here.
        View inflate = layoutInflater.inflate(ResourceIds.htmlDataActivityLayout, viewGroup, false);
        // A true z needs a non-null viewGroup, because addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], View.class);
        // Returns the root RelativeLayout unless PatchProxy supplies a View.
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}

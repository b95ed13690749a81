/*
 * Binds the set-password screen: a RelativeLayout root with a toolbar, divider, container,
 * password field, title, hint, action text, scroll view and an included security scan layout.
 * inflate and inflateWithParent inflate the layout and pass it to bind, which looks up each child
 * in a fixed order and builds the instance only when all nine are present. The included security
 * scan view is not kept as a raw view but wrapped by BankCardSecurityScanLayoutBinding.bind, so
 * that layout's own tip text must also exist. As in the other bindings, each method returns the
 * PatchProxy result instead of running when that result is supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.PwdEditText;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

public final class BankCardSetPwdViewBinding implements ViewBinding {

    /**
     * Redirect read by every method's PatchProxy.proxy call; a supported result short-circuits the
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final CusTypefaceTextView actionText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final PwdEditText pwdEditText;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Nested binding for the included security scan layout; its getRoot() yields the
     * SecurityScanTipLayout itself.
     */
    @NonNull
    public final BankCardSecurityScanLayoutBinding securityScanBinding;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final CusTypefaceTextView titleText;

    private BankCardSetPwdViewBinding(@NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout containerLayout, @NonNull CusTypefaceTextView actionText,
            @NonNull View dividerView, @NonNull TextView hintText,
            @NonNull PwdEditText pwdEditText, @NonNull ScrollView scrollView,
            @NonNull BankCardSecurityScanLayoutBinding securityScanBinding,
            @NonNull WalletToolBar toolBar, @NonNull CusTypefaceTextView titleText) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.actionText = actionText;
        this.dividerView = dividerView;
        this.hintText = hintText;
        this.pwdEditText = pwdEditText;
        this.scrollView = scrollView;
        this.securityScanBinding = securityScanBinding;
        this.toolBar = toolBar;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static BankCardSetPwdViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 285, new Class[]{LayoutInflater.class}, BankCardSetPwdViewBinding.class);
        // Inflates without a parent, leaving the view detached for the caller to place.
        return proxy.isSupported ? (BankCardSetPwdViewBinding) proxy.result : inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BankCardSetPwdViewBinding inflateWithParent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 286, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardSetPwdViewBinding.class);
        if (proxy.isSupported) {
            return (BankCardSetPwdViewBinding) proxy.result;
        }
        // attachToRoot is false, so attaching happens only through addView below and needs a
        // non-null parent when attachToParent is true.
        View view = inflater.inflate(ResourceIds.bankCardSetPwdView, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BankCardSetPwdViewBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 287, new Class[]{View.class}, BankCardSetPwdViewBinding.class);
        if (proxy.isSupported) {
            return (BankCardSetPwdViewBinding) proxy.result;
        }
        // Lookup order is toolbar, divider, container, password field, title, hint, action, scroll
        // view, security scan; if e.g. the first three are found but setPwdEditText is not, id2
        // still holds setPwdEditText and the exception names it.
        int id2 = ViewResourceIds.setPwdToolBar;
        WalletToolBar toolBar = (WalletToolBar) ViewBindings.findChildViewById(rootView, id2);
        if (toolBar != null) {
            id2 = ViewResourceIds.setPwdDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id2);
            if (dividerView != null) {
                id2 = ViewResourceIds.setPwdContainerLayout;
                // Unlike the quick-support title binding, the container here is a separate child
                // looked up by id, not the root itself.
                RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id2);
                if (containerLayout != null) {
                    id2 = ViewResourceIds.setPwdEditText;
                    PwdEditText pwdEditText = (PwdEditText) ViewBindings.findChildViewById(rootView, id2);
                    if (pwdEditText != null) {
                        id2 = ViewResourceIds.setPwdTitleText;
                        CusTypefaceTextView titleText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id2);
                        if (titleText != null) {
                            id2 = ViewResourceIds.setPwdHintText;
                            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id2);
                            if (hintText != null) {
                                id2 = ViewResourceIds.setPwdActionText;
                                CusTypefaceTextView actionText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id2);
                                if (actionText != null) {
                                    id2 = ViewResourceIds.setPwdScrollView;
                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id2);
                                    if (scrollView != null) {
                                        id2 = ViewResourceIds.setPwdSecurityScanLayout;
                                        View securityScanView = ViewBindings.findChildViewById(rootView, id2);
                                        if (securityScanView != null) {
                                            // Delegates to the nested binding, which can still
                                            // throw its own NullPointerException naming
                                            // securityScanTipText after every lookup here has
                                            // succeeded.
                                            BankCardSecurityScanLayoutBinding securityScanBinding = BankCardSecurityScanLayoutBinding.bind(securityScanView);
                                            // The cast requires the root view to be a
                                            // RelativeLayout, or it throws ClassCastException.
                                            return new BankCardSetPwdViewBinding((RelativeLayout) rootView, containerLayout, actionText, dividerView, hintText, pwdEditText, scrollView, securityScanBinding, toolBar, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup in the chain falls through to here with id2 set to the id that failed.
        String missingId = rootView.getResources().getResourceName(id2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 288, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}

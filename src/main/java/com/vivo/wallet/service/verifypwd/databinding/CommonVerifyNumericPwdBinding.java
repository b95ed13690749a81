/*
 * Binds the views of the numeric-password verification layout into typed fields, so callers can
 * reach each child without their own lookups. Both inflate overloads create the layout and pass
 * its root to bind. Bind looks up nine required children by resource id and builds one instance,
 * or throws an exception naming the first child it could not find. Every public method except
 * getRootLayout first calls PatchProxy.proxy, and when the returned result reports isSupported,
 * that result is returned instead of running the method body.
 */
package com.vivo.wallet.service.verifypwd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.component.PwdEditText;

import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResViewIds;

/**
 * Holds the root and nine child views; every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class CommonVerifyNumericPwdBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final PwdEditText passwordInput;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final LinearLayout keypadLayout;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Private; reached through getRootLayout and getRoot, and is the same view that was passed to
     * bind.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Static hook read by every PatchProxy.proxy call in this class; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommonVerifyNumericPwdBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout contentLayout, @NonNull ImageView iconView, @NonNull PwdEditText passwordInput, @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom, @NonNull LinearLayout keypadLayout, @NonNull TextView tipText, @NonNull RelativeLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.passwordInput = passwordInput;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.keypadLayout = keypadLayout;
        this.tipText = tipText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // When the proxy takes the call, its result becomes the root; otherwise the root comes
        // from getRootLayout.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14377, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonVerifyNumericPwdBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14374, new Class[]{LayoutInflater.class}, CommonVerifyNumericPwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyNumericPwdBinding) proxy.result;
        }
        // Passes a null parent, so the layout root's params are not resolved against any container
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonVerifyNumericPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14375, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonVerifyNumericPwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyNumericPwdBinding) proxy.result;
        }
        // Always inflates without attaching and adds the view afterwards, because inflating with
        // attach set to true would return the parent, and bind needs the layout root itself.
        View root = inflater.inflate(ResLayoutIds.commonVerifyNumericPwd, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonVerifyNumericPwdBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 14376, new Class[]{View.class}, CommonVerifyNumericPwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyNumericPwdBinding) proxy.result;
        }
        // id always holds the id of the lookup just made, so the exception below names the first
        // missing view. For example, if contentLayout and iconView are found but passwordInput is
        // not, id is still ResViewIds.passwordInput when the chain falls through.
        int id = ResViewIds.contentLayout;
        RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ResViewIds.iconView;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = ResViewIds.passwordInput;
                PwdEditText passwordInput = (PwdEditText) ViewBindings.findChildViewById(rootView, id);
                if (passwordInput != null) {
                    id = ResViewIds.dividerTop;
                    View dividerTop = ViewBindings.findChildViewById(rootView, id);
                    if (dividerTop != null) {
                        id = ResViewIds.dividerMiddle;
                        View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
                        if (dividerMiddle != null) {
                            id = ResViewIds.dividerBottom;
                            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                            if (dividerBottom != null) {
                                id = ResViewIds.keypadLayout;
                                LinearLayout keypadLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (keypadLayout != null) {
                                    id = ResViewIds.tipText;
                                    TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tipText != null) {
                                        id = ResViewIds.footerLayout;
                                        RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                            // rootView is cast to RelativeLayout, so a root of any
                                            // other type throws ClassCastException even when all
                                            // nine children are found.
                                            return new CommonVerifyNumericPwdBinding((RelativeLayout) rootView, contentLayout, iconView, passwordInput, dividerTop, dividerMiddle, dividerBottom, keypadLayout, tipText, footerLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

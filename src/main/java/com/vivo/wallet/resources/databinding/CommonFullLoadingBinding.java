/*
 * Binds common_full_loading, whose root is a LinearLayout, to three required children: two
 * ImageViews and one TextView, exposed as final fields. The inflate overloads create the tree and
 * pass it to bind. bind looks up the children in a fixed order and throws with the resource name
 * of the first one it cannot find. Every public method first tries PatchProxy and returns the
 * proxy's result when isSupported is true, skipping the normal body.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

/**
 * Bindings for common_full_loading
 */
public final class CommonFullLoadingBinding implements ViewBinding {
    // Hook for Robust hot-fix patches
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView logoIcon;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ImageView spinnerIcon;

    /**
     * Private; bind is the only caller, and it passes only non-null views.
     */
    private CommonFullLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoIcon,
            @NonNull TextView loadingText, @NonNull ImageView spinnerIcon) {
        this.rootView = rootView;
        this.logoIcon = logoIcon;
        this.loadingText = loadingText;
        this.spinnerIcon = spinnerIcon;
    }

    @NonNull
    public static CommonFullLoadingBinding bind(@NonNull View rootView) {
        // Static proxy call with a null instance and the View argument. The normal lookup runs
        // only when the proxy does not take the call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11047,
                new Class[]{View.class}, CommonFullLoadingBinding.class);
        if (result.isSupported) {
            return (CommonFullLoadingBinding) result.result;
        }
        // id is updated before each search, so a break leaves it holding the ID of the view that
        // was not found. For example, if the logo is found but the text is missing, id is
        // ViewIds.loading_text.
        int id;
        missingId: {
            id = ViewIds.loading_logo_icon;
            ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
            if (logoIcon == null) {
                break missingId;
            }

            id = ViewIds.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = ViewIds.loading_spinner_icon;
            ImageView spinnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (spinnerIcon == null) {
                break missingId;
            }

            // All three children were found. The cast throws ClassCastException if the root is not
            // a LinearLayout.
            return new CommonFullLoadingBinding((LinearLayout) rootView, logoIcon, loadingText, spinnerIcon);
        }
        // Only the first missing child in lookup order (logo, text, spinner) is named in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonFullLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11046,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonFullLoadingBinding.class);
        if (result.isSupported) {
            return (CommonFullLoadingBinding) result.result;
        }
        // Inflated without attaching so the parent only sets layout params. The addView below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(MenuIds.common_full_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonFullLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11045,
                new Class[]{LayoutInflater.class}, CommonFullLoadingBinding.class);
        if (result.isSupported) {
            return (CommonFullLoadingBinding) result.result;
        }
        // Detached binding: no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11048, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Unpatched path: the LinearLayout root widened to View.
        return getRootLayout();
    }
}

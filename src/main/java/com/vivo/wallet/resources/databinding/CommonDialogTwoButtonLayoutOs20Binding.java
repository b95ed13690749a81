/*
 * Binds the OS20 two-button dialog layout, a LinearLayout root holding a negative and a positive
 * TextView. inflate delegates to inflateInto with no parent, inflateInto inflates the layout and
 * passes it to bind. bind finds both buttons and builds the binding, otherwise it throws, naming
 * the first missing one. buttonContainer is not looked up; it is the root itself, so rootLayout
 * and buttonContainer are one object. bind, inflate, inflateInto and getRoot each first ask
 * PatchProxy and return its result when supported.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * OS20 统一双按钮 Dialog layout binding。
 */
public final class CommonDialogTwoButtonLayoutOs20Binding implements ViewBinding {
    /**
     * Passed to the PatchProxy call in every method but getRootLayout; a supported result replaces
     * that method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same object as buttonContainer; exposed through getRootLayout and getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;
    /**
     * Public handle on the root LinearLayout, assigned from the same cast as rootLayout.
     */
    @NonNull
    public final LinearLayout buttonContainer;

    private CommonDialogTwoButtonLayoutOs20Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView negativeButton,
            @NonNull TextView positiveButton,
            @NonNull LinearLayout buttonContainer) {
        this.rootLayout = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.buttonContainer = buttonContainer;
    }

    @NonNull
    public static CommonDialogTwoButtonLayoutOs20Binding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11031, new Class[]{View.class}, CommonDialogTwoButtonLayoutOs20Binding.class);
        if (proxy.isSupported) {
            return (CommonDialogTwoButtonLayoutOs20Binding) proxy.result;
        }
        // id follows the lookup being tried; if only the positive button is missing, id becomes
        // id2 and the exception names the dialogPositiveButton resource.
        int id = ViewIds.dialogNegativeButton;
        TextView negativeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (negativeButton != null) {
            int id2 = ViewIds.dialogPositiveButton;
            TextView positiveButton = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (positiveButton != null) {
                // The root is cast only after both buttons are found, so a non-LinearLayout root
                // throws ClassCastException only when both buttons exist.
                LinearLayout buttonContainer = (LinearLayout) rootView;
                // The root is passed both as the private root and as the public buttonContainer.
                return new CommonDialogTwoButtonLayoutOs20Binding(buttonContainer, negativeButton, positiveButton, buttonContainer);
            }
            id = id2;
        }
        // Reached only after a null lookup; if the negative button is missing, the positive one is
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonDialogTwoButtonLayoutOs20Binding inflateInto(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, container, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11030, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonDialogTwoButtonLayoutOs20Binding.class);
        if (proxy.isSupported) {
            return (CommonDialogTwoButtonLayoutOs20Binding) proxy.result;
        }
        // container only supplies layout params; attachToRoot false makes inflate return the
        // layout root that bind needs.
        View view = layoutInflater.inflate(MenuIds.commonDialogTwoButtonLayoutOs20, container, false);
        // attachToParent true requires a non-null container, because addView is called on it
        // directly.
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CommonDialogTwoButtonLayoutOs20Binding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 11029, new Class[]{LayoutInflater.class}, CommonDialogTwoButtonLayoutOs20Binding.class);
        if (proxy.isSupported) {
            return (CommonDialogTwoButtonLayoutOs20Binding) proxy.result;
        }
        // With no parent, the root's layout attributes are not applied until the view is added
        // elsewhere.
        return inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root LinearLayout, the same object as getRootLayout and buttonContainer,
        // typed as View.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11032, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}

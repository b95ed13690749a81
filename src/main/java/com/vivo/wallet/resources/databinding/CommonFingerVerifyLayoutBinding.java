/*
 * Binds common_finger_verify_layout, whose root is a RelativeLayout, to seven required child views
 * exposed as final public fields: two ImageViews, one plain View, two RelativeLayouts and two
 * TextViews. bind looks each child up by ID inside a labeled block and builds the binding only
 * when all seven are found. The inflate overloads create the view tree and hand it to bind, and
 * getRoot returns the same root as getRootLayout. In every public method, a PatchProxy result
 * marked isSupported replaces the normal body.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Bindings for common_finger_verify_layout
 */
public final class CommonFingerVerifyLayoutBinding implements ViewBinding {
    // Hook for Robust hot-fix patches
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout buttonLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this, after it has confirmed that every child is non-null.
     */
    private CommonFingerVerifyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
            @NonNull ImageView iconView, @NonNull View divider, @NonNull RelativeLayout buttonLayout,
            @NonNull RelativeLayout contentLayout, @NonNull TextView messageText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.divider = divider;
        this.buttonLayout = buttonLayout;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static CommonFingerVerifyLayoutBinding bind(@NonNull View rootView) {
        // The proxy call is static (null instance) and carries the single View argument. If it
        // does not take the call, the lookups below run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11039,
                new Class[]{View.class}, CommonFingerVerifyLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFingerVerifyLayoutBinding) result.result;
        }
        // id is set before each lookup, so when a lookup returns null and breaks out of the block,
        // id still holds the missing view's ID. For example, if the close button is found but the
        // icon view is not, id equals ViewIds.finger_icon_view when the message is built.
        int id;
        missingId: {
            id = ViewIds.finger_close_button;
            // findChildViewById searches the children of rootView. A null result jumps past the
            // rest of the block to the error path, so later views are not looked up.
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.finger_icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.finger_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.finger_button_layout;
            RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = ViewIds.finger_content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.finger_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.finger_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new CommonFingerVerifyLayoutBinding((RelativeLayout) rootView, closeButton, iconView, divider, buttonLayout, contentLayout, messageText, titleText);
        }
        // getResourceName turns the numeric ID into its resource name, so the exception says which
        // view is missing. Only the first missing view in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonFingerVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11038,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                CommonFingerVerifyLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFingerVerifyLayoutBinding) result.result;
        }
        // Inflated unattached so the parent only provides layout params. The addView below then
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(MenuIds.common_finger_verify_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates the fresh tree, so an inflated layout missing any of the seven views
        // throws here.
        return bind(root);
    }

    @NonNull
    public static CommonFingerVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11037,
                new Class[]{LayoutInflater.class}, CommonFingerVerifyLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFingerVerifyLayoutBinding) result.result;
        }
        // Builds a detached binding with no parent and no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11040, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Unpatched path: returns the RelativeLayout field as a View, the same object
        // getRootLayout gives.
        return getRootLayout();
    }
}

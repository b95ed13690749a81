/*
 * Wraps the views of one layout, a LinearLayout root holding a title and a message TextView, as
 * typed fields. inflate(inflater) delegates to the three-argument inflate, which inflates the
 * layout and hands the root to bind. bind finds each required child, throws a NullPointerException
 * naming the first missing ID, and only then calls the private constructor. Every public method
 * first calls PatchProxy.proxy and, when isSupported is true, returns that result and skips its
 * own body.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayDialogSecurityPermissionDescDialogBinding implements ViewBinding {
    // Robust hot-patch redirect, checked at the start of each patchable method.
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind casts the root itself into this field instead of searching for
     * a child.
     */
    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    private PayDialogSecurityPermissionDescDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bodyLayout, @NonNull TextView messageText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Without a supported proxy result this falls through to getRootLayout, so both methods
        // return the same LinearLayout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7339,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayDialogSecurityPermissionDescDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7336,
                new Class[]{LayoutInflater.class}, PayDialogSecurityPermissionDescDialogBinding.class);
        if (result.isSupported) {
            return (PayDialogSecurityPermissionDescDialogBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayDialogSecurityPermissionDescDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean enters the argument array boxed as a Byte of 1 or 0, while the type list
        // still declares boolean.class.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 7337,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayDialogSecurityPermissionDescDialogBinding.class);
        if (result.isSupported) {
            return (PayDialogSecurityPermissionDescDialogBinding) result.result;
        }
        // The parent is passed only so the inflater can build layout params. attachToRoot stays
        // false so that the inflated root, not the parent, is returned and bound. A true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(PayLayoutIds.payDialogSecurityPermissionDescDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayDialogSecurityPermissionDescDialogBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7338,
                new Class[]{View.class}, PayDialogSecurityPermissionDescDialogBinding.class);
        if (result.isSupported) {
            return (PayDialogSecurityPermissionDescDialogBinding) result.result;
        }
        // Each lookup first stores its ID here, so a null result that breaks out of the block
        // leaves id naming the missing view.
        int id;
        missingId: {
            // A root that is not a LinearLayout throws ClassCastException here, before any lookup.
            LinearLayout bodyLayout = (LinearLayout) rootView;
            id = PayResourceIds.messageTextId;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = PayResourceIds.titleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new PayDialogSecurityPermissionDescDialogBinding((LinearLayout) rootView,
                    bodyLayout, messageText, titleText);
        }
        // getResourceName gives the package:type/entry form of the ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

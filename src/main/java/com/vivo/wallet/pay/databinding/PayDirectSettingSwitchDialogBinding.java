/*
 * Binds the views of one layout: a RelativeLayout root with a divider, an icon, a radio button and
 * a title. inflate inflates the layout, optionally attaches it to a parent, and passes the root to
 * bind. bind looks up the four required children and throws a NullPointerException naming the
 * first one that is missing. Each public method first checks PatchProxy.proxy and returns its
 * result instead when isSupported is true.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayDirectSettingSwitchDialogBinding implements ViewBinding {
    // Robust hot-patch redirect, checked at the start of each patchable method.
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same view as rootView, taken from the cast in bind.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final WalletRadioButton radioButton;

    @NonNull
    public final TextView titleText;

    /**
     * Private; in the shown code only bind builds it, with all views non-null.
     */
    private PayDirectSettingSwitchDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull WalletDivider divider,
            @NonNull ImageView iconImage, @NonNull WalletRadioButton radioButton,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.radioButton = radioButton;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7351,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns the same view as getRootLayout unless a proxy result is supported.
        return getRootLayout();
    }

    @NonNull
    public static PayDirectSettingSwitchDialogBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7348,
                new Class[]{LayoutInflater.class}, PayDirectSettingSwitchDialogBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingSwitchDialogBinding) result.result;
        }
        // No parent and no attachment; the caller attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayDirectSettingSwitchDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is boxed as a Byte of 1 or 0 for the proxy call.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 7349,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayDirectSettingSwitchDialogBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingSwitchDialogBinding) result.result;
        }
        // The parent provides layout params only. With attachToParent true it must be non-null,
        // because addView is called on it.
        View root = inflater.inflate(PayLayoutIds.payDirectSettingSwitchDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayDirectSettingSwitchDialogBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7350,
                new Class[]{View.class}, PayDirectSettingSwitchDialogBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingSwitchDialogBinding) result.result;
        }
        // id holds the ID under lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // before any ID is checked.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            // Lookups go divider, icon, radio button, title; the first null in that order is the
            // one reported.
            id = PayResourceIds.switchDialogDividerId;
            WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = PayResourceIds.switchDialogIconImageId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = PayResourceIds.radioButtonId;
            WalletRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = PayResourceIds.switchDialogTitleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new PayDirectSettingSwitchDialogBinding((RelativeLayout) rootView,
                    contentLayout, divider, iconImage, radioButton, titleText);
        }
        // getResourceName turns the integer ID into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

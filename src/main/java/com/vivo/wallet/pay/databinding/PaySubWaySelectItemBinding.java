/*
 * Holds typed references to a selectable list row with a RelativeLayout root, which contains text
 * views, images, a divider, a WalletRadioButton and nested layouts. inflate builds the tree from
 * PayLayoutIds.paySubWaySelectItem and passes it to bind. bind looks up eleven children in a fixed
 * order, then casts the root and looks up one more child. It stops at the first missing view and
 * throws a NullPointerException carrying that view's resource name. getRoot and the static
 * factories first try PatchProxy.proxy and return its result whenever that result reports
 * isSupported.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PaySubWaySelectItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final WalletRadioButton radioButton;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final LinearLayout rowLayout;
    /**
     * The same view object as rootLayout, because bind passes the cast root view for both.
     */
    @NonNull
    public final RelativeLayout wrapperLayout;
    @NonNull
    public final LinearLayout extraLayout;

    /**
     * Handed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PaySubWaySelectItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout contentLayout, @NonNull WalletDivider divider, @NonNull TextView labelText, @NonNull ImageView iconImage, @NonNull TextView valueText, @NonNull TextView amountText, @NonNull WalletRadioButton radioButton, @NonNull ImageView checkIcon, @NonNull LinearLayout rowLayout, @NonNull RelativeLayout wrapperLayout, @NonNull LinearLayout extraLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.amountText = amountText;
        this.radioButton = radioButton;
        this.checkIcon = checkIcon;
        this.rowLayout = rowLayout;
        this.wrapperLayout = wrapperLayout;
        this.extraLayout = extraLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // A supported proxy result replaces the root; otherwise the stored RelativeLayout is
        // returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7455, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PaySubWaySelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7452, new Class[]{LayoutInflater.class}, PaySubWaySelectItemBinding.class);
        if (proxy.isSupported) {
            return (PaySubWaySelectItemBinding) proxy.result;
        }
        // Delegates with a null parent and no attach, so the row gets no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaySubWaySelectItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7453, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PaySubWaySelectItemBinding.class);
        if (proxy.isSupported) {
            return (PaySubWaySelectItemBinding) proxy.result;
        }
        // The parent is given only for layout params; attaching is left to the flag below so the
        // view is never added twice.
        View root = inflater.inflate(PayLayoutIds.paySubWaySelectItem, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaySubWaySelectItemBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7454, new Class[]{View.class}, PaySubWaySelectItemBinding.class);
        if (proxy.isSupported) {
            return (PaySubWaySelectItemBinding) proxy.result;
        }
        // id holds the id of the first missing view
        int id;
        // Lookups run in declaration order, so when several views are missing, the exception names
        // the earliest one in this sequence.
        missingId: {
            TextView titleText = ViewBindings.findChildViewById(rootView, PayResourceIds.titleText);
            if (titleText == null) {
                // Here id is written only on the failure path, so it always matches the lookup
                // that just returned null.
                id = PayResourceIds.titleText;
                break missingId;
            }
            TextView subtitleText = ViewBindings.findChildViewById(rootView, PayResourceIds.subtitleText);
            if (subtitleText == null) {
                id = PayResourceIds.subtitleText;
                break missingId;
            }
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, PayResourceIds.contentLayout);
            if (contentLayout == null) {
                id = PayResourceIds.contentLayout;
                break missingId;
            }
            WalletDivider divider = ViewBindings.findChildViewById(rootView, PayResourceIds.itemDivider);
            if (divider == null) {
                id = PayResourceIds.itemDivider;
                break missingId;
            }
            TextView labelText = ViewBindings.findChildViewById(rootView, PayResourceIds.labelText);
            if (labelText == null) {
                id = PayResourceIds.labelText;
                break missingId;
            }
            ImageView iconImage = ViewBindings.findChildViewById(rootView, PayResourceIds.iconImage);
            if (iconImage == null) {
                id = PayResourceIds.iconImage;
                break missingId;
            }
            TextView valueText = ViewBindings.findChildViewById(rootView, PayResourceIds.valueText);
            if (valueText == null) {
                id = PayResourceIds.valueText;
                break missingId;
            }
            TextView amountText = ViewBindings.findChildViewById(rootView, PayResourceIds.amountText);
            if (amountText == null) {
                id = PayResourceIds.amountText;
                break missingId;
            }
            WalletRadioButton radioButton = ViewBindings.findChildViewById(rootView, PayResourceIds.radioButton);
            if (radioButton == null) {
                id = PayResourceIds.radioButton;
                break missingId;
            }
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, PayResourceIds.checkIcon);
            if (checkIcon == null) {
                id = PayResourceIds.checkIcon;
                break missingId;
            }
            LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, PayResourceIds.rowLayout);
            if (rowLayout == null) {
                id = PayResourceIds.rowLayout;
                break missingId;
            }
            // The root is cast only after the first eleven lookups succeed, so a missing child
            // among them is reported before any ClassCastException from a root that is not a
            // RelativeLayout.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            // extraLayout is the last required child; its absence still aborts the bind even
            // though the root cast has already succeeded.
            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, PayResourceIds.extraLayout);
            if (extraLayout == null) {
                id = PayResourceIds.extraLayout;
                break missingId;
            }

            // The argument order must follow the constructor's parameter list; the cast root fills
            // rootLayout, and the local rootLayout fills the wrapperLayout slot.
            return new PaySubWaySelectItemBinding((RelativeLayout) rootView, titleText, subtitleText,
                    contentLayout, divider, labelText, iconImage, valueText, amountText, radioButton,
                    checkIcon, rowLayout, rootLayout, extraLayout);
        }
        // For example, if the check icon is missing, id is PayResourceIds.checkIcon and the
        // message ends with that id's package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

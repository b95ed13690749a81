/*
 * Binds the views of one row layout: a RelativeLayout root containing icon, title, subtitle,
 * summary, hint and value texts, a divider, a switch with its own layout, a progress bar and an
 * end icon. The class serves both a row inflated here and the row nested in
 * PayDirectSettingActivityBinding, which calls bind on an already inflated view. bind checks
 * twelve children in a fixed order and builds the binding only if all are present; otherwise it
 * throws a NullPointerException naming the first missing ID. Every public method first lets
 * PatchProxy.proxy supply a result and skips its body when isSupported is true.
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
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayDirectSettingRecycleviewItemBinding implements ViewBinding {
    // Robust hot-patch redirect, checked at the start of each patchable method.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The row root; getRootLayout and getRoot both hand it out.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView hintText;

    /**
     * Same object as rootView: bind takes the root itself for this field rather than looking up a
     * child.
     */
    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final WalletProgressBar progressBar;

    @NonNull
    public final RelativeLayout switchLayout;

    @NonNull
    public final WalletMoveBoolButton switchButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView summaryText;

    /**
     * Filled from the view with itemTitleTextId.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Private; in the shown code only bind calls it, after every one of the twelve lookups
     * returned non-null.
     */
    private PayDirectSettingRecycleviewItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView endIcon, @NonNull WalletDivider divider,
            @NonNull LinearLayout detailLayout, @NonNull TextView hintText,
            @NonNull RelativeLayout itemLayout, @NonNull ImageView iconImage,
            @NonNull WalletProgressBar progressBar, @NonNull RelativeLayout switchLayout,
            @NonNull WalletMoveBoolButton switchButton, @NonNull TextView subtitleText,
            @NonNull TextView summaryText, @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.endIcon = endIcon;
        this.divider = divider;
        this.detailLayout = detailLayout;
        this.hintText = hintText;
        this.itemLayout = itemLayout;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.switchLayout = switchLayout;
        this.switchButton = switchButton;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7347,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Default path when no proxy result is supported.
        return getRootLayout();
    }

    @NonNull
    public static PayDirectSettingRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7344,
                new Class[]{LayoutInflater.class}, PayDirectSettingRecycleviewItemBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingRecycleviewItemBinding) result.result;
        }
        // Convenience form: no parent, not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayDirectSettingRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 7345,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayDirectSettingRecycleviewItemBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingRecycleviewItemBinding) result.result;
        }
        // Inflating with attachToRoot false and calling addView afterwards keeps the returned view
        // equal to the row root, which bind casts to RelativeLayout. Passing the parent still lets
        // the inflater create matching layout params. A null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(PayLayoutIds.payDirectSettingRecycleviewItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayDirectSettingRecycleviewItemBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7346,
                new Class[]{View.class}, PayDirectSettingRecycleviewItemBinding.class);
        if (result.isSupported) {
            return (PayDirectSettingRecycleviewItemBinding) result.result;
        }
        // Each lookup stores its ID in id first. A break leaves the labelled block with id
        // pointing at the missing view, and the code after the block reports it.
        int id;
        missingId: {
            id = PayResourceIds.dividerId;
            // Order matters only for the report: if both the divider and the hint text are
            // missing, the divider's ID is named because it is checked first.
            WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = PayResourceIds.hintTextId;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // This cast runs between lookups. A root that is not a RelativeLayout throws
            // ClassCastException here, after the divider and hint text have been checked.
            RelativeLayout itemLayout = (RelativeLayout) rootView;

            id = PayResourceIds.subtitleTextId;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = PayResourceIds.switchLayoutId;
            RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchLayout == null) {
                break missingId;
            }

            id = PayResourceIds.iconImageId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = PayResourceIds.summaryTextId;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = PayResourceIds.detailLayoutId;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = PayResourceIds.itemTitleTextId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = PayResourceIds.valueTextId;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = PayResourceIds.switchButtonId;
            // findChildViewById searches the subtree under the root, so a view nested in an inner
            // layout is found, not only direct children.
            WalletMoveBoolButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = PayResourceIds.progressBarId;
            WalletProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = PayResourceIds.endIconId;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            // The constructor takes views in field order, not lookup order. Swapping two
            // same-typed arguments, for example two of the TextViews, would still compile but wire
            // the wrong views.
            return new PayDirectSettingRecycleviewItemBinding((RelativeLayout) rootView,
                    endIcon, divider, detailLayout, hintText, itemLayout, iconImage,
                    progressBar, switchLayout, switchButton, subtitleText, summaryText,
                    titleText, valueText);
        }
        // getResourceName yields the package:type/entry form used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

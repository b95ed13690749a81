/*
 * Binds common_floating_bar_layout to its RelativeLayout root and five looked-up children: a
 * WalletButton, an AppCompatImageView, an ImageView and two TextViews. contentLayout is not
 * searched for; bind reuses the root view for it, so contentLayout and getRootLayout() return the
 * same object. inflate builds the tree and delegates to bind, which reports the first missing
 * child by resource name. Each public method first offers the call to PatchProxy and returns its
 * result when isSupported is true.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

/**
 * Bindings for common_floating_bar_layout
 */
public final class CommonFloatingBarLayoutBinding implements ViewBinding {
    // Hook for Robust hot-fix patches
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WalletButton actionButton;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ImageView badgeIcon;

    /**
     * Same instance as rootView, so changing its children or layout params changes the whole bar.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Receives the root twice, once as rootView and once as contentLayout.
     */
    private CommonFloatingBarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull WalletButton actionButton,
            @NonNull AppCompatImageView iconView, @NonNull ImageView badgeIcon, @NonNull RelativeLayout contentLayout,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.badgeIcon = badgeIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static CommonFloatingBarLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11043,
                new Class[]{View.class}, CommonFloatingBarLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFloatingBarLayoutBinding) result.result;
        }
        // id is assigned before each lookup, so after a break it still names the view that was not
        // found. For example, a missing badge icon leaves id equal to ViewIds.floating_badge_icon.
        int id;
        missingId: {
            id = ViewIds.floating_action_button;
            WalletButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.floating_icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // After this lookup the root is cast to RelativeLayout, so a root of another type
            // throws ClassCastException only once the first three lookups have succeeded.
            id = ViewIds.floating_badge_icon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            // The root view itself doubles as the content layout
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // The title is checked before the subtitle, so if both are missing, only the title's
            // ID appears in the exception.
            id = ViewIds.floating_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.floating_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // contentLayout fills both the root slot and the content slot, which is why the two
            // fields are the same object.
            return new CommonFloatingBarLayoutBinding(contentLayout, actionButton, iconView, badgeIcon, contentLayout, titleText, subtitleText);
        }
        // The resource name of the missing ID goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonFloatingBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 11042,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonFloatingBarLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFloatingBarLayoutBinding) result.result;
        }
        // Inflated unattached so the parent only contributes layout params. Attaching is done
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(MenuIds.common_floating_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonFloatingBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11041,
                new Class[]{LayoutInflater.class}, CommonFloatingBarLayoutBinding.class);
        if (result.isSupported) {
            return (CommonFloatingBarLayoutBinding) result.result;
        }
        // Delegates with a null parent and no attach, giving a detached binding.
        return inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11044, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Unpatched path: returns the root RelativeLayout, which is also contentLayout.
        return getRootLayout();
    }
}
